/*
 * Builds each endpoint address by appending a handler path to one of two base URLs. Each base is
 * read once from a system property, with a fixed default, when the class loads.
 */
package com.fennevia.xiexuzhixiang.tools;

public class ConfigInterface {

	// 订单服务器与更新服务器的地址可由系统属性设定
	public static final String IP_URL = System.getProperty("order.server.url", "http://203.0.113.25:8089/");
	public static final String IP_URL_ORDER = IP_URL;
	public static final String IP_URL_UPDATE = System.getProperty("update.server.url", "http://203.0.113.25:8088/");

	// 登录
	public static final String INTERFACE_LOGIN_ORDER = IP_URL_ORDER
			+ "Wap/ClientHandler.ashx";

	// 检查更新
	public static final String INTERFACE_CHECKVERSION_URL = IP_URL_UPDATE + "Wap/DataProcessing.ashx";
	
	// 反馈
	public static final String INTERFACE_FANKUI = IP_URL_ORDER
			+ "Wap/FeedBackHandler.ashx";
	// 退出
	public static final String INTERFACE_EXIT = IP_URL_ORDER
			+ "Wap/WapUserHandler.ashx";
	// 新订单
	public static final String INTERFACE_NEW_ORDER = IP_URL_ORDER
			+ "Wap/PaperBoardOrderHandler.ashx";
	// 纸品材质
	public static final String INTERFACE_PAPER_CAIZHI = IP_URL_ORDER
			+ "Wap/PaperInfoHandler.ashx";
	
	
	
	// 获取店铺顶部图
	public static final String INTERFACE_SHOP_TOPPIC = IP_URL_ORDER + "WAP/BannerHandler.ashx";
	

}
