/*
 * Public-field record for one material, keeping every value as a String, including gram weight and
 * prices.
 */
package com.fennevia.xiexuzhixiang.model;

public class Caizhi {
	
	public String PM_Id;
	public String PM_Order;
	public String PM_Nm;
	public String PM_Code;
	public String PM_Make_Factory;
	public String PM_G_Weight;//平方克重
	
	public String PM_T_InPrice;//材质采购价
	public String PM_T_Price;  //材质零售价
	
	
	
}
