// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图 SDK 初始化；替身无事可做。
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
