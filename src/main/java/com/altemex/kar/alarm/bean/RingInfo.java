/*
 * Plain ring entry. id is a long, and length is held as a String rather than as a number.
 */
package com.altemex.kar.alarm.bean;

/**
 * 铃声
 */
public class RingInfo {
    private long id;
    private String name;
    private String audioUrl;
    private String length;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getLength() {
        return length;
    }
}
