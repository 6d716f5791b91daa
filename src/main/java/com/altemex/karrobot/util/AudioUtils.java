/*
 * Formats a play count as short display text.
 */
package com.altemex.karrobot.util;

public class AudioUtils {
    public static String getPlayCount(int count) {
        if (count <= 9999) {
            return String.valueOf(count);
        } else if (9999 < count && count <= 9999999) {
            // Counts from 10000 to 9999999 show as ten-thousands with one truncated decimal, so
            // 123456 gives 12.3万次. Larger counts show 1000w+, and counts up to 9999, negatives
            // included, print as is.
            return String.valueOf(count / 10000) + "." + String.valueOf((count % 10000) / 1000) + "万次";
        } else if (9999999 < count) {
            return "1000w+";
        }
        return "0";
    }
}
