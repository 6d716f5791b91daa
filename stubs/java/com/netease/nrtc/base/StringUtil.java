// Stand-in for the NetEase NRTC SDK's StringUtil (the SDK is not served).
package com.netease.nrtc.base;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
