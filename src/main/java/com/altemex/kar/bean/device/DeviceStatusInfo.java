/*
 * Carries a device's udid with two int flags, online and playing. Both read 0 until they are set,
 * and the setters store values without any checks.
 */
package com.altemex.kar.bean.device;

public class DeviceStatusInfo {

    private String udid;
    private int online;
    private int playing;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getPlaying() {
        return playing;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }
}
