/*
 * Uses OrderListTest's helpers to log in with factories before each test and open order lists
 * whose first data row starts OrderInfoActivity. One test checks the details table, the status
 * timeline and the return-list button for a returned order. Another points an unconfirmed order at
 * a code with no timeline rows to show the no-data state and the edit button. The last checks the
 * return list for an order with two return rows and for an order with none.
 */
package com.fennevia.xiexuzhixiang.listact;

import static com.fennevia.xiexuzhixiang.listact.OrderListTest.chooseSort;
import static com.fennevia.xiexuzhixiang.listact.OrderListTest.open;
import static com.fennevia.xiexuzhixiang.listact.OrderListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.listact.ui.OrderBackListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderInfoActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderListActivity;
import com.fennevia.xiexuzhixiang.listact.ui.OrderReturnListActivity;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang.neworder.ui.NewOrderActivity;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10 order details and J12 return list, opened from the order lists. */
public class OrderInfoTest extends AppTestBase {

	@Before
	public void setUp() {
		OrderListTest.loginWithFactories();
	}

	/** Taps the first order row (row 0 is the header) and opens the details it starts. */
	private static OrderInfoActivity openFirstRow(Activity list) {
		((ListView) list.findViewById(R.id.list_orderlist)).performItemClick(null, 1, 0);
		// The started intent is taken from the list activity's shadow and used to build the
		// details screen directly.
		return Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void returnOrderShowsTableTimelineAndReturnButton() {
		// The first row of the returned-orders list is the order with returns, which the last test
		// uses again.
		OrderInfoActivity a = openFirstRow(open(OrderBackListActivity.class));
		View table = a.findViewById(R.id.in_table);
		assertEquals("WD202505150007", text(table, R.id.PBDO_OrderCode));
		assertEquals("华东纸业", text(table, R.id.PBDO_CmpNm));
		assertEquals("BCB", text(table, R.id.PBDO_PBCorrugatedLine));
		// "0" lines are shown as 无
		assertEquals("275", text(table, R.id.PBDO_I_line));
		assertEquals("无", text(table, R.id.PBDO_IV_line));
		assertEquals("无", text(table, R.id.PBDO_VIII_line));

		ListView line = (ListView) a.findViewById(R.id.iv_zhuangtai);
		// The timeline arrives by request, so the test waits for its seven rows.
		waitFor(() -> line.getAdapter().getCount() == 7);
		// sized again for its rows, as it sits in a scroll view
		assertTrue(line.getLayoutParams().height > 0);
		// Rows are taken straight from the adapter, independent of what is laid out on screen.
		View last = line.getAdapter().getView(6, null, line);
		assertEquals("退补货", text(last, R.id.time));
		assertEquals("部分纸板压线开裂，已办理退货补货", text(last, R.id.job));
		assertEquals("2025-05-21", text(last, R.id.suggest));
		// The no-data label stays hidden when the timeline has rows.
		assertEquals(View.GONE, a.findViewById(R.id.tv_nodata).getVisibility());

		TextView button = (TextView) a.findViewById(R.id.tv_setting);
		// For a returned order the action button opens the return list, carrying the order's two
		// codes.
		assertEquals("退货单", button.getText().toString());
		button.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderReturnListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("HD2505150019", i.getStringExtra("code"));
		assertEquals("WD202505150007", i.getStringExtra("webcode"));
	}

	@Test
	public void unconfirmedOrderWithoutTimelineShowsNoDataAndOpensEdit() {
		OrderListActivity list = open(OrderListActivity.class);
		chooseSort(list, 9); // 状态由近到远: 待确认 first
		// The sort reloads the list, so the test waits until the first state shown is the
		// unconfirmed one.
		waitFor(() -> rows(list, R.id.tv_orderlist_state).startsWith("待确认"));
		((ListView) list.findViewById(R.id.list_orderlist)).performItemClick(null, 1, 0);
		Order order = OrderManager.getInstance().getOrder();
		// Changed on the shared order before the details screen is built, so its timeline request
		// uses a code that has no rows.
		order.PBDO_OrderCode = "WD000000000000"; // no timeline on the server
		OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		waitFor(() -> a.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
		// With no rows, the timeline is hidden and the no-data label is shown in its place.
		assertEquals(View.GONE, a.findViewById(R.id.iv_zhuangtai).getVisibility());
		assertEquals("没有订单状态信息", ShadowToast.getTextOfLatestToast());

		TextView button = (TextView) a.findViewById(R.id.tv_setting);
		// For an unconfirmed order the button edits the order instead of opening returns.
		assertEquals("修改", button.getText().toString());
		button.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(NewOrderActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("ListActChange", i.getStringExtra("IntentFormType"));
		// The edit screen receives the order as a serializable extra, matched here by its id.
		assertEquals(order.PBDO_Id, ((Order) i.getSerializableExtra("orderInfo")).PBDO_Id);
	}

	@Test
	public void returnListShowsTheTwoReturnsOfOrder7AndNoneForAnother() {
		OrderInfoActivity info = openFirstRow(open(OrderBackListActivity.class));
		info.findViewById(R.id.tv_setting).performClick();
		OrderReturnListActivity a = Robolectric.buildActivity(OrderReturnListActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.list_tuihuolist);
		// This order has exactly two return rows on the server.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("TH2505210001", text(first, R.id.tv_tuihuo_danhao));
		assertEquals("2025-05-21", text(first, R.id.tv_tuihuodate));
		assertEquals("压线开裂退货", text(first, R.id.tv_yuanyin));
		assertEquals("547.20", text(first, R.id.tv_tuijine));
		View second = lv.getAdapter().getView(1, null, lv);
		assertEquals("BH2505230002", text(second, R.id.tv_tuihuo_danhao));
		assertEquals("补货重发", text(second, R.id.tv_yuanyin));

		// an order with no return rows: the server answers bool 0, the list stays empty
		Intent none = new Intent(info, OrderReturnListActivity.class)
				.putExtra("code", "CJ2505200005").putExtra("webcode", "WD202505200006");
		OrderReturnListActivity empty = Robolectric.buildActivity(OrderReturnListActivity.class, none).setup().get();
		// An empty answer is reported with the same toast as a missing timeline.
		waitFor(() -> "没有订单状态信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) empty.findViewById(R.id.list_tuihuolist)).getAdapter().getCount());
		// The loading dialog is closed even when nothing came back.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
