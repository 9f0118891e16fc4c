/*
 * Bare record of one vehicle position, keeping x, y, time and name as strings.
 */
package com.fennevia.xiexuzhixiang.model;

/**
 * 车坐标
 */
public class CarZuobiao {
	
	public String x;
	public String y;
	public String time;
	public String carName;

	
}
