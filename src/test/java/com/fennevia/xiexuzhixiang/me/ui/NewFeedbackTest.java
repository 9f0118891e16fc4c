/*
 * Checks that a feedback sent from FankuiActivity stores the order picked in OrderListActivity,
 * and reads each stored record back from the test server over HTTP. The test logs in and submits
 * once with no order chosen, while the sc_table view is still invisible. It then taps the choose
 * control, builds the order list from the intent the screen started for a result, clicks the first
 * data row, and hands the list's result back to the feedback screen. A second submission must
 * carry that order's code, company id and company name. Both texts end in a nanoTime stamp, so
 * stored() finds this run's records and not earlier ones.
 */
package com.fennevia.xiexuzhixiang.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.listact.ui.OrderListActivity;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang8089.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** J16: a new feedback about an order picked from the order list. */
public class NewFeedbackTest extends AppTestBase {

	/** The feedback of client 1001 stored on the server with this text. */
	private static JSONObject stored(String content) throws Exception {
		// Posts the same form the feedback list request uses, for client 1001, type 1 and up to
		// 1000 rows. The answer is an array whose first object holds the FeedBack list, and the
		// method returns the first record in it whose FB_Content equals the given text.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
				+ "/Wap/FeedBackHandler.ashx").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("method=GetFeedBackPageTalbe&FB_ClientMgmtId=1001&FB_Type=1&count=1000".getBytes(StandardCharsets.UTF_8));
		}
		// The \A delimiter makes Scanner return the whole response body as one token.
		JSONArray all = new JSONArray(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
				.getJSONObject(0).getJSONArray("FeedBack");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("FB_Content").equals(content)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private static void submit(FankuiActivity screen, String text) {
		((EditText) screen.findViewById(R.id.et_fankui)).setText(text);
		// The reset means the toast that waitFor sees must come from this submission, not from an
		// earlier one.
		ShadowToast.reset();
		// The submit control is the tv_setting view inside the title_check bar.
		screen.findViewById(R.id.title_check).findViewById(R.id.tv_setting).performClick();
		// The test knows the submission succeeded only when this success toast appears, so it
		// polls for the toast.
		waitFor(() -> "提交反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void feedbackCarriesTheChosenOrder() throws Exception {
		login();
		FankuiActivity screen = Robolectric.buildActivity(FankuiActivity.class).setup().get();
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.sc_table).getVisibility());
		String stamp = String.valueOf(System.nanoTime());
		submit(screen, "无订单" + stamp); // no order chosen: the order's fields go empty
		JSONObject none = stored("无订单" + stamp);
		// Joining the three fields gives "" only when each of them is empty.
		assertEquals("", none.getString("FB_BoardOrderNum") + none.getString("FB_CmpId") + none.getString("FB_CmpNm"));

		// pick the first order of the list, as the order list hands it back
		screen.findViewById(R.id.tv_xuanze).performClick();
		// The choose tap starts the order list for a result, and its "key" extra tells the list
		// which screen asked.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("fankui", pick.intent.getStringExtra("key"));
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, pick.intent).setup().get();
		ListView orders = (ListView) list.findViewById(R.id.list_orderlist);
		// More than two adapter items means at least one order row sits between the header and the
		// footer.
		waitFor(() -> orders.getAdapter().getCount() > 2); // header, rows, footer
		// Position 1 is the first order after the header. The click must finish the list, and the
		// chosen order is then read from OrderManager.
		orders.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		Order chosen = OrderManager.getInstance().getOrder();
		// The list's result code and intent are given to the feedback screen as the result of the
		// request it started, which should fill and show sc_table.
		shadowOf(screen).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.sc_table).getVisibility());
		assertEquals(chosen.PBDO_OrderCode, ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
		assertEquals(chosen.PBDO_CmpNm, ((TextView) screen.findViewById(R.id.PBDO_CmpNm)).getText().toString());
		assertEquals(chosen.PBDO_BuyCode, ((TextView) screen.findViewById(R.id.PBDO_BuyCode)).getText().toString());

		submit(screen, "有订单" + stamp);
		JSONObject fb = stored("有订单" + stamp);
		assertNotNull(fb);
		assertEquals(chosen.PBDO_OrderCode, fb.getString("FB_BoardOrderNum"));
		assertEquals(chosen.PBDO_CmpId, fb.getString("FB_CmpId"));
		assertEquals(chosen.PBDO_CmpNm, fb.getString("FB_CmpNm"));
		// Type 1 is also the type that stored() asks the server for.
		assertEquals("1", fb.getString("FB_Type"));
	}
}
