package com.fennevia.xiexuzhixiang.model;

/**
 * No constructor and no checks. Each public String stays null until assigned, and times are held
 * as text.
 */
public class OrderGuiji {

	public String POL_Id; //主键
	
	public String POL_Oid;//订单id(主键)
	
	public String POL_TPKey;//状态id
	
	public String POL_TPNm;//状态名称
	
	public String State; // 状态(快递取货，供应跟进，交货交单)
	
	public String SetTime; //时间
	
	public String OrderCode;//订单号
	
	public String SID; //主表id
	
	public String POL_Do_Pid;//大标题Id
	
	public String POL_Do_PNm;//大标题name
	
	public String POL_Yi_Tit;//第一个小标题
	
	public String POL_Yi_Con;//第一个内容
	
	public String POL_Er_Tit;//第二个小标题
	
	public String POL_Er_Con;//第二个内容
	
	public String POL_San_Tit;//第三个小标题
	
	public String POL_San_Con;//第三个内容
	
	public String POL_FormJson;//跳转json
	
	public String Remark;//快递说明
	
	public String OrderCodeWeb;//预留
	
	public String crt_tm;//创建时间
}
