/*
 * Shared push constants: integer brand codes that key the strategy map, configuration strings,
 * brand names and a token error marker.
 */
package com.altemex.kar.communicate;

public class PushConstant {

	/**
	 * 通讯方式类型:
	 * 0  普通直连
	 * 1  小米厂商推送
	 * 2  华为厂商推送
	 */
	public static final int BRAND_OTHER = 0;
	public static final int BRAND_MI = 1;
	public static final int BRAND_HUAWEI = 2;

	/**
	 * These three strings are mutable statics, so any code can replace them at runtime.
	 */
	public static String APP_ID = "YOUR_MI_PUSH_APP_ID"; // 注册的小米推送， 申请的应用ID
	public static String APP_KEY = "YOUR_MI_PUSH_APP_KEY"; // 注册的小米推送，申请的应用AppKey
	public static String PACKAGE_NAME = "com.altemex.karrobot"; // 主工程的主包名

	public static final String XIAOMI = "Xiaomi";
	public static final String HUAWEI = "HUAWEI";

	public static final String TOKEN_ERROR = "token_error";

}
