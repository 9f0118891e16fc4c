/*
 * Drives NewOrderActivity under Robolectric against the test server in three scenarios. The first
 * picks a new order through the wheel popups and the date dialog and reads it back from the
 * server. The second checks the validation that blocks a bad order before anything is inserted.
 * The third opens an edit from OrderInfoActivity that refills the form, drops a material the
 * factory no longer offers and updates the same order id. The helpers open the screen with a
 * factory's extras and wait for its lists, turn the wheels with synthetic drags, and read results
 * through OrderHttp.getOrderList or through raw form posts to the order handler. Buy codes carry
 * nanoTime, so each run finds only its own orders.
 */
package com.fennevia.xiexuzhixiang.neworder.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.listact.ui.OrderInfoActivity;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang.tools.ConfigInterface;
import com.fennevia.xiexuzhixiang8089.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** J8 new order, J11 edit order and the checks before a new order is sent. */
public class NewOrderTest extends AppTestBase {

	@Test
	public void newOrderIsPickedAndSubmitted() {
		login();
		NewOrderActivity a = open("11", "HD01", "华东纸业");
		assertEquals("华东纸业", text(a, R.id.kh_name));
		// The delivery field starts two days after today, in yyyy/MM/dd form.
		assertEquals(day(2), text(a, R.id.jiao_date));
		// The press types are loaded into the static OrderHttp.yaxings list, and this factory
		// offers three of them.
		assertEquals(3, OrderHttp.yaxings.size());
		// structure wheel: the second structure builds five layer rows
		touch(a.findViewById(R.id.et_lengxing), MotionEvent.ACTION_UP, 0, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.vbiggray).getVisibility());
		pick(1);
		// Confirming a pick hides the overlay again.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.vbiggray).getVisibility());
		assertEquals("五层BC楞", text(a, R.id.et_lengxing));
		ListView rows = (ListView) a.findViewById(R.id.list_item);
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("C楞", row(rows, 3, R.id.tv_trade_kind));
		// These are the material wheel indexes for layer rows 0 to 4. Row 2 gets index 3, which
		// gives 再生瓦楞纸 below.
		int[] mats = {0, 2, 3, 2, 1};
		for (int i = 0; i < 5; i++) {
			pickMaterial(rows, i, mats[i]);
		}
		assertEquals("再生瓦楞纸", row(rows, 2, R.id.tv_trade_material));
		touch(a.findViewById(R.id.yaxing), MotionEvent.ACTION_UP, 0, 0);
		pick(2);
		assertEquals("尖压", text(a, R.id.yaxing));
		// the date dialog opens on the field's date; 确定 writes the chosen one
		touch(a.findViewById(R.id.jiao_date), MotionEvent.ACTION_UP, 0, 0);
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		DatePicker dp = (DatePicker) d.findViewWithTag("date_picker");
		// DatePicker months are 0-based, so 1 is added to match day()'s yyyy/MM/dd form.
		assertEquals(day(2), String.format("%04d/%02d/%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 5);
		// Calendar months are also 0-based, so they pass straight into updateDate.
		dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.findViewWithTag("btn_sure").performClick();
		assertEquals(day(5), text(a, R.id.jiao_date));
		String code = "J8-" + System.nanoTime();
		fill(a, R.id.et_caigouno, code, R.id.kuan_zhi, "1000", R.id.chang_zhi, "1500", R.id.shuliang, "800",
				R.id.yaxian1, "250", R.id.yaxian2, "500", R.id.yaxian3, "250");
		a.findViewById(R.id.btn_upload).performClick();
		// The screen finishes only after the submission succeeds, so its finishing is the signal
		// to wait for.
		waitFor(a::isFinishing);
		assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
		Order o = serverOrder(code);
		assertEquals("1", o.isExist);
		assertEquals("五层BC楞", o.PBDO_PBNm);
		assertEquals("再生瓦楞纸", o.PBDO_III_PmNm);
		assertEquals("AKCKB(BC)", o.PBDO_PaperNumber);
		assertEquals("尖压", o.PBDO_PPTnm);
		assertEquals(day(5), o.PBDO_DeliveryTm);
		assertEquals("500", o.PBDO_II_line);
	}

	@Test
	public void lineSumAndMaterialPerLayerAreChecked() throws Exception {
		login();
		// The highest order id, read before the test, is compared at the end to show that no order
		// was inserted.
		String maxId = maxOrderId();
		NewOrderActivity a = open("13", "AD03", "安达纸品");
		touch(a.findViewById(R.id.et_lengxing), MotionEvent.ACTION_UP, 0, 0);
		// Index 0 is a structure with three layer rows.
		pick(0);
		ListView rows = (ListView) a.findViewById(R.id.list_item);
		for (int i = 0; i < 3; i++) {
			pickMaterial(rows, i, 0);
		}
		// lines that don't add up to the width
		fill(a, R.id.kuan_zhi, "700", R.id.shuliang, "10", R.id.yaxian1, "300", R.id.yaxian2, "300");
		a.findViewById(R.id.btn_upload).performClick();
		// The toast is checked with no wait, because the check of 300 + 300 against a width of 700
		// runs before any request.
		assertEquals("订单填写有误", ShadowToast.getTextOfLatestToast());
		// no lines pass; picking the structure again drops the materials
		fill(a, R.id.yaxian1, "", R.id.yaxian2, "");
		touch(a.findViewById(R.id.et_lengxing), MotionEvent.ACTION_UP, 0, 0);
		pick(0);
		assertEquals("请选择材质", row(rows, 0, R.id.tv_trade_material));
		a.findViewById(R.id.btn_upload).performClick();
		// A missing material gives the incomplete message, which differs from the wrong-line
		// message.
		assertEquals("订单填写不完整!", ShadowToast.getTextOfLatestToast());
		// materials of rows 1 and 2, then the structure again: none of them is left
		pickMaterial(rows, 1, 0);
		pickMaterial(rows, 2, 0);
		touch(a.findViewById(R.id.et_lengxing), MotionEvent.ACTION_UP, 0, 0);
		pick(0);
		// After the reset only rows 0 and 1 get a material, so row 2 is still empty.
		pickMaterial(rows, 0, 0);
		pickMaterial(rows, 1, 0);
		// The reset makes sure the asserted toast is a new one from this tap.
		ShadowToast.reset();
		a.findViewById(R.id.btn_upload).performClick();
		assertEquals("订单填写不完整!", ShadowToast.getTextOfLatestToast());
		// Running the posted main-looper work first lets the next two asserts see any late effect
		// of the tap.
		shadowOf(a.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		assertEquals(maxId, maxOrderId());
	}

	@Test
	public void editOrderIsFilledRestoredAndUpdated() throws Exception {
		login();
		String code = "J11-" + System.nanoTime();
		// Creates the order directly through addPaperOrder for client 1001 with three press lines
		// and 毛板 as the board. The id comes from the first object of the answer.
		String id = new JSONArray(post("method", "addPaperOrder", "Cmgt_Id", "1001", "PBDO_CmpId", "12", "PBDO_PBId", "1202",
				"PBDO_I_PmId", "121", "PBDO_II_PmId", "123", "PBDO_III_PmId", "122", "PBDO_IV_PmId", "123", "PBDO_V_PmId", "122",
				"PBDO_Width", "1200", "PBDO_Long", "1600", "PBDO_BuyNum", "300", "PBDO_I_line", "300", "PBDO_II_line", "600",
				"PBDO_III_line", "300", "PBDO_PPTid", "5", "PBDO_DeliveryTm", "2025/08/01 00:00:00", "PBDO_BuyCode", code,
				"PBDO_Plate", "毛板")).getJSONObject(0).getString("PBDO_Id");
		// the details screen's 修改 button opens the edit
		Order order = serverOrder(code);
		// layer 3's material is no longer offered by the factory
		order.PBDO_III_PmNm = "停产纸";
		// OrderManager holds the order that the details screen shows, here with layer 3 renamed.
		OrderManager.getInstance().setOrder(order);
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
		info.findViewById(R.id.tv_setting).performClick();
		// The edit screen is built from the intent that the details screen started.
		NewOrderActivity a = Robolectric.buildActivity(NewOrderActivity.class, shadowOf(info).getNextStartedActivity())
				.setup().get();
		assertEquals(order.PBDO_OrderCode, text(a, R.id.tv_dingdanhao));
		assertEquals("长江包装", text(a, R.id.kh_name));
		assertEquals("五层BE楞", text(a, R.id.et_lengxing));
		assertEquals("600", text(a, R.id.yaxian2));
		// Only three press lines were posted, so the fourth field is empty.
		assertEquals("", text(a, R.id.yaxian4));
		// The field shows the delivery date without its time part.
		assertEquals("2025/08/01", text(a, R.id.jiao_date));
		assertEquals("凹凸压", text(a, R.id.yaxing));
		assertTrue(((RadioButton) a.findViewById(R.id.rb_maoban)).isChecked());
		// structure and materials come back once loaded
		ListView rows = (ListView) a.findViewById(R.id.list_item);
		// The five layer rows appear only after the structure data has loaded, so the test polls
		// for them.
		waitFor(() -> rows.getAdapter().getCount() == 5);
		assertEquals("高强瓦楞纸", row(rows, 1, R.id.tv_trade_material));
		assertEquals("牛皮箱板纸", row(rows, 4, R.id.tv_trade_material));
		// Layer 3's name matches no offered material, so the row falls back to the placeholder,
		// and the submit that follows is refused.
		assertEquals("请选择材质", row(rows, 2, R.id.tv_trade_material));
		a.findViewById(R.id.btn_upload).performClick();
		assertEquals("订单填写不完整!", ShadowToast.getTextOfLatestToast());
		// Index 0 in layer 3's wheel is 白面牛卡纸, as the server record shows afterwards.
		pickMaterial(rows, 2, 0);
		fill(a, R.id.shuliang, "999");
		a.findViewById(R.id.btn_upload).performClick();
		waitFor(a::isFinishing);
		assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
		Order o = serverOrder(code);
		// The same id shows that the edit updated the order rather than adding a new one.
		assertEquals(id, o.PBDO_Id);
		assertEquals("999", o.PBDO_BuyNum);
		assertEquals("AKAKB(BE)", o.PBDO_PaperNumber);
		assertEquals("白面牛卡纸", o.PBDO_III_PmNm);
		assertEquals("1", o.isExist);
	}

	/** Opens the screen with the intent MainFragment sends for a factory and waits for its lists. */
	private static NewOrderActivity open(String id, String code, String name) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class).putExtra("Jcmp_Id", id)
				.putExtra("Jcmp_Code", code).putExtra("Jcmp_Nm", name).putExtra("IntentFormType", "MainActNewOrder");
		NewOrderActivity a = Robolectric.buildActivity(NewOrderActivity.class, i).setup().get();
		// Waits until the activity's flag_caizhi and flag_zhileng are both true and
		// OrderHttp.yaxings is not empty.
		waitFor(() -> a.flag_caizhi && a.flag_zhileng && !OrderHttp.yaxings.isEmpty());
		return a;
	}

