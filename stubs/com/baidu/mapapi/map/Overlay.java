// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

/**
 * 地图覆盖物的基类。
 */
public abstract class Overlay {
}
