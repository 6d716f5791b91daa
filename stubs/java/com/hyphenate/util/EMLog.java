// Stands in for the Easemob (Hyphenate) chat SDK's logger: writes to logcat in debug mode only.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static boolean debugMode = true;

    public static void e(String tag, String msg) {
        if (debugMode) {
            Log.e(tag, msg);
        }
    }
}
