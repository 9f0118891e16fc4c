/*
 * Creating an instance installs it as the process default handler, and the handler that was set
 * before is kept for chaining.
 */
package com.fennevia.xiexuzhixiang.tools;

import android.app.Application;
import android.util.Log;

/**
 * 未捕获异常的处理：记录后交给原来的默认处理器
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {

	// 被替换的默认处理器
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public UnCeHandler(Application application) {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		PrintTools.printbyLogError("UnCeHandler", "uncaught exception in " + thread.getName()
				+ "\n" + Log.getStackTraceString(ex));
		// If no handler was set before, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
