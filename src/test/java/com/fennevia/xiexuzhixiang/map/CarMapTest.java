/*
 * Follows a dispatched order from its details timeline to the car map and checks the marker, info
 * window, call action and plate handling. orderInfoOfOrder5 loads state-5 orders through
 * OrderHttp, stores order 5 in OrderManager's shared instance, then opens OrderInfoActivity
 * without extras, so that screen works from the stored order and fills a five-row timeline.
 * Tapping a timeline row starts OrderSingleMarkerActivity with the plate taken from that row's
 * remark and a PBDO_CmpId extra; the map screen then asks the server for that car's position and
 * draws it.
 */
package com.fennevia.xiexuzhixiang.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fennevia.xiexuzhixiang.AppTestBase;
import com.fennevia.xiexuzhixiang.listact.adapter.OrderStateLineAdapter;
import com.fennevia.xiexuzhixiang.listact.ui.OrderInfoActivity;
import com.fennevia.xiexuzhixiang.model.Order;
import com.fennevia.xiexuzhixiang.model.OrderGuiji;
import com.fennevia.xiexuzhixiang.model.OrderManager;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang8089.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J13: the car map opened from a dispatched order's timeline. */
public class CarMapTest extends AppTestBase {

	/** Order 5 (dispatched) as the dispatched-order list loads it, shown in OrderInfoActivity. */
	private OrderInfoActivity orderInfoOfOrder5() {
		login();
		List<Order> got = new ArrayList<Order>();
		// Types "5" asks only for state-5 orders, from the first row and with no max id.
		new OrderHttp().getOrderList("0", "1001", "null", "", null, "5", RuntimeEnvironment.getApplication(), null, null,
				got::addAll);
		waitFor(() -> !got.isEmpty());
		// Keeps only order 5, so get(0) is that order; if it is absent, get(0) throws.
		got.removeIf(o -> !o.PBDO_Id.equals("5"));
		OrderManager.getInstance().setOrder(got.get(0));
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
		ListView rows = (ListView) info.findViewById(R.id.iv_zhuangtai);
		// Waits for the five timeline rows; row 4, the last, holds the dispatch entry with the
		// plate.
		waitFor(() -> rows.getAdapter().getCount() == 5);
		return info;
	}

	@Test
	public void carOfDispatchedOrderIsShownOnTheMap() {
		OrderInfoActivity info = orderInfoOfOrder5();
		ListView rows = (ListView) info.findViewById(R.id.iv_zhuangtai);
		rows.performItemClick(null, 4, 4); // 车牌号：沪A12345
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(OrderSingleMarkerActivity.class.getName(), intent.getComponent().getClassName());

		OrderSingleMarkerActivity map = Robolectric.buildActivity(OrderSingleMarkerActivity.class, intent).setup().get();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
		// Waits for exactly one overlay and for the loading dialog to close before reading the
		// marker.
		waitFor(() -> baiduMap.getOverlays().size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
		Marker marker = (Marker) baiduMap.getOverlays().get(0);
		assertEquals(31.1117, marker.getPosition().latitude, 1e-9);
		assertEquals(121.3855, marker.getPosition().longitude, 1e-9);
		// The marker title is the position's time and the plate on two lines.
		assertEquals("2025-06-02 10:36:18\n沪A12345", marker.getTitle());
		// The map is centred on the marker at zoom 16.
		assertEquals(marker.getPosition(), baiduMap.getMapStatus().target);
		assertEquals(16f, baiduMap.getMapStatus().zoom, 0);
		assertEquals(View.GONE, map.findViewById(R.id.tv_notice).getVisibility()); // address found

		// marker tap: info window with the address; no "&tel" in the title, so its tap calls nobody
		baiduMap.getOnMarkerClickListener().onMarkerClick(marker);
		waitFor(() -> baiduMap.getInfoWindow() != null);
		InfoWindow window = baiduMap.getInfoWindow();
		assertEquals("2025-06-02 10:36:18\n沪A12345\n纬度 31.11170, 经度 121.38550 附近",
				((TextView) window.getBitmapDescriptor().getView()).getText().toString());
		window.getOnInfoWindowClickListener().onInfoWindowClick();
		assertNull(shadowOf(map).getNextStartedActivity());
		// Once the title holds a number after '&', the info window tap starts ACTION_CALL with
		// that number as its tel: data.
		marker.setTitle("沪A12345&13800001111");
		window.getOnInfoWindowClickListener().onInfoWindowClick();
		Intent call = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800001111", call.getDataString());

		// A tap elsewhere on the map removes the info window.
		baiduMap.getOnMapClickListener().onMapClick(marker.getPosition());
		assertNull(baiduMap.getInfoWindow());
	}

	@Test
	public void plateIsTakenFromTimelineRemark() {
		OrderInfoActivity info = orderInfoOfOrder5();
		ListView rows = (ListView) info.findViewById(R.id.iv_zhuangtai);
		List<OrderGuiji> extra = new ArrayList<OrderGuiji>();
		// The first remark yields 苏B1 without the trailing space and comma, the second uses a
		// full-width colon, and the third carries no plate and must open nothing.
		for (String remark : Arrays.asList("已发车,车牌号:苏B1 ,司机", "车牌号：沪C2", "无车牌")) {
			OrderGuiji g = new OrderGuiji();
			g.Remark = remark;
			extra.add(g);
		}
		((OrderStateLineAdapter) rows.getAdapter()).adddate(extra);
		String[] plates = {"苏B1", "沪C2", null};
		for (int i = 0; i < 3; i++) {
			rows.performItemClick(null, 5 + i, 5 + i);
			Intent intent = shadowOf(info).getNextStartedActivity();
			// A null intent means the tap started no screen.
			assertEquals(plates[i], intent == null ? null : intent.getStringExtra("CarNum"));
			if (intent != null) {
				// Each map intent carries order 5's PBDO_CmpId "11".
				assertEquals("11", intent.getStringExtra("PBDO_CmpId"));
			}
		}
		// only a dispatched order opens the map
		OrderManager.getInstance().getOrder().isExist = "6";
		rows.performItemClick(null, 4, 4);
		assertNull(shadowOf(info).getNextStartedActivity());

		// a plate the server has no position for: notice toast
		Intent unknown = new Intent().putExtra("CarNum", "沪Z99999").putExtra("PBDO_CmpId", "11");
		// Built directly with the extras a timeline tap would send; the server has no position for
		// this plate.
		Robolectric.buildActivity(OrderSingleMarkerActivity.class, unknown).setup();
		waitFor(() -> "没有找到位置信息".equals(ShadowToast.getTextOfLatestToast()));
	}
}
