/*
 * Small push helpers: a pattern check for tags and aliases, and a network check handed to
 * HttpTools.
 */
package com.fennevia.xiexuzhixiang.tools;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 推送相关工具
 */
public class PushUtil {

	/**
	 * The + makes "" fail; "user_01" matches, "a b" does not.
	 */
	private static final Pattern TAG_ALIAS = Pattern.compile("^[A-Za-z0-9_-]+$");

	/**
	 * tag和alias只能由字母、数字、_、-组成，且不能为空
	 */
	public static boolean isValidTagAndAlias(String s) {
		return s != null && TAG_ALIAS.matcher(s).matches();
	}

	/**
	 * 网络是否已连接
	 */
	public static boolean isConnected(Context context) {
		return HttpTools.CheckNetWork(context);
	}
}
