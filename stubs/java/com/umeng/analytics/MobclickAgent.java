// Stand-in for the Umeng analytics SDK (the served com.umeng.umsdk:common fails bytecode
// verification outside a device): it keeps the app's events in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId + map);
    }

    public static synchronized void onProfileSignOff() {
        events.add("profileSignOff");
    }
}
