/*
 * Opens the shop tab of the main screen and drives its web page. A link that nothing on the device
 * handles is consumed. Back first steps back through the page history, then returns to the mall's
 * home page, and only after that closes the activity.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J17: the shop tab's page and its back key. */
public class ActionFragmentTest extends AppTestBase {

	@Test
	public void backGoesBackThenToMallHomeThenLeaves() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.data_shop).performClick();
		ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.webview));
		assertEquals("http://mall.example", web.getLastLoadedUrl());
		// a link that no installed app opens does nothing
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) a.findViewById(R.id.webview), "tel:02164561234"));

		// The shadow's flag decides what canGoBack reports to the activity.
		web.setCanGoBack(true);
		a.onBackPressed();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(a.isFinishing());

		web.setCanGoBack(false);
		a.onBackPressed();
		assertEquals("http://mall.example/m-wap/", web.getLastLoadedUrl());
		assertFalse(a.isFinishing());

		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
