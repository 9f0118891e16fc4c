/*
 * Each test logs in and builds the main screen, whose home tab loads factories into the shared
 * OrderHttp.changQus list and loads the banner pictures. The banner test follows the carousel and
 * a banner tap into the shop tab, then checks that a late picture message after destroy adds
 * nothing. The picker tests open the factory popup and check its pinyin order, the side-bar jump,
 * the search filter and the intent that starts a new order for the chosen factory.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.home.adapter.ChangquAdapter;
import com.fennevia.xiexuzhixiang.model.ChangQu;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.neworder.ui.NewOrderActivity;
import com.fennevia.xiexuzhixiang.tools.Const;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** J6 banners and J7 factory picker on the home tab. */
public class MainFragmentTest extends AppTestBase {

	private ActivityController<MainActivity> controller;

	private MainActivity start() {
		login();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = controller.get();
		// Three is the seed factory count; the tests below read and change this static list.
		waitFor(() -> OrderHttp.changQus.size() == 3);
		return a;
	}

	@Test
	public void bannersLoadScrollAndOpenTheShop() {
		MainActivity a = start();
		// The home tab is the first fragment the manager holds.
		MainFragment home = (MainFragment) a.getSupportFragmentManager().getFragments().get(0);
		assertEquals("恒信包装", ((TextView) home.getView().findViewById(R.id.tv_title)).getText().toString());
		ViewPager banners = (ViewPager) home.getView().findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) home.getView().findViewById(R.id.linear);
		// Two dots and two pages mean one indicator per banner picture, and both images must have
		// arrived.
		waitFor(() -> dots.getChildCount() == 2 && banners.getChildCount() == 2
				&& ((ImageView) banners.getChildAt(0)).getDrawable() != null
				&& ((ImageView) banners.getChildAt(1)).getDrawable() != null);
		// the timer's ticks (MSG_WHAT_HOME_TIMER) move the carousel to the second picture
		waitFor(() -> banners.getCurrentItem() == 1);

		banners.getChildAt(1).performClick();
		// A banner tap switches to the shop page, index 1, and loads that banner's goods page.
		waitFor(() -> ((ViewPager) a.findViewById(R.id.vp_content)).getCurrentItem() == 1);
		assertEquals("http://mall.example/m-wap/goods/1002.html",
				shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(R.id.data_shop, ((RadioGroup) a.findViewById(R.id.tabsLayout)).getCheckedRadioButtonId());

		// pictures that arrive after the screen is closed are dropped
		controller.pause().stop().destroy();
		// This message normally carries loaded pictures; with the activity destroyed it must not
		// add indicator dots.
		home.handler.sendEmptyMessage(Const.MSG_WHAT_GETHOMEPAGER);
		shadowOf(a.getMainLooper()).idle();
		assertEquals(2, dots.getChildCount());
	}

	@Test
	public void factoryPickerSortsJumpsFiltersAndOpensNewOrder() {
		MainActivity a = start();
		a.findViewById(R.id.relative_wash).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = pop.getContentView();
		ListView list = (ListView) v.findViewById(R.id.custom_list);
		ChangquAdapter adapter = (ChangquAdapter) list.getAdapter();
		// Sorted by the pinyin of the first character, not by the order the server sent.
		assertEquals("[安达纸品, 长江包装, 华东纸业]", names(adapter));

		// side bar: 27 letters of 10 px; y 75 is "H"
		View bar = v.findViewById(R.id.sidrbar);
		// Lays the bar out by hand so that touch y maps onto letters without a real layout pass.
		bar.layout(0, 0, 30, 270);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 75, 0));
		// A 20 px list shows very little, so the first visible position shows where the jump
		// scrolled: index 2 is the factory listed under H.
		list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 200, 20);
		assertEquals(2, list.getFirstVisiblePosition());

		EditText search = (EditText) v.findViewById(R.id.filter_edit);
		// Latin letters match pinyin initials as well as the name itself.
		search.setText("cj");
		assertEquals("[长江包装]", names(adapter));
		search.setText("华东");
		assertEquals("[华东纸业]", names(adapter));
		// Clearing the search restores the full list.
		search.setText("");
		assertEquals(3, adapter.getCount());
		search.setText("安");

		// Position 0 is the only match left after the last search.
		list.performItemClick(list, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13", next.getStringExtra("Jcmp_Id"));
		assertEquals("AD03", next.getStringExtra("Jcmp_Code"));
		assertEquals("安达纸品", next.getStringExtra("Jcmp_Nm"));
		// This extra tells the new-order screen it was opened from the main screen's picker.
		assertEquals("MainActNewOrder", next.getStringExtra("IntentFormType"));
		// Choosing a factory closes the popup.
		assertFalse(pop.isShowing());
	}

	/** Sort letters from pinyin; a name whose first letter is no A-Z goes last under "#". */
	@Test
	public void namesWithoutPinyinLetterSortLast() {
		MainActivity a = start();
		// Added at both ends so the result shows sorting rather than insertion order.
		OrderHttp.changQus.add(0, factory("3号纸箱厂"));
		OrderHttp.changQus.add(factory("Best包装"));
		a.findViewById(R.id.relative_wash).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.custom_list);
		// A Latin first letter sorts among the pinyin letters, while a digit goes under "#" at the
		// end.
		assertEquals("[安达纸品, Best包装, 长江包装, 华东纸业, 3号纸箱厂]", names((ChangquAdapter) list.getAdapter()));
		// closed, so no carousel tick lays it out while the next test is set up
		pop.dismiss();
	}

	private static ChangQu factory(String name) {
		ChangQu c = new ChangQu();
		// Placeholder id and code; only the name matters for sorting.
		c.Jcmp_Id = "0";
		c.Jcmp_Code = "X";
		c.Jcmp_Nm = name;
		return c;
	}

	private static String names(ChangquAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (ChangQu c : adapter.getList()) {
			names.add(c.Jcmp_Nm);
		}
		// List.toString gives the bracketed, comma-separated form that the assertions compare.
		return names.toString();
	}
}
