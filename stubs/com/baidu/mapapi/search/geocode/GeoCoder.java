// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

/**
 * 地理编码检索。替身不联网：反地理编码的地址由坐标写成，如 "纬度 31.23000, 经度 121.47000 附近"；
 * 坐标 (0,0) 视为没找到（RESULT_NOT_FOUND）。结果在主线程交给监听。
 */
public class GeoCoder {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng ll = option.location;
		final ReverseGeoCodeResult result;
		if (ll == null || (ll.latitude == 0 && ll.longitude == 0)) {
			result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, String.format(
					Locale.ROOT, "纬度 %.5f, 经度 %.5f 附近", ll.latitude, ll.longitude));
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		// Always true; in the Baidu SDK the return value tells whether the request was sent.
		return true;
	}
}
