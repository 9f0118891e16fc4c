/*
 * Receives the response body of an HttpTools request as a single string.
 */
package com.fennevia.xiexuzhixiang.tools;

/**
 * http请求的接口类
 *
 */
public interface HttpCallBack {
	
	public void callback(String result);

}
