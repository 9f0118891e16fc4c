/*
 * Checks the installed app version against the server and offers a download when they differ.
 * getAPKVersion shows a progress dialog, sends a GET request, and on reply reads version and url
 * from the first element of a JSON array; the url is kept in installUrl for the download dialog.
 * The result goes back to the caller's Handler as message 1 when an update is offered or 2 when
 * the versions match.
 */
package com.fennevia.xiexuzhixiang.net;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.fennevia.xiexuzhixiang.tools.ConfigInterface;
import com.fennevia.xiexuzhixiang.tools.EncodingTools;
import com.fennevia.xiexuzhixiang.tools.HttpTools;
import com.fennevia.xiexuzhixiang.tools.PrintTools;
import com.fennevia.xiexuzhixiang8089.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAPKVersionHttp {
	/**
	 * Written in onSuccess before downloadApk is called and read when the user confirms, so the
	 * dialog's button opens the url from the latest reply.
	 */
	private String installUrl;

	/**
	 * 获取APK文件版本
	 */
	public void getAPKVersion(final Context context, final Handler handler) {

		String url = ConfigInterface.INTERFACE_CHECKVERSION_URL;
		AjaxParams params = new AjaxParams();

		// 装载数据参数
		params.put("id", EncodingTools.stringToUtf("13"));
		// Shown before the request and dismissed in both onSuccess and onFailure.
		final ProgressDialog dialog_checkVersion = new ProgressDialog(context);
		dialog_checkVersion.setMessage("版本检测中，请稍候...");
		dialog_checkVersion.setCanceledOnTouchOutside(false);
		dialog_checkVersion.show();

		PrintTools.printbySystem(url+"?"+params.toString());
	
		// A new FinalHttp client per call, configured for UTF-8 with 10 retries and a 5000 ms
		// timeout.
		FinalHttp fh = new FinalHttp(); 
		fh.addHeader("Accept-Charset", "UTF-8"); 
		fh.configCharset("UTF-8"); 
		
		// 设置重试次数
		fh.configRequestExecutionRetryCount(10); 
		
		fh.configTimeout(5000); 
		fh.get(url, params,new AjaxCallBack<Object>() {
			  @Override 
			public void onSuccess(Object t) {
				  if (dialog_checkVersion != null) {
						dialog_checkVersion.dismiss();
					}
					String str = t.toString();
					str = EncodingTools.UtfToString(str);
					try {
						JSONArray jsonArray = new JSONArray(str);
						// An empty array ends silently: no Handler message and no toast.
						if (jsonArray.length() < 1) {
							return;
						}
						JSONObject jsonObject = jsonArray.getJSONObject(0);

						// getString throws JSONException when a key is missing, which lands in the
						// catch below.
						String version = jsonObject.getString("version");
						installUrl = jsonObject.getString("url");

						String local_version = getVersionName(context);
						// Any difference in the version strings counts as an update, e.g. server
						// "1.2" against local "1.3" still prompts; if either string is null, no
						// Handler message is sent at all.
						if (version != null && local_version != null) {
							if (!version.equals(local_version)) {
								// 更新信息
								downloadApk(context);
								Toast.makeText(context, "若更新存在问题，请到 http://download.example/app 处重新下载", Toast.LENGTH_SHORT).show();
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(2);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// The dialog was already dismissed at the start of onSuccess; the toast
						// reports the bad reply as a network error.
						if (dialog_checkVersion != null) {
							dialog_checkVersion.dismiss();
							PrintTools.showMsgByToast("网络异常",
									context);
						}
						PrintTools.printbyLogError("update", "update json error");
					}
				super.onSuccess(t); 
			} 
			  @Override 
			  public void onFailure(Throwable t, int errorNo, 
			  String strMsg) {
				  PrintTools.printbyLogError("update", "update net error");

					// On failure the Handler gets no message; only the dialog closing and the
					// toast tell the user.
					if (dialog_checkVersion != null) {
						dialog_checkVersion.dismiss();
						Toast.makeText(context, "请检查您的网络状况。若仍存在问题请到指定网站重新下载", Toast.LENGTH_LONG)
						.show();
					}
			  super.onFailure(t, errorNo, strMsg); } });
		
	}

	/**
	 * 获取本机版本号
	 * 
	 * @return
	 */
	public String getVersionName(Context context) {
		// 获取packagemanager的实例
		String version = null;
		// Returns versionName of this app's own package, or null when the lookup throws
		// NameNotFoundException.
		PackageManager packageManager = context.getPackageManager();
		// 按当前包名获取包信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			PrintTools.printbySystem("android version:"
					+ packInfo.versionName);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			PrintTools.printbyLogError("apk version",
					"获取本机apk版本失败");
		}
		return version;
	}

	/**
	 * 提示下载APK，确认后用浏览器打开下载地址
	 */
	@SuppressLint("NewApi")
	private void downloadApk(final Context context) {
		AlertDialog.Builder b = new AlertDialog.Builder(context, 5);

		b.setTitle(R.string.download_apk);
		// The message differs only by whether HttpTools reports Wi-Fi as enabled.
		if (HttpTools.isWIFIEnable(context)) {
			b.setMessage(R.string.are_you_sure_download_apk);
		} else {
			b.setMessage(R.string.are_you_sure_download_apk_without_wifi);
		}
		b.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//调用系统浏览器
						Uri uri = Uri.parse(installUrl);
					    // ACTION_VIEW lets the system hand the url to an app that can open it,
					    // such as the browser.
					    Intent it = new Intent(Intent.ACTION_VIEW, uri);
					    context.startActivity(it);
					}
				});
		b.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// Not cancelable, so the back key cannot dismiss it and the user must press yes or no.
		b.setCancelable(false);
		b.show();

	}

}
