/*
 * Carries a request start or end notice to UniKarCallback.onEvent as the request's tag plus an int
 * event code, both plain mutable fields.
 */
package com.altemex.kar.client;

/**
 * 请求开始/结束事件 (event codes 1000-4018, see the managers).
 */
public class KarEvent {
    private TAGEnum tag;
    private int eventType;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
