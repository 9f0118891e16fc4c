/*
 * Wraps afinal's FinalHttp for form POSTs that report back a single string, and reads the active
 * network from ConnectivityManager.
 */
package com.fennevia.xiexuzhixiang.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * http请求与网络状态工具
 */
public class HttpTools {

	/**
	 * 以表单POST请求url，返回的文本交给callback；连接失败时交给Const.MSG_BACK_CONNECT_ERROR
	 */
	public static void httpPost(String url, AjaxParams params,
			final HttpCallBack callback) {
		// A new client is made for each call, so headers set here affect only this request.
		FinalHttp fh = new FinalHttp();
		fh.addHeader("Accept-Charset", "UTF-8");
		fh.configCharset("UTF-8");
		fh.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				// The request is asynchronous; callback gets the reply text later, and a null
				// result arrives as "" so callers never get null.
				callback.callback(t == null ? "" : t.toString());
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				PrintTools.printbyLogError("http", "post error " + errorNo + " " + strMsg);
				// Callers can tell a failure apart only by comparing the string with
				// Const.MSG_BACK_CONNECT_ERROR.
				callback.callback(Const.MSG_BACK_CONNECT_ERROR);
			}
		});
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean CheckNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络是否为Wi-Fi
	 */
	public static boolean isWIFIEnable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// CheckNetWork is tested first, so info.getType() is reached only when a connected active
		// network exists and info is therefore non-null.
		return CheckNetWork(context)
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
