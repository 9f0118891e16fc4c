/*
 * Serializable bundle of order-list filter values: caigoudan, CLNPN, and min/max String pairs for
 * zhikuan, zhichang, shuliang and jiaoqi. Nothing here checks that min is at most max.
 */
package com.fennevia.xiexuzhixiang.model;

import java.io.Serializable;

/**
 *  订单列表筛选
 */
public class OrderListShaixuanModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String caigoudan;
	public String CLNPN;
	public String zhikuanmin;
	public String zhikuanmax;
	public String zhichangmin;
	public String zhichangmax;
	public String shuliangmin;
	public String shuliangmax;
	public String jiaoqimin;
	public String jiaoqimax;
	/**
	 * @param caigoudan
	 * @param cLNPN
	 * @param zhikuanmin
	 * @param zhikuanmax
	 * @param zhichangmin
	 * @param zhichangmax
	 * @param shuliangmin
	 * @param shuliangmax
	 * @param jiaoqimin
	 * @param jiaoqimax
	 */
	public OrderListShaixuanModel(String caigoudan, String cLNPN,
			String zhikuanmin, String zhikuanmax, String zhichangmin,
			String zhichangmax, String shuliangmin, String shuliangmax,
			String jiaoqimin, String jiaoqimax) {
		super();
		this.caigoudan = caigoudan;
		// The parameter is cLNPN and the field is CLNPN, so no this. prefix is needed.
		CLNPN = cLNPN;
		this.zhikuanmin = zhikuanmin;
		this.zhikuanmax = zhikuanmax;
		this.zhichangmin = zhichangmin;
		this.zhichangmax = zhichangmax;
		this.shuliangmin = shuliangmin;
		this.shuliangmax = shuliangmax;
		this.jiaoqimin = jiaoqimin;
		this.jiaoqimax = jiaoqimax;
		
	}
	/**
	 * Leaves every filter null, so callers can set fields directly.
	 */
	public OrderListShaixuanModel() {
		super();
	}
	
	
}
