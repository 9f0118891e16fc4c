/*
 * Exercises the feedback list screen: five rows a page, pull-up for the next page, reloads by
 * pull-down and on return from the new-feedback screen, the status popup filter, and the adapter's
 * mapping of status codes to labels. pull first scrolls the inner list to the end the gesture
 * needs, then sends a four-event drag to the pull view. rows reaches the adapter through that
 * view, and types reads it back as a string of status codes while asserting that ids strictly
 * descend. postFeedback adds a feedback straight over HTTP, as another client would, between two
 * page loads.
 */
package com.fennevia.xiexuzhixiang.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.me.ui.adapter.FankuiAdapter;
import com.fennevia.xiexuzhixiang.model.Fankui;
import com.fennevia.xiexuzhixiang.view.pullrefresh.PullToRefreshListView;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** J15: the feedback list, by status, 5 a page, pulled down and up. */
public class FeedbackListTest extends AppTestBase {

	/** Scrolls the list to its top (pull down) or end (pull up), then drags a finger from y1 to y2. */
	private static void pull(View v, float y1, float y2) {
		// Scrolling targets the inner ListView, while the touch events go to the wrapping pull
		// view.
		ListView lv = ((PullToRefreshListView) v).getRefreshableView();
		// y1 below y2 is a downward drag, so the list goes to row 0; otherwise it goes to its last
		// row.
		int to = y1 < y2 ? 0 : lv.getCount() - 1;
		lv.setSelection(to);
		// Waits until that row is actually visible, because setSelection takes effect only after
		// layout.
		waitFor(() -> (y1 < y2 ? lv.getFirstVisiblePosition() : lv.getLastVisiblePosition()) == to);
		long t = SystemClock.uptimeMillis();
		// The finger stops at y2 for the last move and the up; a drag from 400 to 10 passes 205,
		// then 10.
		float[] ys = {y1, (y1 + y2) / 2, y2, y2};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			// All events share down time t and x 100, spaced 50 ms apart.
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/**
	 * The cast assumes the inner list's adapter is a FankuiAdapter.
	 */
	private static FankuiAdapter rows(Activity a) {
		return (FankuiAdapter) ((PullToRefreshListView) a.findViewById(R.id.lv_kaquan)).getRefreshableView().getAdapter();
	}

	/** The status codes of the rows shown, in order; their ids descend. */
	private static String types(FankuiAdapter adapter) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Fankui f = (Fankui) adapter.getItem(i);
			// Ids compare as integers, so a repeated or out-of-order row fails here.
			assertTrue(i == 0 || Integer.parseInt(f.FB_Id) < Integer.parseInt(((Fankui) adapter.getItem(i - 1)).FB_Id));
			s.append(f.FB_Type);
		}
		return s.toString();
	}

	/** A feedback sent by someone else meanwhile. */
	private static void postFeedback() throws Exception {
		// The form body names client 1001; reading the response is what completes the request.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
				+ "/Wap/FeedBackHandler.ashx").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("method=InFeedBack&FB_ClientMgmtId=1001&FB_Content=later".getBytes(StandardCharsets.UTF_8));
		c.getInputStream().close();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // a phone tall enough for one whole row
	public void feedbackListPagesReloadsAndFilters() throws Exception {
		login();
		FankuiListActivity list = Robolectric.buildActivity(FankuiListActivity.class).setup().get();
		FankuiAdapter adapter = rows(list);
		View pullView = list.findViewById(R.id.lv_kaquan);
		// The first page holds five rows, all with status 1, shown as 未处理.
		waitFor(() -> adapter.getCount() == 5);
		assertEquals("11111", types(adapter));
		assertEquals("未处理", ((TextView) list.findViewById(R.id.tv_zhuangtai)).getText().toString());

		// A newer id must not move the next page's start, and the descending-id check in types
		// catches any repeat.
		postFeedback(); // a newer one must not shift the next page (MaxId): no row twice
		pull(pullView, 400, 10); // up: next page
		waitFor(() -> adapter.getCount() > 5);
		// After pulling up, the list holds between six and ten rows, all still status 1.
		assertTrue(types(adapter).matches("1{6,10}"));
		// Pulling down reloads only the first page, bringing the count back to five.
		pull(pullView, 10, 400); // down: first page again
		waitFor(() -> adapter.getCount() == 5);
		pull(pullView, 400, 10);
		waitFor(() -> adapter.getCount() > 5);

		// 反馈 opens the new feedback screen; the list reloads on return
		list.findViewById(R.id.title_check).findViewById(R.id.tv_setting).performClick();
		ShadowActivity.IntentForResult fankui = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(FankuiActivity.class.getName(), fankui.intent.getComponent().getClassName());
		// Even a cancelled result reloads the list to its first page.
		shadowOf(list).receiveResult(fankui.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> adapter.getCount() == 5);

		// status popup: 已处理
		list.findViewById(R.id.rl_zhuangtai).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView choices = (ListView) popup.getContentView().findViewById(R.id.lv_pop_sorttype);
		assertEquals(3, choices.getCount());
		assertEquals(Arrays.asList("未处理", "正在处理", "已处理"),
				Arrays.asList(choices.getItemAtPosition(0), choices.getItemAtPosition(1), choices.getItemAtPosition(2)));
		// Choosing 已处理 reloads with that status only: two rows of status 3, and the header label
		// changes.
		choices.performItemClick(null, 2, 2);
		waitFor(() -> adapter.getCount() == 2);
		assertEquals("33", types(adapter));
		assertEquals("已处理", ((TextView) list.findViewById(R.id.tv_zhuangtai)).getText().toString());
	}

	@Test
	public void statusCodesMapToLabels() {
		// Codes 1 and 2 show the conduct date under 进行时间, code 3 shows the complete date under
		// 完成时间, any other code shows empty strings, and the submit time is always cut to its date.
		FankuiAdapter adapter = new FankuiAdapter(RuntimeEnvironment.getApplication());
		String[] labels = {"未处理", "正在处理", "已处理", ""};
		String[] timeLabels = {"进行时间\t", "进行时间\t", "完成时间\t", ""};
		String[] times = {"c", "c", "d", ""};
		for (int i = 0; i < 4; i++) {
			// A fresh one-item list each round; the item is edited in place before getView, so the
			// row shows these fields.
			adapter.updata(Arrays.asList(new Fankui()));
			Fankui f = (Fankui) adapter.getItem(0);
			// The fourth round uses "9", outside the three known codes.
			f.FB_Type = i < 3 ? String.valueOf(i + 1) : "9";
			f.FB_SubmitDate = "2025-06-01 10:00:00";
			f.FB_ConductDate = "c";
			f.FB_CompleteDate = "d";
			View row = adapter.getView(0, null, null);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_zhuangtai)).getText().toString());
			assertEquals(timeLabels[i], ((TextView) row.findViewById(R.id.tv_zhuangtaitime)).getText().toString());
			assertEquals(times[i], ((TextView) row.findViewById(R.id.tv_zhuangtaitime1)).getText().toString());
			assertEquals("2025-06-01", ((TextView) row.findViewById(R.id.tv_tijiaotime)).getText().toString());
		}
	}
}
