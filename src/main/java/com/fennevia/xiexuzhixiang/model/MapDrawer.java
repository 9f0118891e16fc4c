/*
 * Draws markers and route lines onto a BaiduMap passed into each call. The list methods first copy
 * every MapMarker's location and a multi-line info string into two parallel lists, clear the map,
 * then add one marker per point through addMarker. addMarker takes its icon from simbol by type
 * constant, uses the list index as zIndex and stores the info text as the marker title. The
 * single-point methods clear the map and add one marker at zIndex 0, and some of them re-centre
 * the view. The only state held is the static shared instance: release clears it, and the next
 * getInstance builds a new one.
 */
package com.fennevia.xiexuzhixiang.model;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fennevia.xiexuzhixiang8089.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 地图绘制类，单例模式，用法：
 * //创建对象
 * MapDrawer drawer = MapDrawer.getInstance();
 * drawer.drawMarkers(......);
 * 
 * //用完如果需要的话销毁绘制类对象
 * drawer.release();
 * drawer = null;
 */
public class MapDrawer {
	
	/**
	 * These values are passed as type to simbol(). They must stay distinct, as each is a case label
	 * in simbol().
	 */
	public static final int SIMBOL_ONLINE = 1;
	
	public static final int SIMBOL_OFFLINE = 0;
	
	public static final int SIMBOL_HISTORY = 2;
	
	/**
	 * SIMBOL_DEFAULT shares its branch with the default case, so any unknown type also gets the
	 * generic icon.
	 */
	public static final int SIMBOL_DEFAULT = -1;
	
	public static final int SIMBOL_CAR_START = 3;
	
	public static final int SIMBOL_CAR_END = 4;
	
	public static final int SIMBOL_CAR_MID = 5;
	
	/**
	 * Created on the first getInstance call and set back to null by release.
	 */
	private static MapDrawer mDrawer;
	
	public static MapDrawer getInstance(){
		if(mDrawer == null) mDrawer = new MapDrawer();
		return mDrawer;
	}

	/**
	 * Every point gets the history icon, and its info is the time and the user name on two lines.
	 * The view is centred on the first point only when the list is non-empty.
	 */
	public void drawHistoryMarkers(BaiduMap mBaiduMap,List<MapMarker> marks){
		//清空所有标记点
		List<LatLng> llist = new ArrayList<LatLng>();
		List<String> ilist = new ArrayList<String>();
		for(int i = 0;i<marks.size();i++){
			llist.add(marks.get(i).getLocation());
			String info = marks.get(i).getTime()+"\n"+marks.get(i).getUname();
			ilist.add(info);
		}
		// The map is cleared after the lists are built and before any marker is added, so
		// everything drawn earlier, including polylines, is removed.
		mBaiduMap.clear();
		for(int i = 0;i<llist.size();i++){
			int type = SIMBOL_HISTORY;
			addMarker(mBaiduMap, llist.get(i), i, ilist.get(i), type);
		}
		if(llist.size() > 0)
			centerTo(mBaiduMap, llist.get(0));
		
	}
	
	/**
	 * When ischeck is false, only the first and last points are marked. When it is true, every
	 * point is marked. Example with three points: indexes 0, 1 and 2 get the start, mid and end
	 * icons, and with ischeck false index 1 is skipped. The info adds the speed followed by 公里.
	 */
	public void drawHistoryCarMarkers(boolean ischeck,BaiduMap mBaiduMap,List<MapMarker> marks,ProgressDialog progressDialog){
		//清空所有标记点
		List<LatLng> llist = new ArrayList<LatLng>();
		List<String> ilist = new ArrayList<String>();
		for(int i = 0;i<marks.size();i++){
			llist.add(marks.get(i).getLocation());
			String info = marks.get(i).getTime()+"\n"+marks.get(i).getSpeed()+"公里"+"\n"+marks.get(i).getUname();
			ilist.add(info);
		}
		mBaiduMap.clear();
		for(int i = 0;i<llist.size();i++){
			int type = SIMBOL_CAR_MID;
			// Index 0 is tested first, so a one-point list gets the start icon and never the end
			// icon.
			if(i == 0) type = SIMBOL_CAR_START;
			else if(i == llist.size()-1) type = SIMBOL_CAR_END;
				if(ischeck||i==0||i==llist.size()-1){
					addMarker(mBaiduMap, llist.get(i), i, ilist.get(i), type);
				}
		}
		if(llist.size() > 0)
			centerTo(mBaiduMap, llist.get(0));
		// The line is drawn only for 2 to 10000 points. The single & evaluates both comparisons,
		// which gives the same result here as &&.
		if(llist.size() >= 2&llist.size()<=10000)
			drawPolyline(mBaiduMap, llist);
		// A null dialog is allowed and is simply skipped.
		if(progressDialog!=null){
			Log.e("map", "dismiss");
			progressDialog.dismiss();
		}
		
	}
	
