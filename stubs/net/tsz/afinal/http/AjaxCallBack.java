// Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal, not served from any repository):
// the callback of FinalHttp, always called on the main thread.
package net.tsz.afinal.http;

/**
 * FinalHttp 的回调，在主线程调用。
 */
public abstract class AjaxCallBack<T> {

	/** 成功（HTTP 2xx），t 为按字符集读出的应答文本。 */
	public void onSuccess(T t) {
	}

	/** 失败：t 为异常，errorNo 为 HTTP 状态码（没有应答时为 0），strMsg 为说明。 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
