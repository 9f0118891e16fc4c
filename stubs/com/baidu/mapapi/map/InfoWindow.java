// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 信息窗。读取用的 getter 为替身自带。
 */
public class InfoWindow {

	/** 点击信息窗的监听。 */
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	private final BitmapDescriptor bitmapDescriptor;
	private final LatLng position;
	private final int yOffset;
	private final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor bd, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this.bitmapDescriptor = bd;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	public BitmapDescriptor getBitmapDescriptor() {
		return bitmapDescriptor;
	}

	public LatLng getPosition() {
		return position;
	}

	public int getYOffset() {
		return yOffset;
	}

	/** 供测试触发点击信息窗。 */
	public OnInfoWindowClickListener getOnInfoWindowClickListener() {
		return listener;
	}
}