	/** Taps a layer row and picks the material at index in its wheel. */
	private static void pickMaterial(ListView rows, int position, int index) {
		// Clicks with a freshly built row view, using the row index as both position and id.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		pick(index);
	}

	/** Drags the wheel of the open popup up by index rows, then taps 确定. */
	private static void pick(int index) {
		// The wheel is read from the latest popup window the application shadow has recorded.
		View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View wheel = v.findViewById(R.id.wheel_left);
		// measure(0, 0) asks for the wheel's natural height. The wheel is treated as five rows
		// tall, and the step h is one row height plus 1, so each move goes just past one row; a
		// height of 250 gives 51.
		wheel.measure(0, 0);
		float h = wheel.getMeasuredHeight() / 5f + 1;
		touch(wheel, MotionEvent.ACTION_DOWN, 500, 0);
		// With index 2 and h 51 this sends DOWN at y 500, MOVE at 449 and 398, then UP at 398 at
		// 3000 ms. The events are one second apart.
		for (int i = 1; i <= index; i++) {
			touch(wheel, MotionEvent.ACTION_MOVE, 500 - i * h, i * 1000);
		}
		touch(wheel, MotionEvent.ACTION_UP, 500 - index * h, index * 1000 + 1000);
		v.findViewById(R.id.btn_sure).performClick();
	}

