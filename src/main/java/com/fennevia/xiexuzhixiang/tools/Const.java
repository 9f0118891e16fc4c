/*
 * Shared constants: debug switches, broadcast action strings, Handler message codes, preference
 * keys and result flags used across the app.
 */
package com.fennevia.xiexuzhixiang.tools;

public class Const {
	
	
	/**
	 * ISLOG, ISPRINT, CARMAP_CALLPHONE and ISSHOWADDRESS all copy this value, so changing it
	 * switches them together. PrintTools gates its output on ISPRINT and ISLOG.
	 */
	public static final boolean ISDEBUG = true;
	
	public static final int RESULT_VIEWPAGER = 2;
	
	public static String ACTION_MAINACTIVITY_SHOP_SETURL = "com.fennevia.mcm.mianactivity.shop.seturl.";
	// 清空标记位
	public static String ACTION_MAINACTIVITY_CLEARTAG = "com.fennevia.mcm.mianfragment.mainact.cleartag";
	// button的广播设置标记位
	public static String ACTION_MAINACTIVITY_SETTAG_LOGIN = "com.fennevia.mcm.mianfragment.mainact.settag";
	// 第一次广播
	public static String ACTION_1st_AD_TASK = "com.fennevia.mcm.mianfragment.topad.task";

	// 连接失败时返回的内容
	public static final String MSG_BACK_CONNECT_ERROR = "connect error";

	// loading等待
	public static final int MSG_WHAT_LOGIN_FINISH = 3;
	/**
	 * Handler codes are matched only by value, so every code sent to one handler must be unique.
	 * Login sends 3 and then 4; XiugaiGrenInfoHttp sends 3 and then 2 or 1.
	 */
	public static final int MSG_WHAT_ZHILENG_FINISH = 225;
	public static final int MSG_WHAT_CAIZHI_FINISH = 226;


	// 登录成功
	public static final int MSG_WHAT_LOGIN_SUCCESS = 4;
	
	
	// 轮播图加载
	public static final int MSG_WHAT_GETHOMEPAGER = 23;
	

	public static final int MSG_WHAT_TRADECOSTOM = 11;


	// 检测版本恒定值
	public static final int MSG_WHAT_GETAPKVERSION_UNSAME = 1;
	public static final int MSG_WHAT_GETAPKVERSION_SAME = 2;

	// 记住用户名和密码
	public static final String SHARED_KEY_REMEMBERNAME = "remember_name";
	public static final String SHARED_KEY_REMEMBERPASSWORD = "remember_password";

	public static final String SHARED_KEY_ISREMEMBERPASSWORD = "isRememberPassword";
	/**
	 * Name of the preferences file that SharedPreferenceTools opens for the keys above and for its
	 * literal "uid" and "uname" keys.
	 */
	public static final String SHARED_NAME = "xiexuzhixiang";
	
	public static final boolean ISLOG = ISDEBUG;
	
	public static final boolean ISPRINT = ISDEBUG;
	
	public static final boolean CARMAP_CALLPHONE = ISDEBUG;
	
	public static final String APK_DOWNLOAD_URL = "http://fir.im/zhixiang";
	public static final String APK_VERSION_ID = "13";
	public static final boolean ISSHOWADDRESS = ISDEBUG;
	
	// 轮播图监听
	public static final int MSG_WHAT_HOME_TIMER = 117;
	
	// 初始化标志判定
	public static final int COMMON_FLAG_DEFAULT_INT = -1;
	public static final int COMMON_FLAG_DEFAULT_FAILED = 0;
	/**
	 * XiugaiGrenInfoHttp sends this value to its handler when an update succeeds.
	 */
	public static final int COMMON_FLAG_DEFAULT_SUCCESS = 1;
	
	
}
