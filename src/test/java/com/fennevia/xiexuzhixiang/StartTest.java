/*
 * Checks that starting the application installed its request queue and its uncaught-exception
 * handler, then builds the login screen and checks that its main controls exist and that the name
 * field starts empty.
 */
package com.fennevia.xiexuzhixiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fennevia.xiexuzhixiang.login.ui.LoginOrderActivity;
import com.fennevia.xiexuzhixiang.tools.UnCeHandler;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1: the application starts its parts, then the launcher shows the login screen. */
public class StartTest extends AppTestBase {

	@Test
	public void applicationStartsThenLoginScreenShows() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TheApplication);
		assertNotNull(TheApplication.getQueue());
		// Checked before any activity is built, so the handler comes from application start.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCeHandler);

		LoginOrderActivity activity = Robolectric.buildActivity(LoginOrderActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.btn_login));
		assertNotNull(activity.findViewById(R.id.lay_save));
		assertEquals("", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
	}
}
