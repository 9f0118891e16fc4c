// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * 图标。替身不生成位图，只记下来源：资源 id 或 View（读取用的两个 getter 为替身自带）。
 */
public class BitmapDescriptor {

	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** 替身自带：fromResource 的资源 id，否则 0。 */
	public int getResourceId() {
		return resourceId;
	}

	/** 替身自带：fromView 的 View，否则 null。 */
	public View getView() {
		return view;
	}
}