	/**
	 * Both the icon and the status line come from isStat(). Unlike the history methods, the view
	 * is not moved.
	 */
	public void drawMarkers(BaiduMap mBaiduMap,List<MapMarker> marks){
		//清空所有标记点
		List<LatLng> llist = new ArrayList<LatLng>();
		List<String> ilist = new ArrayList<String>();
		for(int i = 0;i<marks.size();i++){
			llist.add(marks.get(i).getLocation());
			String info = marks.get(i).getTime()+"\n"+marks.get(i).getUname()+"\n"+(marks.get(i).isStat()?"状态: 在线":"状态: 不在线");
			ilist.add(info);
		}
		mBaiduMap.clear();
		for(int i = 0;i<llist.size();i++){
			int type = marks.get(i).isStat()?SIMBOL_ONLINE:SIMBOL_OFFLINE;
			addMarker(mBaiduMap, llist.get(i), i, ilist.get(i), type);
		}
	}
	
	
	/**
	 * Every point uses the online icon whatever isStat() returns, and the view is not moved.
	 */
	public void drawCarMarkers(BaiduMap mBaiduMap,List<MapMarker> marks){
		//清空所有标记点
		List<LatLng> llist = new ArrayList<LatLng>();
		List<String> ilist = new ArrayList<String>();
		for(int i = 0;i<marks.size();i++){
			llist.add(marks.get(i).getLocation());
			String info = marks.get(i).getTime()+"\n"+marks.get(i).getUname();
			ilist.add(info);
		}
		mBaiduMap.clear();
		for(int i = 0;i<llist.size();i++){
			int type = SIMBOL_ONLINE;
			addMarker(mBaiduMap, llist.get(i), i, ilist.get(i), type);
		}
	}
	/*
	 * 绘制一个标记点
	 */
	public void drawCarMarker(BaiduMap mBaiduMap,MapMarker p){
		//1.先清空地图上的标记
		clearMap(mBaiduMap);
		//2.在地图上绘制标记点
		LatLng ll = p.getLocation();
		// The online icon is always used at zIndex 0, and unlike drawMarker the view is not
		// centred.
		int type = SIMBOL_ONLINE;
		String info = p.getTime()+"\n"+p.getUname();
		addMarker(mBaiduMap, ll, 0, info, type);
	}
	/*
	 * 绘制一个标记点
	 */
	public void drawMarker(BaiduMap mBaiduMap,MapMarker p){
		//1.先清空地图上的标记
		clearMap(mBaiduMap);
		//2.在地图上绘制标记点
		LatLng ll = p.getLocation();
		int type = p.isStat()?SIMBOL_ONLINE:SIMBOL_OFFLINE;
		String info = p.getTime()+"\n"+p.getUname()+"\n"+(p.isStat()?"状态: 在线":"状态: 不在线");
		// addMarker returns the same LatLng it was given, so ll is unchanged here.
		ll = addMarker(mBaiduMap, ll, 0, info, type);
		centerTo(mBaiduMap, ll);
	}
	/**
	 * Same as drawMarker, except that the info has no status line. The icon still follows
	 * isStat().
	 */
	public void drawSingleMarker(BaiduMap mBaiduMap,MapMarker p){
		clearMap(mBaiduMap);
		LatLng ll = p.getLocation();
		int type = p.isStat()?SIMBOL_ONLINE:SIMBOL_OFFLINE;
		String info = p.getTime()+"\n"+p.getUname();
		ll = addMarker(mBaiduMap, ll, 0, info, type);
		centerTo(mBaiduMap, ll);
	}
	/**
	 * Adds the marker and stores markerInfo as its title. The cast relies on addOverlay returning
	 * a Marker for MarkerOptions.
	 */
	private LatLng addMarker(BaiduMap mBaiduMap,LatLng ll,int i,String markerInfo,int type){
		OverlayOptions oo = new MarkerOptions().position(ll).icon(simbol(type)).zIndex(i);
		Marker m = (Marker) mBaiduMap.addOverlay(oo);
		m.setTitle(markerInfo);
		return ll;
	}
	/**
	 * Maps a type constant to its drawable. SIMBOL_DEFAULT and any unlisted value fall through to
	 * ic_loc.
	 */
	private BitmapDescriptor simbol(int type){
		BitmapDescriptor simbol = null;
		switch (type) {
			case SIMBOL_ONLINE: simbol = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_online);break;
			case SIMBOL_OFFLINE:simbol = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_offline);break;
			case SIMBOL_HISTORY:simbol = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_history);break;
			case SIMBOL_CAR_START:simbol = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_start);break;
			case SIMBOL_CAR_END:simbol = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_end);break;
			case SIMBOL_CAR_MID:simbol = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_mid);break;
			case SIMBOL_DEFAULT:
			default:simbol = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc);break;
		}
		return simbol;
	}
	public void centerTo(BaiduMap mBaiduMap,LatLng ll){
		if(ll != null){
			// Animates to the point at a fixed zoom of 16. A null point is ignored, so callers may
			// pass null.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16.0f);
			mBaiduMap.animateMapStatus(u);
		}
	}
	/**
	 * 绘制线路
	 * @param mBaiduMap
	 * @param list
	 */
	public void drawPolyline(BaiduMap mBaiduMap,List<LatLng> list){
		//设置折线的属性  
		OverlayOptions op = new PolylineOptions()  
		    .points(list).color(Color.rgb(0x4d, 0x98, 0xdd)).width(10);
		//在地图上绘制折线  
		mBaiduMap.addOverlay(op);
	}
	/**
	 * Returns DistanceUtil's straight distance between the two points, in metres.
	 */
	public double calculateDistance(BaiduMap mBaiduMap,LatLng p1,LatLng p2){
		return DistanceUtil.getDistance(p1, p2);
	}
	public void clearMap(BaiduMap mBaiduMap){
		mBaiduMap.clear();
	}
	
	/**
	 * Only drops the static reference. An object already held stays usable, and the next
	 * getInstance creates a fresh one.
	 */
	public void release(){
		if(mDrawer != null) mDrawer = null;
	}
}
