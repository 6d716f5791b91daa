/*
 * Immutable holder of one string, fixed in the constructor.
 */
package com.altemex.karrobot.util;

/**
 * EventBus消息，内容为一个字符串
 */
public class MessageEventUtils {
    private final String message;

    public MessageEventUtils(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
