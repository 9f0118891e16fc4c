/*
 * Plain holder for one map point: a Baidu LatLng plus time, name and speed text and an online
 * flag, used through accessors.
 */
package com.fennevia.xiexuzhixiang.model;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的一个标记点：位置、时间、名称、速度、在线状态
 */
public class MapMarker {

	/**
	 * Baidu map coordinate where the marker sits.
	 */
	private LatLng location;
	private String time;
	private String uname;
	private String speed;
	private boolean stat;

	public LatLng getLocation() {
		return location;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getSpeed() {
		return speed;
	}

	public boolean isStat() {
		return stat;
	}
}
