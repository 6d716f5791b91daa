/*
 * Writes debug lines under the fixed HMSAgent tag.
 */
package com.altemex.kar.communicate.huawei.common;

import android.util.Log;

/**
 * HMSAgent的日志
 */
public final class HMSAgentLog {

    private static final String TAG = "HMSAgent";

    public static void d(String log) {
        // Concatenating with "" turns a null log into the text "null".
        Log.d(TAG, "" + log);
    }
}
