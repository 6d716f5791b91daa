/*
 * Static helpers that persist user, token and device settings, mostly in the private preferences
 * file "karrobot_shared" (mode 0 is private mode) and one value in UnisCacheUtils. The string
 * setters for phone, shutdown time and account store an empty value as "0". Their getters map both
 * a missing and an empty entry to "0", so callers never see "". Most methods return a default or
 * do nothing on a null context, but the controlled-device methods, getDevicePlayingStatus,
 * setTWLanguage and setUserPassword read the context directly and need it non-null. Saving the
 * controlled device also mirrors its udid and appkey through SharedPreferencesHelper.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.util.UnisCacheUtils;

public class SharedPreferencesUtils {
	/**
	 * Preference keys for each setter and getter pair; a pair must use the same constant, while
	 * the phone number and controlled device use the literal keys "phone_num" and
	 * "controlledDevice" instead.
	 */
	private static final String USER_PASSWORD = "user_password";
	private static final String TW_LANGUAGE = "tw_language";
	private static final String SHARED_USER_PASSPORT = "passport";
	private static final String KEY_FLUSH_TOKEN = "flushToken";
	private static final String KEY_FLUSH_TOKEN_TIME_STAMP = "flushToken_timestamp";
	private static final String USER_PHONE_NUMBER = "user_phone_number";
	private static final String TARGET_SHUTDOWN_TIME = "shut_down_target";
	private static final String DEVICE_STATUS = "device_status";
	private static final String DEVICE_PLAYING_STATUS = "device_playing_status";
	private static final String PLAY_FID = "play_fid";
	private static final String DEVICE_REMINDER_CAPABILITY = "device_reminder_capability";
	private static final String DEVICE_PLAYING_INDEX = "playing_index";

	/**
	 * 保存手机号码
	 */

	public static void setUserPhoneNumber(Context context, String phoneNumber) {
		if (context == null)
			return;
		// phoneNumber must be non-null because equals is called on it; "" is stored as "0", so a
		// cleared number reads back the same as an unset one.
		if (phoneNumber.equals("")) {
			phoneNumber = "0";
		}
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("phone_num", phoneNumber);
		// commit() writes to disk before returning, unlike the apply() used for the controlled
		// device.
		editor.commit();
	}

	public static String getUserPhoneNumber(Context context) {
		if (context == null)
			return "0";
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		String phoneNumber = shared.getString("phone_num", "0");
		// Also catches an empty string stored by other code under the same key, keeping the "0"
		// contract.
		if (phoneNumber.equals("")) {
			return "0";
		}
		return phoneNumber;
	}

	/**
	 * 目标设备关机时间
	 */
	public static void setShutDownTime(Context context, String time) {
		if (context == null)
			return;
		// Same empty-to-"0" rule as the phone number, and time must be non-null; the value is kept
		// as an opaque string in whatever format the caller passes.
		if (time.equals("")) {
			time = "0";
		}
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(TARGET_SHUTDOWN_TIME, time);
		editor.commit();
	}

	public static String getShutDownTime(Context context) {
		if (context == null)
			return "0";
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		String time = shared.getString(TARGET_SHUTDOWN_TIME, "0");
		if (time.equals("")) {
			return "0";
		}
		return time;

	}

	/**
	 * 获取账号id，优先取当前用户信息，否则取保存的passport
	 */
	public static String getAccountId(Context context) {
		if (context == null)
			return "0";
		// Logged-in user info, when present, wins over the stored passport, and its account is
		// returned as-is without the empty-to-"0" mapping.
		UserInfo userInfo = UserInfoUtils.getUserInfo();
		if (userInfo != null) {
			return userInfo.getKarAccount();
		} else {
			SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
			String accountId = shared.getString(SHARED_USER_PASSPORT, "0");
			if (accountId.equals("")) {
				return "0";
			}
			return accountId;
		}
	}

	/**
	 * 获得flushToken
	 */
	public static String getflushToken(Context context) {
		if (context == null)
			return "";
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		// Unlike the "0" getters, the token defaults to "" when unset.
		String token = shared.getString(KEY_FLUSH_TOKEN, "");

		return token;
	}

	/**
	 * 设置flushToken
	 */
	public static void setflushToken(Context context, String state) {
		if (context == null)
			return;
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(KEY_FLUSH_TOKEN, state);
		editor.commit();
	}

	/**
	 * 获得flushTokenTime
	 */
	public static long getflushTokenTime(Context context) {
		if (context == null)
			return 0;
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		// 0 means no timestamp has been saved.
		long time = shared.getLong(KEY_FLUSH_TOKEN_TIME_STAMP, 0);
		return time;
	}

	/**
	 * 设置flushTokenTime
	 */
	public static void setflushTokenTime(Context context, long time) {
		if (context == null)
			return;
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putLong(KEY_FLUSH_TOKEN_TIME_STAMP, time);
		editor.commit();
	}

	public static void setAccountId(Context context, String userid) {
		if (context == null)
			return;
		// userid must be non-null; "" is stored as "0", the same value getAccountId returns when
		// nothing is saved.
		if (userid.equals("")) {
			userid = "0";
		}
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(SHARED_USER_PASSPORT, userid);
		editor.commit();
	}

	/**
	 * 获得设备播放状态
	 */
	public static int getDevicePlayingStatus(Context context) {

		// Context must be non-null; 0 is returned when no playing status has been stored.
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		int playingState = shared.getInt(DEVICE_PLAYING_STATUS, 0);
		return playingState;
	}

	/**
	 * 保存当前控制的目标设备
	 */
	public static void saveControlledDevice(Context context, DeviceInfo info) {
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		// apply() updates the in-memory preferences at once and writes to disk in the background;
		// info must be non-null because its udid and appkey are read next.
		shared.edit().putString("controlledDevice", JsonParseUtil.object2Json(info)).apply();
		// 记录设备udid
		SharedPreferencesHelper.setDeviceUdid(context, info.getUdid());
		// 记录设备的Appkey
		SharedPreferencesHelper.setDeviceAppkey(context, info.getdAppkey());
	}

	/**
	 * 获取当前被控设备
	 */
	public static DeviceInfo getControlledDevice(Context context) {
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		String deviceInfo = shared.getString("controlledDevice", null);
		// isEmpty covers both the null default and an empty string, so callers get null when no
		// device was saved; otherwise JsonParseUtil rebuilds the DeviceInfo from the stored JSON.
		if (!TextUtils.isEmpty(deviceInfo)) {
			return JsonParseUtil.json2Object(deviceInfo, DeviceInfo.class);
		} else {
			return null;
		}
	}

	public static boolean isTWLanguage(Context context) {
		if (context == null)
			return false;
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		boolean isTWLanguage = shared.getBoolean(TW_LANGUAGE, false);
		return isTWLanguage;
	}

	public static void setTWLanguage(Context context, boolean isTWLanguage) {
		// Context must be non-null here, while isTWLanguage returns false on a null context.
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(TW_LANGUAGE, isTWLanguage);
		editor.commit();
	}

	/**
	 * 保存播放的fid
	 */
	public static void savePlayFid(long fid) {

		// Kept in UnisCacheUtils under the DEVICE_PLAYING_INDEX key rather than in the preferences
		// file; getPlayFid reads that same key.
		UnisCacheUtils.put(DEVICE_PLAYING_INDEX, fid);
	}

	/**
	 * 获取fid，无缓存时返回-1
	 */
	public static long getPlayFid() {
		// A missing entry yields -1; otherwise the cached object is cast to Long, so any other
		// type stored under this key would throw ClassCastException.
		if (null == UnisCacheUtils.getResult(DEVICE_PLAYING_INDEX)) {
			return -1;
		}
		return (Long) UnisCacheUtils.getResult(DEVICE_PLAYING_INDEX);
	}

	/**
	 * 保存用户密码
	 */
	public static void setUserPassword(Context context, String password) {
		// Context must be non-null; getUserPassword returns "" on a null context or when nothing
		// was saved.
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(USER_PASSWORD, password);
		editor.commit();
	}

	public static String getUserPassword(Context context) {
		if (context == null)
			return "";
		SharedPreferences shared = context.getSharedPreferences("karrobot_shared", 0);
		String password = shared.getString(USER_PASSWORD, "");

		return password;
	}

}
