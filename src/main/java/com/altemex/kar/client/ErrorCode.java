/*
 * Defines integer error codes grouped by range (general 1001–2000, login and user 2001–3000,
 * device 3001–4000, relay 4001–5000, server 5001–6000, internal 9998 and 9999), and turns codes
 * and error replies into values callers can use. errorMsg maps a code to a Chinese message for
 * display. The parse methods take a raw JSON reply and pull out errorCode, err, returnCode or
 * message, giving back an empty string or null instead of throwing when the text is empty,
 * malformed or lacks the field.
 */
package com.altemex.kar.client;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCode {

	/* 通用错误码 1001-2000 */
	
	/**
	 * 必填参数无值
	 */
	public static final int NO_VALUE_FOR_REQUIRED_PARA = 1001;
	
	/**
	 * 参数无效
	 */
	public static final int INVALID_VALUE = 1002;
	
	/**
	 * 发送验证码失败
	 */
	public static final int SEND_VERI_CODE_FAILED = 1003;
	
	/**
	 * 错误的验证码
	 */
	public static final int NOT_CORRENT_VERI_CODE = 1004;
	
	/**
	 * 数据库错误
	 */
	public static final int DB_ERROR = 1005;
	
	/**
	 * 注册失败
	 */
	public static final int REG_FAILED = 1006;
	
	/* 登录/用户错误码 2001-3000 */
	
	/**
	 * 登录失败
	 */
	public static final int LOGIN_FAILED = 2001;
	
	/**
	 * 获取用户信息失败
	 */
	public static final int GET_USER_INFO_FAILED = 2002;
	
	/**
	 * 更新用户信息失败
	 */
	public static final int UPDATE_USER_INFO_FAILED = 2003;
	
	/**
	 * 更新头像失败
	 */
	public static final int UPDATE_AVATOR_FAILED = 2004;
	
	/**
	 * 没有在登录状态
	 */
	public static final int NOT_LOGIN = 2005;
	
	/**
	 * 获取通行证失败
	 */
	public static final int GET_PASSPORT_FAILED = 2006;
	
	/**
	 * 更新设备信息失败
	 */
	public static final int UPDATE_DEVICE_INFO_FAILED = 2007;
	
	/**
	 * 获取设备信息失败
	 */
	public static final int GET_DEVICE_INFO_FAILED = 2008;

	/**
	 * 调用数据服务根据id获取播放地址异常
	 */
	public static final int GET_DC_PLAY_URL_EXCEPTION = 2009;
	
	/**
	 * 访问数据服务返回异常
	 */
	public static final int DATA_SERVICE_ACCESS_FAILD_CODE = 2010;
	
	/* 设备错误码 3001-4000 */
	
	/**
	 * 重置密码失败
	 */
	public static final int RESET_PW_FAILED = 3001;
	
	/**
	 * 设备已经被绑定
	 */
	public static final int HAS_BEEN_BOUND = 3002;
	
	/**
	 * 绑定失败
	 */
	public static final int BOUND_FAILED = 3003;
	
	/**
	 * 无效的请求参数
	 */
	public static final int INVALID_REQUEST_PARA = 3004;
	
	/**
	 * 没有用户信息需要更新
	 */
	public static final int NO_USER_INFO_TO_UPDATE = 3005;
	
	/**
	 * 没有设备信息需要更新
	 */
	public static final int NO_BIND_INFO_TO_UPDATE = 3006;
	
	/**
	 * 解绑失败
	 */
	public static final int UNBOUND_FAILED = 3007;
	
	/**
	 * 设备没有被绑定
	 */
	public static final int HAS_NOT_BEEN_BOUND = 3008;
	
	/**
	 * 没有设备信息可以更新
	 */
	public static final int NO_DEVICE_INFO_TO_UPDATE = 3009;
	
	/**
	 * 设备账号已达到最大值
	 */
	public static final int AUTHORIZED_ACCOUNT_IS_MAX = 3010;
	
	/**
	 * 授权失败
	 */
	public static final int AUTHORIZATION_FAILED = 3011;
	
	/**
	 * 当前账号为授权账号
	 */
	public static final int AUTHORIZATION_USER = 3012;
	
	/* 中转服务错误码 4001-5000 */
	
	/**
	 * 设备不在线
	 */
	public static final int DEVICE_IS_OFFLINE = 4001;
	
	/**
	 * 签名验证失败
	 */
	public static final int VALID_SIGNATURE_FAILED = 4002;
	
	/**
	 * 验证用户中心token异常
	 */
	public static final int VALID_TOKEN_FAILED = 4003;
	
	/**
	 * 请求时间戳超出了请求有效期
	 */
	public static final int VALID_TIMESTAMP_FAILED = 4004;
	
	/**
	 * 请求参数缺失
	 */
	public static final int VALID_PARAM_LOST_FAILED = 4005;
	
	/**
	 * 请求过于频繁
	 */
	public static final int FREQUENT_REQUEST = 4006;
	
	/**
	 * 该登录用户没有操作设备的权限
	 */
	public static final int USER_NO_UDID_PURVIEW = 4007;
	
	/**
	 * 用户中心其它异常
	 */
	public static final int USER_CENTER_OTHER_EXCEPTION = 4008;
	
	/**
	 * 请求参数不是有效的json格式
	 */
	public static final int REQ_PARAM_PARSE_JSON_FAILED = 4009; 
	
	/**
	 * 请求参数格式化异常
	 */
	public static final int REQ_PARAM_FORMAT_EXCEPTION = 4010; 
	
	/**
	 * 中转指令下发超长
	 */
	public static final int CMD_TRANS_EXCEED_LENGTH = 4011; 
	
	/* 服务端错误码 5001-6000 */
	
	/**
	 * 服务端处理异常
	 */
	public static final int SERVER_PROCESS_EXCEPTION = 5001;
	
	/* 用户中心服务错误码 */
	
	public static final String UC_CORREST = "uc_0000";
	
	/* 内部错误 */
	
	/**
	 * 内部未知错误
	 */
	public static final int INNER_UNKOWN_ERROR = 9999;
	
	/**
	 * 网络出错
	 */
	public static final int NET_ERROR = 9998;
	
	/**
	 * Codes without a case here, including INNER_UNKOWN_ERROR and NET_ERROR, go to the default
	 * branch, so errorMsg(9998) returns the generic "other error" text. Each case returns
	 * directly, so no case falls through into the next.
	 */
	public static String errorMsg(int errorCode){
		switch (errorCode) {
		
		case NO_VALUE_FOR_REQUIRED_PARA:{
			return "必填参数无值";
		}
		
		case INVALID_VALUE:{
			return "参数无效";
		}
		
		case SEND_VERI_CODE_FAILED:{
			return "发送验证码失败";
		}
		
		case NOT_CORRENT_VERI_CODE:{
			return "错误的验证码";
		}
		
		case DB_ERROR:{
			return "数据库错误";
		}
		case REG_FAILED:{
			return "注册失败";
		}
		
		case LOGIN_FAILED:{
			return "登录失败";
		}
		
		case GET_USER_INFO_FAILED:{
			return "获取用户信息失败";
		}
		
		case UPDATE_USER_INFO_FAILED:{
			return "更新用户信息失败";
		}
		
		case UPDATE_AVATOR_FAILED:{
			return "更新头像失败";
		}
		
		case NOT_LOGIN:{
			return "没有在登录状态";
		}
		case GET_PASSPORT_FAILED:{
			return "获取通行证失败";
		}
		
		case UPDATE_DEVICE_INFO_FAILED:{
			return "更新设备信息失败";
		}
		
		case GET_DEVICE_INFO_FAILED:{
			return "获取设备信息失败";
		}
		
		case RESET_PW_FAILED:{
			return "重置密码失败";
		}
		
		case HAS_BEEN_BOUND:{
			return "设备已经被绑定";
		}
		
		case BOUND_FAILED:{
			return "绑定失败";
		}
		
		case INVALID_REQUEST_PARA:{
			return "无效的请求参数";
		}
		
		case NO_USER_INFO_TO_UPDATE:{
			return "没有用户信息需要更新";
		}
		
		case NO_BIND_INFO_TO_UPDATE:{
			return "没有设备信息需要更新";
		}
		
		case UNBOUND_FAILED:{
			return "解绑失败";
		}
		
		case HAS_NOT_BEEN_BOUND:{
			return "设备没有被绑定";
		}
		
		case NO_DEVICE_INFO_TO_UPDATE:{
			return "没有设备信息可以更新";
		}
		
		case DEVICE_IS_OFFLINE:{
			return "当前设备不在线";
		}
		
		case VALID_SIGNATURE_FAILED:{
			return "签名验证失败";
		}
		
		case VALID_TOKEN_FAILED:{
			return "验证用户中心token异常";
		}
		
		case VALID_TIMESTAMP_FAILED:{
			return "请求时间戳超出了请求有效期";
		}
		
		case VALID_PARAM_LOST_FAILED:{
			return "请求参数缺失";
		}
		
		case SERVER_PROCESS_EXCEPTION:{
			return "服务端处理异常";
		}
		
		case GET_DC_PLAY_URL_EXCEPTION:{
			return "调用数据服务根据id获取播放地址异常";
		}
		
		case DATA_SERVICE_ACCESS_FAILD_CODE:{
			return "访问数据服务返回异常";
		}
		
		case FREQUENT_REQUEST:{
			return "请求过于频繁";
		}
		
		case USER_NO_UDID_PURVIEW:{
			return "该登陆用户没有操作设备权限";
		}
		
		case USER_CENTER_OTHER_EXCEPTION:{
			return "用户中心其它异常";
		}
		
		case REQ_PARAM_PARSE_JSON_FAILED:{
			return "请求参数不是有效JSON格式";
		}
		
		case REQ_PARAM_FORMAT_EXCEPTION:{
			return "请求参数格式化异常";
		}
		
		case CMD_TRANS_EXCEED_LENGTH:{
			return "中转指令下发超长";
		}
		
		case AUTHORIZED_ACCOUNT_IS_MAX:{
			return "设备账号已达到最大值";
		}
		
		case AUTHORIZATION_FAILED:{
			return "授权失败";
		}
		
		case AUTHORIZATION_USER:{
			return "当前账号为授权账号";
		}
		default:
			return "其他错误";
		}
	}
	
	/**
	 * 获取返回的错误码
	 * errorCode/err 返回数字，returnCode 返回字符串
	 */
	public static  Object getErrorCode(String errorJson){
		// The result type depends on the branch: Integer for errorCode or err, String for
		// returnCode, and null when nothing matches or parsing fails, so callers must check the
		// type before casting.
		Object objParseObject = null;
		try {
			JSONObject json = new JSONObject(errorJson);

			// errorCode and err are looked up as keys of the parsed object, so text such as
			// "error" inside a value does not select either branch.
			if (json.has("errorCode")) {
				// Checked first, so a reply holding both errorCode and err yields errorCode.
				objParseObject = json.getInt("errorCode");
			} else if (json.has("err")) {
				objParseObject = json.getInt("err");
			} else if (errorJson.contains("returnCode")) {
				// This branch tests the raw text, not the keys: if "returnCode" appears only
				// inside a value, getString throws and the method returns null.
				objParseObject = json.getString("returnCode");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objParseObject;

	}
	
	/**
	 * 解析错误码
	 */
	public static String parseKarErrorCode(String errorJson){
		// Null or empty input returns "" without parsing.
		if(TextUtils.isEmpty(errorJson)){
			return "";
		}
		try {
			JSONObject json = new JSONObject(errorJson);
			// These tests run on the raw text, so "err" also matches a key such as "error": for
			// {"error":"x"} the first test fails, the second passes, getString("err") throws, and
			// the result is "". errorCode is tried first because its text also contains "err".
			if(errorJson.contains("errorCode")){
				// getString also returns a number as text, e.g. {"errorCode":1001} gives "1001".
				return json.getString("errorCode");
			}else if(errorJson.contains("err")){
				return json.getString("err");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// "" covers no code found, malformed JSON and a failed lookup alike; callers cannot tell
		// these apart.
		return "";
	}
	
	/**
	 * Returns the reply's returnCode as text, which callers can compare with UC_CORREST using
	 * equals; empty input, a reply without that text, or malformed JSON gives "".
	 */
	public static String parseUCErrorCode(String errorJson){
		if(TextUtils.isEmpty(errorJson)){
			return "";
		}
		try {
			
			JSONObject json = new JSONObject(errorJson);
			// As in the other parsers, the test matches raw text, so "returnCode" inside a value
			// passes it, and the failed lookup then returns "".
			if(errorJson.contains("returnCode")){
				return json.getString("returnCode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Returns the reply's message field, or "" for empty input, a reply without that text, or
	 * malformed JSON.
	 */
	public static String parseUCErrorMsg(String errorJson){
		if(TextUtils.isEmpty(errorJson)){
			return "";
		}
		try {
			JSONObject json = new JSONObject(errorJson);
			if(errorJson.contains("message")){
				return json.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	

}
