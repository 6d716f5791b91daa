/*
 * Describes the client in an online or offline notice: its udid, appKey, passport and subsystem
 * ids and extras, all set-only here.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 上下线消息中的客户端信息
 */
public class ClientInfo {

    private String udid;
    private String appKey;
    private long passportId;
    private int subsystemId;
    private String extras;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPassportId(long passportId) {
        this.passportId = passportId;
    }

    public void setSubsystemId(int subsystemId) {
        this.subsystemId = subsystemId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
