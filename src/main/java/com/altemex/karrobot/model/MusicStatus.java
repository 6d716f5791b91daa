/*
 * Read-only pair of a robot's udid and its plType, with no setters.
 */
package com.altemex.karrobot.model;

/**
 * 设备推送的播放状态
 */
public class MusicStatus {
    private String udid;
    private int plType;

    public String getUdid() {
        return udid;
    }

    public int getPlType() {
        return plType;
    }
}
