/*
 * Checks that constructing UnCeHandler makes it the default handler for uncaught exceptions. It
 * must log the exception under the tag UnCeHandler and then pass it to the handler that was the
 * default before it. A recording handler is installed first, so it is the handler UnCeHandler
 * takes over from. The original handler is restored in finally so later tests are unaffected.
 */
package com.fennevia.xiexuzhixiang.tools;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fennevia.xiexuzhixiang.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J18: an exception nothing caught is logged, then handed on to the handler UnCeHandler replaced. */
public class UnCeHandlerTest extends AppTestBase {

	@Test
	public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handedOn = {null};
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		try {
			new UnCeHandler(RuntimeEnvironment.getApplication()); // as TheApplication installs it
			RuntimeException boom = new RuntimeException("boom");
			Thread worker = new Thread(() -> {
				throw boom;
			}, "worker");
			worker.start();
			// The default handler runs on the dying thread before it ends, so handedOn is already
			// set once join returns, and no polling is needed.
			worker.join();
			assertSame(boom, handedOn[0]);
			// The first log entry under this tag must contain the exception's message.
			assertTrue(ShadowLog.getLogsForTag("UnCeHandler").get(0).msg.contains("boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
