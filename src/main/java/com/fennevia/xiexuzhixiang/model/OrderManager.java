/*
 * Process-wide holder for the current Order. getInstance creates the singleton on first use, with
 * init re-checking under the class lock. release drops the singleton, so the stored order goes
 * with it.
 */
package com.fennevia.xiexuzhixiang.model;

/**
 *  当前订单管理
 */
public class OrderManager {
	
	/** 单例 */
	private static OrderManager instance = null;
	
	private Order order;
	
	private OrderManager(){}
	
	public static OrderManager getInstance(){
		if(instance == null) init();
		return instance;
	}
	
	private synchronized static void init(){
		if(instance == null){
			instance = new OrderManager();
		}
	}
	
	public void release(){
		if(instance != null){
			instance = null;
		}
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
	

}
