// Stand-in for the JPush push service SDK (cn.jpush.android.api): the answer to setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

/**
 * setAliasAndTags 的结果回调；code 0 为成功。
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
