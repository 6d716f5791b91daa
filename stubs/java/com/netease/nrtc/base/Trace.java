// Stand-in for the NetEase NRTC SDK's Trace (the SDK is not served): writes to the Android log.
package com.netease.nrtc.base;

import android.util.Log;

public class Trace {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
