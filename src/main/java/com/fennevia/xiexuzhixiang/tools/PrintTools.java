/*
 * Wraps console printing and error logging so each happens only when Const.ISPRINT or Const.ISLOG
 * is true. showMsgByToast shows a short toast without checking any flag.
 */
package com.fennevia.xiexuzhixiang.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * http请求打印工具
 *
 */
public class PrintTools {


	public static void printbySystem(String outString) {
		if (Const.ISPRINT) {
			System.out.println(outString);
		}
	}

	public static void printbyLogError(String tag, String msg) {
		if (Const.ISLOG) {
			Log.e(tag, msg);
		}
	}

	public static void showMsgByToast(String toastMsg, Context ctxt) {
		Toast.makeText(ctxt, toastMsg, Toast.LENGTH_SHORT).show();
	}

}
