/*
 * Read-only udid and progress of a playback report. The progress is a percentage, so 50 means the
 * audio is halfway through.
 */
package com.altemex.karrobot.mqtt;

/**
 * 音箱播放进度(id 1012)，progress为百分比
 */
public class AudioProgressBean {

    private String udid;
    private int progress;

    public String getUdid() {
        return udid;
    }

    public int getProgress() {
        return progress;
    }
}
