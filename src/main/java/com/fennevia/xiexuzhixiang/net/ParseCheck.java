/*
 * Screens a raw reply before it is parsed. A null, empty or connection-error body shows a network
 * toast and returns false. Any other body returns true only when it parses as a JSON object
 * (checkJson) or a JSON array (checkJsonArray).
 */
package com.fennevia.xiexuzhixiang.net;

import android.content.Context;

import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.PrintTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCheck {
	public static boolean checkJson(String jsonStr,Context ctxt) {

		boolean flag = false;

		if (jsonStr == null || jsonStr.equals("")
				|| jsonStr.equals(Const.MSG_BACK_CONNECT_ERROR)) {
			PrintTools.printbyLogError("str check", "数据为空或错误");
			PrintTools.showMsgByToast("网络异常", ctxt);
			return false;
		} else {
			try {
				new JSONObject(jsonStr);
				flag = true;
			} catch (JSONException e) {
				e.printStackTrace();
				PrintTools.printbyLogError("str check", "字符串json格式异常");
			}
		}
		return flag;
	}

	public static boolean checkJsonArray(String jsonStr,Context ctxt) {

		boolean flag = false;

		if (jsonStr == null || jsonStr.equals("")
				|| jsonStr.equals(Const.MSG_BACK_CONNECT_ERROR)) {
			PrintTools.printbyLogError("str check", "数据为空或错误");
			PrintTools.showMsgByToast("网络异常", ctxt);
			return false;
		} else {
			try {
				new JSONArray(jsonStr);
				flag = true;

			} catch (JSONException e) {
				e.printStackTrace();
				PrintTools.printbyLogError("str check", "字符串jsonArray格式异常");
			}
		}
		return flag;
	}

	
}
