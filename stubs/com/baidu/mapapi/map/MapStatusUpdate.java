// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态的变更：新中心（null 为不变）与新缩放（NaN 为不变）。
 */
public class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus apply(MapStatus old) {
		return new MapStatus(target != null ? target : old.target,
				Float.isNaN(zoom) ? old.zoom : zoom);
	}
}
