// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain stand-in, no renderer and no network.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图控制器。替身不绘制，只记下覆盖物、地图状态、InfoWindow 和监听器，
 * 测试可用 getOverlays()、getMapStatus()、getInfoWindow()、getOnMarkerClickListener()、
 * getOnMapClickListener() 读出（后四者中除 getMapStatus 外均为替身自带）。
 * 初始状态：中心 (39.915, 116.404)，缩放 12。
 */
public class BaiduMap {

	/** 点击标注的监听。 */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/** 点击地图的监听。 */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.getOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/** 清除全部覆盖物和 InfoWindow。 */
	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.apply(mapStatus);
	}

	/** 替身不做动画，立即生效。 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	/** 按当前状态与视图大小做 Web 墨卡托换算。 */
	public Projection getProjection() {
		return new Projection(mapStatus, mapView.getWidth(), mapView.getHeight());
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/** 替身自带：当前覆盖物（按加入顺序，只读）。 */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
	}

	/** 替身自带：正在显示的 InfoWindow，没有时为 null。 */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** 替身自带：供测试触发点击标注。 */
	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}

	/** 替身自带：供测试触发点击地图。 */
	public OnMapClickListener getOnMapClickListener() {
		return mapClickListener;
	}
}
