/*
 * Carries one message string from a server reply; this class has no setter for it.
 */
package com.altemex.karrobot.model;

/**
 * 服务端回复的消息头
 */
public class CommonMessageHeadBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
