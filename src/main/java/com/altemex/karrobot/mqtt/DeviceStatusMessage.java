/*
 * Read-only status push: udid names the robot, id tells which kind of status it is, and status
 * holds the value.
 */
package com.altemex.karrobot.mqtt;

/**
 * 设备状态推送：id 1005 在线状态，1006 播放状态
 */
public class DeviceStatusMessage {

    private String udid;
    private int id;
    private int status;

    public String getUdid() {
        return udid;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
