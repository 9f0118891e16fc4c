package com.fennevia.xiexuzhixiang.model;

/**
 * 退补货单
 */
public class OrderReturn {
	/**
	 * ID
	 */
	public String Code;
	/**
	 * 订单号
	 */
	public String OrderCode;
	
	/**
	 * 客户代码
	 */
	public String CustomCode;
	
	/**
	 * 比例
	 */
	public String Amount;
	
	/**
	 * 单件运价
	 */
	public String Freight;
	
	/**
	 * 运价
	 */
	public String FreightSquare;
	/**
	 * 总价格
	 */
	public String PricePaperBoard;
	/**
	 * 订货日期
	 */
	public String Date;
	
	/**
	 * 备注
	 */
	public String Reason;
	/**
	 * 交货地点
	 */
	public String DeliveryCode;
	/**
	 * 总金额
	 */
	public String Money;
	/**
	 * 纸张价格
	 */
	public String ZHJG;
	 
	
	
}
