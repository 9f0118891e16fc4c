/*
 * Map screen that locates one car. It requests the car's coordinates from OrderHttp using the
 * CarNum and PBDO_CmpId intent extras, centers the map on them at zoom 16 and draws a single
 * marker. The coordinate callback also starts a reverse geocode through this class's own GeoCoder,
 * and that reply closes the search dialog and either redraws the centered marker or shows a
 * not-found notice. dialog_check is shared by both requests; the layout, views and title come from
 * the MapBaseActivity hooks overridden below.
 */
package com.fennevia.xiexuzhixiang.map;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fennevia.xiexuzhixiang.model.CarZuobiao;
import com.fennevia.xiexuzhixiang.model.MapDrawer;
import com.fennevia.xiexuzhixiang.model.MapMarker;
import com.fennevia.xiexuzhixiang.net.OrderHttp;
import com.fennevia.xiexuzhixiang8089.R;

public class OrderSingleMarkerActivity extends MapBaseActivity implements
		View.OnClickListener {

	private LinearLayout lay_exit;
	private MapMarker mapMarker;
	ProgressDialog dialog_check;
	boolean isActivity = false;
	GeoCoder mSearch_single = null;
	private TextView tv_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActivity = true;

		// The dialog is also passed to getCarZuobiao, and the geocode listener dismisses it when
		// the address reply arrives.
		dialog_check = new ProgressDialog(this);
		dialog_check.setMessage("搜索中...");
		dialog_check.show();
		OrderHttp orderHttp = new OrderHttp();
		String CarNum = getIntent().getStringExtra("CarNum");
		String PBDO_CmpId = getIntent().getStringExtra("PBDO_CmpId");
		mapMarker = new MapMarker();
		orderHttp.getCarZuobiao(CarNum, PBDO_CmpId, this, dialog_check,
				new OrderHttp.GetCarCallback() {
					@Override
					public void getCarzuobiao(CarZuobiao zuobiao) {
						// Missing or empty coordinates fall back to (0, 0); a non-numeric string
						// makes parseDouble throw NumberFormatException.
						double x = 0, y = 0;
						if (zuobiao.x != null && zuobiao.y != null
								&& !zuobiao.x.equals("")
								&& !zuobiao.y.equals("")) {
							x = Double.parseDouble(zuobiao.x);
							y = Double.parseDouble(zuobiao.y);
						}
						// y is the latitude and x the longitude: x "116.40" with y "39.90" gives
						// LatLng(39.90, 116.40).
						LatLng latLng = new LatLng(y, x);

						mapMarker.setLocation(latLng);

						mapMarker.setUname(zuobiao.carName);
						mapMarker.setTime(zuobiao.time);
						// mSearch_single is only created further down in onCreate, so this
						// callback relies on the car reply arriving after onCreate has finished.
						mSearch_single.reverseGeoCode(new ReverseGeoCodeOption()
								.location(latLng));

						MapStatus mMapStatus = new MapStatus.Builder()
								.target(latLng).zoom(16).build();
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
								.newMapStatus(mMapStatus);
						mapView.getMap().setMapStatus(mMapStatusUpdate);

						// The marker is drawn now, without waiting for the address lookup.
						MapDrawer.getInstance().drawSingleMarker(
								mapView.getMap(), mapMarker);

					}
				});

		mSearch_single = GeoCoder.newInstance();
		mSearch_single.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (dialog_check != null) {
					dialog_check.dismiss();
				}
				if (result != null
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {
					// A successful lookup with an empty address still shows the not-found notice
					// and leaves the map as the coordinate callback drew it.
					if (result.getAddress().equals("")) {
						tv_notice.setText("未能找到该位置相关信息");
						tv_notice.setVisibility(View.VISIBLE);
					} else {
						tv_notice.setVisibility(View.GONE);
						System.out.println(result + "-----------------------");
						// Recenters on the stored location and redraws the marker, so the map ends
						// up the same as after the coordinate callback.
						LatLng cenpt = mapMarker.getLocation();
						MapStatus mMapStatus = new MapStatus.Builder()
								.target(cenpt).zoom(16).build();
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
								.newMapStatus(mMapStatus);
						mapView.getMap().setMapStatus(mMapStatusUpdate);

						MapDrawer.getInstance().drawSingleMarker(
								mapView.getMap(), mapMarker);
					}

				} else {
					// A failed lookup shows both a toast and the notice, which stays visible.
					Toast.makeText(
							OrderSingleMarkerActivity.this, "抱歉，未能找到结果",
							Toast.LENGTH_SHORT).show();
					tv_notice.setText("未能找到该位置相关信息");
					tv_notice.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
			}
		});
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		// super sets the base's isActivity flag, and resid is then set to activity_map; the init
		// methods look up mapView, tv_notice and layout_title_map.
		resid = R.layout.activity_map;
	}

	@Override
	protected void initViews() {
		super.initViews();
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		// The notice starts hidden and is shown only by the geocode listener.
		tv_notice.setVisibility(View.GONE);
	}

	@Override
	protected void initTitle() {
		// Title bar setup: the exit area closes the screen, the title text is set and the settings
		// text is hidden.
		View view = findViewById(R.id.layout_title_map);
		lay_exit = (LinearLayout) view.findViewById(R.id.lay_exit);
		lay_exit.setOnClickListener(this);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("地图");
		TextView tv_setting = (TextView) view.findViewById(R.id.tv_setting);
		tv_setting.setVisibility(View.GONE);
		super.initTitle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_exit:
			finish();
			break;

		default:
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onDestroy() {
		isActivity = false;
		// Releases the MapDrawer singleton that drew the marker before the activity is torn down.
		MapDrawer.getInstance().release();
		super.onDestroy();
	}
}
