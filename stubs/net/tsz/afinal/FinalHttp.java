// Stand-in for the afinal library's FinalHttp (net.tsz.afinal, not served from any repository):
// a working replacement doing real HTTP with HttpURLConnection on a background thread and
// answering on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP 请求：后台线程发出，结果经主线程 Handler 交给 AjaxCallBack。
 * 应答 2xx 为成功（文本按 configCharset 的字符集读出，默认 UTF-8）；
 * IOException 或其他状态码为失败。IOException 时按 configRequestExecutionRetryCount 立即重试。
 */
public class FinalHttp {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private String charset = "UTF-8";
	private int retryCount = 0;
	private int timeout = 10000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void addHeader(String header, String value) {
		headers.put(header, value);
	}

	public void configCharset(String charSet) {
		if (charSet != null && charSet.trim().length() > 0) {
			this.charset = charSet;
		}
	}

	/** IOException 时额外重试的次数。 */
	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	/** 连接和读取的超时（毫秒）。 */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** GET url?params。 */
	public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		String query = params == null ? "" : params.toString();
		send(query.length() > 0 ? url + "?" + query : url, null, callBack);
	}

	/** POST，正文为 application/x-www-form-urlencoded 的 params。 */
	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send(url, params == null ? "" : params.toString(), callBack);
	}

	private <T> void send(final String url, final String body, final AjaxCallBack<T> callBack) {
		// Starts a fresh thread for each request, whereas afinal runs its requests on a small
		// fixed thread pool.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				IOException error = null;
				String text = null;
				for (int attempt = 0; attempt <= retryCount; attempt++) {
					code = 0;
					error = null;
					HttpURLConnection conn = null;
					try {
						conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setConnectTimeout(timeout);
						conn.setReadTimeout(timeout);
						for (Map.Entry<String, String> h : headers.entrySet()) {
							conn.setRequestProperty(h.getKey(), h.getValue());
						}
						if (body != null) {
							conn.setRequestMethod("POST");
							conn.setDoOutput(true);
							conn.setRequestProperty("Content-Type",
									"application/x-www-form-urlencoded; charset=" + charset);
							OutputStream out = conn.getOutputStream();
							out.write(body.getBytes(charset));
							out.close();
						}
						code = conn.getResponseCode();
						if (code >= 200 && code < 300) {
							text = read(conn.getInputStream());
						}
						break;
					} catch (IOException e) {
						error = e;
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
				final int fCode = code;
				final Throwable fError = error != null ? error
						: (text == null ? new IOException("HTTP " + code) : null);
				final String fText = text;
				mainHandler.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						if (callBack == null) {
							return;
						}
						if (fError == null) {
							callBack.onSuccess((T) fText);
						} else {
							callBack.onFailure(fError, fCode, String.valueOf(fError.getMessage()));
						}
					}
				});
			}
		}, "FinalHttp").start();
	}

	private String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
