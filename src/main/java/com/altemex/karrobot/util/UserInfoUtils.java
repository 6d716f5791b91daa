/*
 * Saves the signed-in account as JSON in the private "karrobot_shared" preferences and keeps the
 * user profile in an in-memory cache under "user_info". logout clears the stored tokens, the last
 * account and the account JSON before returning to the login screen.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenlator.karrobot.R;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;

/**
 * 鉴权信息和账号信息的管理工具类
 */
public class UserInfoUtils {
    private static final String SHARED_USERINFO = "userinfo";

    /**
     * 获取账号信息
     */
    public static AccountResult getAccountResult(Context context) {
        // A null context yields null instead of throwing.
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        String userinfo = sharedPreferences.getString(SHARED_USERINFO, "");
        return JsonParseUtil.json2Object(userinfo, AccountResult.class);
    }

    /**
     * 设置账号信息
     */
    public static void setAccountResult(Context context, AccountResult accountResult) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SHARED_USERINFO, JsonParseUtil.object2Json(accountResult));
        // commit writes synchronously. Its boolean result is ignored, so a failed write goes
        // unnoticed.
        edit.commit();
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        // Whatever is cached under "user_info" must be a UserInfo, or this cast throws
        // ClassCastException.
        return (UserInfo) UnisCacheUtils.getResult("user_info");
    }

    /**
     * 缓存用户信息
     */
    public static void setUserInfo(UserInfo userInfo) {
        UnisCacheUtils.put("user_info", userInfo);
    }

    /**
     * Clears credentials before navigating to login. The context must be an Activity, because it
     * is cast in order to set the transition and finish the screen.
     */
    public static void logout(final Context context) {
        SharedPreferencesUtils.setflushToken(context, "");
        SharedPreferencesUtils.setflushTokenTime(context, 0L);
        SharedPreferencesHelper.setAccessToken(context, null);
        SharedPreferencesHelper.setLastKarAccount(context, null);
        UserInfoUtils.setAccountResult(context, null);
        ActivityJumpUtils.toLoginClearTask(context);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        ((Activity) context).finish();

    }
}
