/*
 * Sends analytics events through MobclickAgent, always using the application object from
 * KarApplication.getInstance() as the context.
 */
package com.altemex.karrobot.util;

import com.altemex.karrobot.application.KarApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计事件
 */
public class YouMengUtils {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(KarApplication.getInstance(), eventId);
    }

    public static void onEvent(String eventId, Map<String, Object> map) {
        // Attributes go through onEventObject, so map values are Objects rather than only Strings.
        MobclickAgent.onEventObject(KarApplication.getInstance(), eventId, map);
    }
}
