/*
 * Base map screen that turns a tap on a marker into a reverse geocode and shows the result in an
 * info window above that marker, and dials a number taken from the marker title when the window is
 * tapped. initViews binds the map view, registers this class as the marker and map click listener,
 * and creates the GeoCoder whose results come back here. The last tapped marker is kept in a field
 * shared by the geocode callback and the info-window listener. Subclasses supply the layout, which
 * must contain R.id.mapView.
 */
package com.fennevia.xiexuzhixiang.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fennevia.xiexuzhixiang.BaseCompatActivity;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.Calendar;

public class MapBaseActivity extends BaseCompatActivity implements
		BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
		BaiduMap.OnMapClickListener {
	// 地理编码
	GeoCoder mSearch = null;
	/**
	 * Protected so subclasses can move the camera and draw on the same map.
	 */
	protected MapView mapView;
	private boolean isActivity;
	private Marker marker;
	ProgressDialog dialog_address;

	@Override
	protected void initContentView() {
		isActivity = true;
	}

	@Override
	protected void initViews() {
		super.initViews();
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.getMap().setOnMapClickListener(this);
		mapView.getMap().setOnMarkerClickListener(this);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void initTitle() {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The marker is stored before the async reply comes back; if another marker is tapped
		// first, the reply is shown for the later one. Returning true marks the tap as handled.
		LatLng ll = marker.getPosition();
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		this.marker = marker;
		dialog_address = new ProgressDialog(this);
		dialog_address.show();
		return true;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	};

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed result still shows the window, with the unknown-address text in place
		// of an address.
		if (dialog_address != null) {
			dialog_address.dismiss();
		}
		String str_address = "";
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			str_address = result.getAddress();
		} else {
			str_address = "未知";
		}
		// 创建InfoWindow展示的view
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.window_info, null);
		// The window_info root is cast straight to TextView, so that layout must be a single
		// TextView.
		TextView tv_name = (TextView) contentView;
		tv_name.setText(marker.getTitle() + "\n" + str_address);
		Point p = mapView.getMap().getProjection()
				.toScreenLocation(marker.getPosition());
		// Moves the anchor 47 screen pixels up and converts it back to map coordinates so the
		// window sits above the marker icon; a marker at screen (200, 600) anchors the window at
		// (200, 553).
		p.y -= 47;
		LatLng llInfo = mapView.getMap().getProjection()
				.fromScreenLocation(p);

		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(contentView);
		InfoWindow mInfoWindow = new InfoWindow(bitmap, llInfo, 0,
				mapMarkInfoClick);

		// The map is centered on the marker before the window is shown.
		MapStatusUpdate m = MapStatusUpdateFactory.newLatLng(marker
				.getPosition());
		mapView.getMap().setMapStatus(m);
		mapView.getMap().showInfoWindow(mInfoWindow);
	}

	private void setTime(TextView tv_start, TextView tv_end) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		tv_start.setText("从" + year + "/" + month + "/" + dayOfMonth);
		tv_end.setText("到" + year + "/" + month + "/" + dayOfMonth);
	}

	@Override
	protected void onDestroy() {
		isActivity = false;
		super.onDestroy();
	}

	/**
	 * The number is whatever follows the last '&' in the trimmed title, so "Car 7&12345" dials
	 * 12345; titles without '&' do nothing. Because split drops trailing empty parts, a title
	 * ending in '&' yields the text before it.
	 */
	InfoWindow.OnInfoWindowClickListener mapMarkInfoClick = new InfoWindow.OnInfoWindowClickListener() {

		@Override
		public void onInfoWindowClick() {
			// 取车辆拨打电话的号码
			String str = marker.getTitle();
			if (str != null) {
				str = str.trim();
			}
			if (str != null && str.contains("&")) {
				String[] tels = str.split("&");
				String tel = tels[tels.length - 1];
				// 开启拨打电话
				Intent drIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + tel));

				startActivity(drIntent);
			}

		}
	};

	@Override
	public void onMapClick(LatLng arg0) {
		// Tapping the map closes any open info window.
		mapView.getMap().hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}
}
