// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * 造图标。
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(0, view);
	}
}
