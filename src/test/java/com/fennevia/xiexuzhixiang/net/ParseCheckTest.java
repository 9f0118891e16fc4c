/*
 * Checks ParseCheck.checkJson and checkJsonArray on the answers they are given. Null, an empty
 * string and Const.MSG_BACK_CONNECT_ERROR each fail and show the 网络异常 toast once per call.
 * Non-JSON text fails without a toast, and well-formed object or array text passes.
 */
package com.fennevia.xiexuzhixiang.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.tools.Const;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The check every answer passes before it is read. */
public class ParseCheckTest extends AppTestBase {

	@Test
	public void noAnswerToastsAndOnlyValidJsonPasses() {
		Context ctx = RuntimeEnvironment.getApplication();
		for (String none : new String[] {null, "", Const.MSG_BACK_CONNECT_ERROR}) {
			ShadowToast.reset();
			assertFalse(ParseCheck.checkJson(none, ctx));
			assertFalse(ParseCheck.checkJsonArray(none, ctx));
			// Two toasts, one from each check, for each input, because the count is reset at the
			// start of every pass.
			assertEquals(2, ShadowToast.shownToastCount());
			assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		assertFalse(ParseCheck.checkJson("<html>", ctx));
		assertFalse(ParseCheck.checkJsonArray("<html>", ctx));
		assertTrue(ParseCheck.checkJson("{\"bool\":\"1\"}", ctx));
		assertTrue(ParseCheck.checkJsonArray("[{\"bool\":\"1\"}]", ctx));
		// The count stays 0 across all four calls, which shows that "<html>" fails without showing
		// a toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