	private static void touch(View v, int action, float y, long t) {
		long now = SystemClock.uptimeMillis();
		// The down time is now and the event time is t ms later, with a fixed x of 10 and no meta
		// state.
		MotionEvent e = MotionEvent.obtain(now, now + t, action, 10, y, 0);
		v.dispatchTouchEvent(e);
		// recycle returns the event to MotionEvent's pool once it has been dispatched.
		e.recycle();
	}

	private static String text(NewOrderActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String row(ListView rows, int position, int id) {
		// Builds a new row view from the adapter, so the text reflects the adapter's current data
		// rather than any row on screen.
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
	}

	/**
	 * Expects alternating view ids and texts. A trailing id with no text after it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static void fill(NewOrderActivity a, Object... idText) {
		for (int i = 0; i < idText.length; i += 2) {
			((TextView) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		}
	}

	private static String day(int plus) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, plus);
		// For example, day(2) is the date two days after today, in the same yyyy/MM/dd form as the
		// delivery field.
		return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
	}

	/** The state-1 order with this buy code among the newest, read through the app's order list request. */
	private static Order serverOrder(String buyCode) {
		// A one-element array lets the callback lambda hand its result out.
		Order[] found = new Order[1];
		new OrderHttp().getOrderList("0", "1001", null, "", null, "1", RuntimeEnvironment.getApplication(), null, null,
				(List<Order> orders) -> {
					// If more than one order has this buy code, the last match wins.
					for (Order o : orders) {
						if (buyCode.equals(o.PBDO_BuyCode)) {
							found[0] = o;
						}
					}
				});
		// Polls until the callback has found the order.
		waitFor(() -> found[0] != null);
		return found[0];
	}

	private static String maxOrderId() throws Exception {
		// The MaxId comes from the first object of the getPaperOrder answer for client 1001.
		return new JSONArray(post("method", "getPaperOrder", "Cmgt_Id", "1001")).getJSONObject(0).getString("MaxId");
	}

	/** A form POST to the order handler, each value URL-encoded first as the app does. */
	private static String post(String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			// Each value is encoded twice, so a space becomes + and then %2B, and a / becomes %2F
			// and then %252F.
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=')
					.append(URLEncoder.encode(URLEncoder.encode(kv[i + 1], "UTF-8"), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(ConfigInterface.INTERFACE_NEW_ORDER).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(b.toString().getBytes(UTF_8));
		return new String(c.getInputStream().readAllBytes(), UTF_8);
	}
}
