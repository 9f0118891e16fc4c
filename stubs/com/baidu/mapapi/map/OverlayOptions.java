// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

/**
 * 覆盖物选项的基类；BaiduMap.addOverlay 由它造出覆盖物。
 */
public abstract class OverlayOptions {

	abstract Overlay getOverlay();
}
