/*
 * Keeps SDK settings in Android SharedPreferences. Each static getter or setter opens the
 * "karsdk_shared" file by name and reads or writes one key. On a null Context, getters return "",
 * 0 or false and setters write nothing, except setTWLanguage, which has no null check. OkHttpUtils
 * reads the TW flag stored here while building each request. A synchronized, lazily created
 * instance wraps a second file, named on the first getInstance call, with one reused Editor
 * serving saveStringValue. Writes use commit, which finishes the write before returning.
 */
package com.altemex.kar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesHelper {

    private Context mContext;

    /**
     * The file opened under the alias name from the first getInstance call. It is separate from
     * "karsdk_shared" unless that alias is the same name.
     */
    private SharedPreferences sp;

    /**
     * Created once and never replaced, so the Context and alias from the first call stay in use.
     */
    private static SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Created once in the constructor and reused by every saveStringValue call.
     */
    private SharedPreferences.Editor mEditor;

    private static final String TIME_DIFFERENCE = "time_difference";

    private static final String TW_LANGUAGE = "tw_language";

    private static final String LAST_KAR_ACCOUNT = "last_kar_account";

    /** 小米推送缓存消息*/
    private static final String NOTIFICATION_MESSAGE = "notification_message";

    private SharedPreferencesHelper(Context context, String aliasName) {
        mContext=context;
        sp = mContext.getSharedPreferences(aliasName, Context.MODE_PRIVATE);
        mEditor = sp.edit();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance. Later aliasName
     * values are ignored and the first file is returned.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context dmApplicationContext, String aliasName) {
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(dmApplicationContext, aliasName);
        }
        return sharedPreferencesHelper;
    }

    /**
     * @category 保存String value
     */
    public boolean saveStringValue(String key, String value) {
        // An empty or null key writes nothing, but commit still runs and its result is returned.
        if (!TextUtils.isEmpty(key)) {
            mEditor.putString(key, value);
        }
        return mEditor.commit();
    }

    /**
     * @category 获取保存的String value
     */
    public String getStringValue(String key, String devaultValue) {
        // Reads from the alias file, not from "karsdk_shared".
        return sp.getString(key, devaultValue);
    }

    /**
     * @category 获取时间差
     */
    public static long getTimeDifference(Context context) {
        // A null Context gives 0, the same as an unset value, so callers cannot tell the two
        // apart.
        if (context == null) {
            return 0;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // The value is stored as a long, and 0 is the default.
        return mShare.getLong(TIME_DIFFERENCE, 0);
    }

    /**
     * @category 设置时间差
     */
    public static void setTimeDifference(Context context, long pDifference) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putLong(TIME_DIFFERENCE, pDifference);
        // The boolean result of commit is not returned, so a failed write is silent. The other
        // static setters do the same.
        editor.commit();
    }

    public static String getDeviceUdid(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // The key "karsdk_device_udid" is separate from the appkey and token keys in the same
        // file.
        return mShare.getString("karsdk_device_udid", "");
    }

    /**
     * @category 保存Udid
     */
    public static void setDeviceUdid(Context context, String pDeviceUdid) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("karsdk_device_udid", pDeviceUdid);
        editor.commit();
    }

    /**
     * @category 保存小米推送消息
     */
    public static void setMiNotificationMessage(Context context, String message) {
        // A null Context means the message is not stored.
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString(NOTIFICATION_MESSAGE, message);
        editor.commit();
    }

    /**
     * @category 获取小米推送消息
     */
    public static String getMiNotificationMessage(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // Returns "" when nothing was stored or the Context is null.
        return mShare.getString(NOTIFICATION_MESSAGE, "");
    }

    public static String getDeviceAppkey(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // The key "karsdk_device_appkey" is distinct from "karsdk_appkey", used by getAppkey, so
        // the two values are stored independently.
        return mShare.getString("karsdk_device_appkey", "");
    }

    /**
     * @category 保存appkey
     */
    public static void setDeviceAppkey(Context context, String pDeviceAppkey) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("karsdk_device_appkey", pDeviceAppkey);
        editor.commit();
    }

    public static String getAccessToken(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // Returns "" when no token was stored or the Context is null.
        return mShare.getString("karsdk_accesstk", "");
    }

    /**
     * @category 保存access_token
     */
    public static void setAccessToken(Context context, String pAccessToken) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        // Overwrites any previous value under "karsdk_accesstk". A null token is stored as null.
        editor.putString("karsdk_accesstk", pAccessToken);
        editor.commit();
    }

    /**
     * @category 获取最近登录app用户名
     */
    public static String getLastKarAccount(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // The default is "", so an empty result also covers a null Context.
        return mShare.getString(LAST_KAR_ACCOUNT, "");
    }

    /**
     * @category 保存app登录用户名
     */
    public static void setLastKarAccount(Context context, String pKarAccount) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString(LAST_KAR_ACCOUNT, pKarAccount);
        editor.commit();
    }

    public static String getFlushToken(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // Returns "" when unset, like the other string getters.
        return mShare.getString("karsdk_flushtk", "");
    }

    /**
     * @category 保存flush_token
     */
    public static void setFlushToken(Context context, String pFlushToken) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("karsdk_flushtk", pFlushToken);
        editor.commit();
    }

    public static String getAppkey(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // Reads "karsdk_appkey", not "karsdk_device_appkey".
        return mShare.getString("karsdk_appkey", "");
    }

    /**
     * @category 保存appkey
     */
    public static void setAppkey(Context context, String pAppkey) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("karsdk_appkey", pAppkey);
        editor.commit();
    }

    public static String getSecret(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // Returns "" when unset or when the Context is null.
        return mShare.getString("karsdk_secret", "");
    }

    /**
     * @category 保存secret
     */
    public static void setSecret(Context context, String pSecret) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putString("karsdk_secret", pSecret);
        editor.commit();
    }

    /**
     * @category 获取当前音频资源ID
     */
    public static long getCurrentAudioId(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // Returns 0 when unset or when the Context is null.
        return mShare.getLong("karsdk_current_audio_id", 0);
    }

    /**
     * @category 保存当前音频资源Id
     */
    public static void setCurrentAudioId(Context context, long pCurrentAudioId) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putLong("karsdk_current_audio_id", pCurrentAudioId);
        editor.commit();
    }

    /**
     * @category 获取当前音频资源所在专辑ID
     */
    public static long getCurrentAlbumId(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // Returns 0 when unset or when the Context is null.
        return mShare.getLong("karsdk_current_album_id", 0);
    }

    /**
     * @category 保存当前音频资源所在专辑ID
     */
    public static void setCurrentAlbumId(Context context, long pCurrentAlbumId) {
        if (context == null) {
            return ;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putLong("karsdk_current_album_id", pCurrentAlbumId);
        editor.commit();
    }

    /**
     * @category: 是否使用繁体中文
     */
    public static boolean isTWLanguage(Context context) {
        // A null Context or a missing key both count as false, which leaves request fields
        // unconverted in OkHttpUtils.
        if (context == null) {
            return false;
        }
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        // OkHttpUtils reads this flag again for each request it builds, so a change takes effect
        // on the next request.
        return mShare.getBoolean(TW_LANGUAGE, false);
    }

    
    /**
     * @category: 设置是否使用繁体中文
     */
    public static void setTWLanguage(Context context,boolean isTW) {
        // The Context must not be null here, because no guard returns early before
        // getSharedPreferences is called.
        SharedPreferences mShare = context.
                getSharedPreferences("karsdk_shared",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShare.edit();
        editor.putBoolean(TW_LANGUAGE, isTW);
        // The commit result is ignored, like in the other static setters.
        editor.commit();
    }
}
