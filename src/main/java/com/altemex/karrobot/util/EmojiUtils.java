/*
 * Scans the chars one by one and returns at the first match.
 */
package com.altemex.karrobot.util;

public class EmojiUtils {

    /**
     * 是否含表情符号：基本平面以外的字符（代理对）、杂项符号和装饰符号(U+2600-U+27BF)
     */
    public static boolean isEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Either half of a surrogate pair matches, so one char is enough.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
