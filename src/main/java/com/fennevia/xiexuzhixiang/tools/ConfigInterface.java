package com.fennevia.xiexuzhixiang.tools;

public class ConfigInterface {

	public static final String IP_URL = "http://203.0.113.25:8089/";
	public static final String IP_URL_ORDER = "http://203.0.113.25:8089/";

	// 登录
	public static final String INTERFACE_LOGIN_ORDER = IP_URL_ORDER
			+ "Wap/ClientHandler.ashx";

	// 检查更新
	public static final String INTERFACE_CHECKVERSION_URL = "http://203.0.113.25:8088/Wap/DataProcessing.ashx";
	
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
