// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * 经纬度与屏幕像素的换算：Web 墨卡托，256 像素的瓦片，地图中心在视图中心。
 */
public class Projection {

	/**
	 * Reads only target and zoom; rotation and overlook are ignored, whereas the Baidu SDK
	 * projects through the rendered view including them.
	 */
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng ll) {
		double size = worldSize();
		double x = worldX(ll, size) - worldX(status.target, size) + width / 2.0;
		double y = worldY(ll, size) - worldY(status.target, size) + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point p) {
		double size = worldSize();
		double x = p.x - width / 2.0 + worldX(status.target, size);
		double y = p.y - height / 2.0 + worldY(status.target, size);
		double lng = x / size * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / size)));
		return new LatLng(lat, lng);
	}

	private double worldSize() {
		return 256.0 * Math.pow(2, status.zoom);
	}

	private static double worldX(LatLng ll, double size) {
		return (ll.longitude + 180.0) / 360.0 * size;
	}

	private static double worldY(LatLng ll, double size) {
		double sin = Math.sin(Math.toRadians(ll.latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
	}
}
