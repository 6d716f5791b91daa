/*
 * Read-only id and status of a notification message; this class has no setters.
 */
package com.altemex.karrobot.model;

/**
 * 通知栏消息 (小米推送)
 */
public class NotificationMessageBean {
    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
