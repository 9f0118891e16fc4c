// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

/**
 * 地图上的兴趣点（替身不会产生）。
 */
public class MapPoi {
}
