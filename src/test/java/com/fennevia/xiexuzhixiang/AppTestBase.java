package com.fennevia.xiexuzhixiang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennevia.xiexuzhixiang.net.LoginHttp;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import orderserver.OrderServer;

/**
 * Starts the order server and the update server stand-ins once on free loopback ports and points
 * ConfigInterface at them before any app class reads it; helps to wait for the app's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static OrderServer server;
	protected static OrderServer updateServer;

	static {
		server = OrderServer.start(0);
		updateServer = OrderServer.start(0);
		System.setProperty("order.server.url", "http://127.0.0.1:" + server.getPort() + "/");
		System.setProperty("update.server.url", "http://127.0.0.1:" + updateServer.getPort() + "/");
	}

	/** Runs the main looper until the condition holds, at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Logs the seed account "test" in through the app's own request. */
	protected static void login() {
		LoginHttp.CMGT_ID = "";
		new LoginHttp().loginCheckorder("test", "123456", new android.os.Handler(Looper.getMainLooper()),
				org.robolectric.RuntimeEnvironment.getApplication());
		waitFor(() -> "1001".equals(LoginHttp.CMGT_ID));
	}
}
