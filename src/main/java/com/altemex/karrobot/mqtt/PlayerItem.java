/*
 * Read-only description of the audio a robot is playing: udid, file id, name, index and total
 * time, plus the boolean fa.
 */
package com.altemex.karrobot.mqtt;

/**
 * 音箱当前播放的音频信息(id 1003)
 */
public class PlayerItem {

    private String udid;
    /**
     * A long, so file ids beyond the int range still fit.
     */
    private long fileID;
    private String name;
    private int index;
    private int totalTime;
    private boolean fa;

    public String getUdid() {
        return udid;
    }

    public long getFileID() {
        return fileID;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public boolean isFa() {
        return fa;
    }
}
