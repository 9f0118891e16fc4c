// Stand-in for the JPush push service SDK (cn.jpush.android.api): a plain stand-in without network
// that accepts every call and answers setAliasAndTags with success.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * 推送接口的替身：不联网；setAliasAndTags 在主线程以 code 0（成功）回调。
 */
public class JPushInterface {

	private static volatile String alias;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** 记下别名，随后在主线程回调 callback.gotResult(0, alias, tags)。 */
	public static void setAliasAndTags(Context context, final String alias,
			final Set<String> tags, final TagAliasCallback callback) {
		JPushInterface.alias = alias;
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}

	/** 替身自带的测试钩子（真 SDK 没有）：最近一次 setAliasAndTags 设的别名，未设过为 null。 */
	public static String getAlias() {
		return alias;
	}
}
