/*
 * Numbers the order states from 1 to 7 and joins them into comma-separated lists.
 */
package com.fennevia.xiexuzhixiang.tools;

public class OrderStateType {
	// 订单状态
	public static final int 待确认 = 1;
	public static final int 已确认 = 2;
	public static final int 已排产 = 3;
	public static final int 已排车 = 4;
	public static final int 已发车 = 5;
	public static final int 已回签 = 6;
	public static final int 退补货 = 7;
	
	/**
	 * Returns "1,2,3,4,5,6,7"; only the last value has no comma after it.
	 */
	public static String getAllType(){
		StringBuilder sb = new StringBuilder();
		sb.append(待确认).append(",");
		sb.append(已确认).append(",");
		sb.append(已排产).append(",");
		sb.append(已排车).append(",");
		sb.append(已发车).append(",");
		sb.append(已回签).append(",");
		sb.append(退补货);
		return sb.toString();
	}
	
	/**
	 * Returns "1,2,3,4,5", leaving out states 6 and 7.
	 */
	public static String getUnfinishedType(){
		StringBuilder sb = new StringBuilder();
		sb.append(待确认).append(",");
		sb.append(已确认).append(",");
		sb.append(已排产).append(",");
		sb.append(已排车).append(",");
		sb.append(已发车);
		return sb.toString();
	}
}
