/*
 * Logs in, builds the main screen and waits for it to bind the push alias taken from the customer
 * id. It then checks that tab clicks move the pager and that pager moves check the matching tab.
 * Local broadcasts switch the alias to the logged-out value and back. A timed-out bind result is
 * handed to the activity's private callback to show the delayed retry. A second test pins down
 * which alias characters PushUtil accepts.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang.tools.PushUtil;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/** J5: the main screen's tabs and the push alias. */
public class MainActivityTest extends AppTestBase {

	@Test
	public void tabsFollowPagerAndAliasFollowsBroadcasts() throws Exception {
		login();
		// Clears any alias a previous test left, so the wait below sees this activity's own bind.
		JPushInterface.setAliasAndTags(null, null, null, null);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> "U1001".equals(JPushInterface.getAlias()));

		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.tabsLayout);
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_content);
		// The three tabs map to pager pages 0 to 2, with the mine tab last.
		assertEquals(3, tabs.getChildCount());
		a.findViewById(R.id.data_my).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(R.id.data_shop, tabs.getCheckedRadioButtonId());

		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(Const.ACTION_MAINACTIVITY_CLEARTAG));
		waitFor(() -> "U-1".equals(JPushInterface.getAlias()));
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(Const.ACTION_MAINACTIVITY_SETTAG_LOGIN));
		waitFor(() -> "U1001".equals(JPushInterface.getAlias()));

		// a bind that timed out (6002) is tried again 60 s later with the same alias
		JPushInterface.setAliasAndTags(null, null, null, null);
		// The callback is private, so reflection is used to hand it a result code.
		Field callback = MainActivity.class.getDeclaredField("mAliasCallback");
		callback.setAccessible(true);
		((TagAliasCallback) callback.get(a)).gotResult(6002, "U1001", null);
		// Advances the looper clock by 60 s so the delayed retry runs without a real wait.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals("U1001", JPushInterface.getAlias());
	}

	/** The alias rule setAlias and clearAlias rest on. */
	@Test
	public void aliasMayHoldOnlyLettersDigitsDashAndUnderscore() {
		assertTrue(PushUtil.isValidTagAndAlias("1001"));
		assertTrue(PushUtil.isValidTagAndAlias("-1"));
		assertFalse(PushUtil.isValidTagAndAlias(""));
		assertFalse(PushUtil.isValidTagAndAlias("10 01"));
		assertFalse(PushUtil.isValidTagAndAlias("客户1"));
	}
}
