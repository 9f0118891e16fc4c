package com.fennevia.xiexuzhixiang.listact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.home.adapter.ChangquAdapter;
import com.fennevia.xiexuzhixiang.listact.ui.OrderBackListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderCarListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderInfoActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderUnfinishedListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.ShaiXuanActivity;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang.net.LoginHttp;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J9: the four order lists opened from the home buttons. */
public class OrderListTest extends AppTestBase {

	/** Logs in and loads the client's factories as the home screen does (first: 华东纸业). */
	static void loginWithFactories() {
		login();
		OrderHttp.changQus.clear();
		new OrderHttp().getfactory(LoginHttp.CMGT_ID, new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication());
		waitFor(() -> OrderHttp.changQus.size() == 3);
	}

	/** Opens a list with the intent MainFragment sends and waits for the first page. */
	static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("key", "main")).setup().get();
		waitFor(() -> rows(a, R.id.tv_dingdanno).length() > 0);
		return a;
	}

	/** One column of the shown rows, joined with "|". */
	static String rows(Activity a, int column) {
		ListView lv = (ListView) a.findViewById(R.id.list_orderlist);
		ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) ad.getView(i, null, lv).findViewById(column)).getText());
		}
		return sb.toString();
	}

	/** Seed order ids of the shown rows (codes end in the id). */
	static String ids(Activity a) {
		return rows(a, R.id.tv_dingdanno).replaceAll("WD\\d{11}", "").replace("|", "");
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void chooseSort(Activity a, int position) {
		a.findViewById(R.id.tv_sorttype).performClick();
		ListView lv = latestPopup().getContentView().findViewById(R.id.lv_pop_sorttype);
		lv.performItemClick(null, position, 0);
	}

	/** Picks a factory by name in the factory popup, or all factories for null. */
	static void chooseFactory(Activity a, String name) {
		a.findViewById(R.id.tv_company).performClick();
		View pop = latestPopup().getContentView();
		if (name == null) {
			pop.findViewById(R.id.tv_allcompany).performClick();
			return;
		}
		ListView factories = pop.findViewById(R.id.custom_list);
		ChangquAdapter fa = (ChangquAdapter) factories.getAdapter();
		int i = 0;
		while (!fa.getList().get(i).Jcmp_Nm.equals(name)) {
			i++;
		}
		factories.performItemClick(null, i, 0);
	}

	/** Taps a date field and confirms the DateDialog on the given date. */
	private static void pickDate(EditText field, int y, int m, int d) {
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View root = dialog.getWindow().getDecorView();
		((DatePicker) root.findViewWithTag("date_picker")).updateDate(y, m - 1, d);
		root.findViewWithTag("btn_sure").performClick();
		assertFalse(dialog.isShowing());
	}

	private static void swipeDown(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 100; y <= 400; y += 100) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	@Before
	public void setUp() {
		loginWithFactories();
	}

	@Test
	public void allOrdersPageFactoryFilterSortLoadMoreRefreshAndOpen() {
		OrderListActivity a = open(OrderListActivity.class);
		assertEquals("所有订单", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// first factory preselected, pages of 3
		assertEquals("华东纸业", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
		assertEquals("华东纸业|华东纸业|华东纸业", rows(a, R.id.kh_name));

		// factory choice reloads with that factory
		chooseFactory(a, "长江包装");
		waitFor(() -> rows(a, R.id.kh_name).startsWith("长江包装"));
		assertFalse(rows(a, R.id.kh_name).replace("长江包装", "").replace("|", "").length() > 0);
		// then all factories
		chooseFactory(a, null);
		assertEquals("全部厂家", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
		waitFor(() -> rows(a, R.id.kh_name).replace("长江包装", "").replace("|", "").length() > 0);

		// filter screen: quantity from 500, delivery 2025/05/01..2025/06/12 by DateDialog
		a.findViewById(R.id.tv_shaixuan).performClick();
		Intent toFilter = shadowOf(a).getNextStartedActivity();
		assertEquals(ShaiXuanActivity.class.getName(), toFilter.getComponent().getClassName());
		ShaiXuanActivity s = Robolectric.buildActivity(ShaiXuanActivity.class, toFilter).setup().get();
		((EditText) s.findViewById(R.id.tv_shuliangmin)).setText("500");
		pickDate((EditText) s.findViewById(R.id.tv_jiaoqimin), 2025, 5, 1);
		pickDate((EditText) s.findViewById(R.id.tv_jiaoqimax), 2025, 6, 12);
		assertEquals("2025/05/01", ((EditText) s.findViewById(R.id.tv_jiaoqimin)).getText().toString());
		s.findViewById(R.id.tv_setting).performClick();
		assertTrue(s.isFinishing());
		shadowOf(a).receiveResult(toFilter, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		// orders 2,3,4,5,7 match (6 has 300 pieces); delivery far to near
		waitFor(() -> ids(a).equals("234"));

		// sort 交期由近到远, then load more by the footer
		chooseSort(a, 1);
		assertEquals("交期由近到远 ", ((TextView) a.findViewById(R.id.tv_sorttype)).getText().toString());
		waitFor(() -> ids(a).equals("754"));
		ListView lv = (ListView) a.findViewById(R.id.list_orderlist);
		lv.performItemClick(null, lv.getCount() - 1, 0);
		waitFor(() -> ids(a).equals("75432"));

		// pull-down refresh reloads the first page only
		swipeDown(lv);
		waitFor(() -> ids(a).equals("754"));

		// a row (row 0 is the header) opens the details of that order
		lv.performItemClick(null, 1, 0);
		assertEquals("WD202505150007", OrderManager.getInstance().getOrder().PBDO_OrderCode);
		assertEquals(OrderInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unfinishedListHoldsStatesOneToFive() {
		OrderUnfinishedListActivity a = open(OrderUnfinishedListActivity.class);
		assertEquals("未完成订单", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		chooseSort(a, 4);
		assertEquals("数量由多到少", ((TextView) a.findViewById(R.id.tv_sorttype)).getText().toString());
		waitFor(() -> ids(a).startsWith("5")); // 1200 pieces
		chooseSort(a, 8); // 状态由远到近
		waitFor(() -> rows(a, R.id.tv_orderlist_state).startsWith("已发车|已排产"));
		// another factory, then all of them again: order 4 of 安达纸品 (已排车) is back
		chooseFactory(a, "长江包装");
		waitFor(() -> rows(a, R.id.kh_name).startsWith("长江包装"));
		chooseFactory(a, null);
		waitFor(() -> rows(a, R.id.tv_orderlist_state).startsWith("已发车|已排车"));
	}

	@Test
	public void carListHoldsDispatchedOrders() {
		OrderCarListActivity a = open(OrderCarListActivity.class);
		assertEquals("已发车订单", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("WD202505280005", rows(a, R.id.tv_dingdanno));
		assertEquals("已发车", rows(a, R.id.tv_orderlist_state));
	}

	@Test
	public void backListHoldsReturnOrders() {
		OrderBackListActivity a = open(OrderBackListActivity.class);
		assertEquals("退换货订单", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("WD202505150007", rows(a, R.id.tv_dingdanno));
		assertEquals("退补货", rows(a, R.id.tv_orderlist_state));
		// 长江包装 has no return order; all factories shows order 7 again
		chooseFactory(a, "长江包装");
		waitFor(() -> rows(a, R.id.tv_dingdanno).isEmpty());
		chooseFactory(a, null);
		waitFor(() -> rows(a, R.id.tv_dingdanno).equals("WD202505150007"));
	}

	/** A second list screen on top of the first leaves the first one's rows to its own taps. */
	@Test
	public void twoListScreensKeepTheirOwnRows() {
		OrderListActivity first = open(OrderListActivity.class);
		OrderListActivity second = open(OrderListActivity.class);
		chooseSort(second, 4); // 数量由多到少: order 5 first
		waitFor(() -> ids(second).startsWith("5"));
		String firstRow = rows(first, R.id.tv_dingdanno).split("\\|")[0];
		((ListView) first.findViewById(R.id.list_orderlist)).performItemClick(null, 1, 0);
		assertEquals(firstRow, OrderManager.getInstance().getOrder().PBDO_OrderCode);
	}
}
