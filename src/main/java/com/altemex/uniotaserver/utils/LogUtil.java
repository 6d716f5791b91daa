package com.altemex.uniotaserver.utils;

import android.util.Log;

/**
 * OTA 日志: debug messages only while debug is on (option 1000)
 */
public class LogUtil {
    public static boolean debug = false;

    public static void D(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
