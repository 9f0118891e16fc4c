/*
 * Holds sort option labels as string constants, grouped in pairs for each sort key, whose values
 * are compared as exact strings.
 */
package com.fennevia.xiexuzhixiang.tools;

public class OrderSortType {
	public static final String 下单日期由远到近 = "下单日期由远到近";
	public static final String 下单日期由近到远  = "下单日期由近到远 ";
	public static final String 交期由近到远  = "交期由近到远 ";
	public static final String 交期由远到近 = "交期由远到近";
	
	public static final String 数量由多到少 = "数量由多到少"; 
	public static final String 数量由少到多  = "数量由少到多 "; 
	
	public static final String 状态由近到远 = "状态由近到远 ";
	public static final String 状态由远到近  = "状态由远到近";
	
	public static final String 平米数由大到小  = "平米数由大到小";
	public static final String 平米数由小到大 = "平米数由小到大";
}
