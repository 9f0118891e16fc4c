/*
 * Sends a "Close" request with the current user's uid to the exit endpoint through
 * HttpTools.httpPost and ignores the reply.
 */
package com.fennevia.xiexuzhixiang.net;

import android.content.Context;
import android.util.Log;

import com.fennevia.xiexuzhixiang.model.User;
import com.fennevia.xiexuzhixiang.tools.ConfigInterface;
import com.fennevia.xiexuzhixiang.tools.EncodingTools;
import com.fennevia.xiexuzhixiang.tools.HttpCallBack;
import com.fennevia.xiexuzhixiang.tools.HttpTools;

import net.tsz.afinal.http.AjaxParams;

public class AppExitHttp {

	/**
	 * 通知服务器用户退出
	 */
	public void exitCheck(Context cx) {

		String url = ConfigInterface.INTERFACE_EXIT;
		// The uid is taken from the User singleton, so this must run before User.release discards
		// the logged-in instance.
		AjaxParams params = new AjaxParams();

		// 装载数据参数
		params.put("uid", EncodingTools.stringToUtf(User.getInstance().getUid()));
		params.put("method", EncodingTools.stringToUtf("Close"));

		Log.e("exit", url);
		HttpTools.httpPost(url, params, new HttpCallBack() {

			// Empty callback: the reply is discarded and the caller is told nothing about success
			// or failure.
			@Override
			public void callback(String result) {
			}
		});
	}

}
