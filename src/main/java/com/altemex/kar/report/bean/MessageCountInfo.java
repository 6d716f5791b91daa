/*
 * Holds an unread count; reads 0 when the reply omits it.
 */
package com.altemex.kar.report.bean;

/**
 * 未读消息数
 */
public class MessageCountInfo {
    private int count;

    public int getCount() {
        return count;
    }
}
