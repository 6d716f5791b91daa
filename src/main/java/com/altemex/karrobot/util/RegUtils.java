/*
 * matches tests the whole string, so an empty string fails because of the plus.
 */
package com.altemex.karrobot.util;

public class RegUtils {

    /**
     * 是否全是中文（汉字和中文标点）
     */
    public static boolean isChineseWord(String text) {
        return text.matches("[\\u4e00-\\u9fa5\\u3000-\\u303f\\uff00-\\uffef]+");
    }
}
