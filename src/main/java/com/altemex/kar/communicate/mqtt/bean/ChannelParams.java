/*
 * Mutable holder for what opening the push channel needs: app credentials, a token, the device
 * udid, the vendor push id, free-form extras and the OS type code. It has the same seven fields as
 * RegisterParam, which adds only a timestamp.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 建立通道的参数；appOsType 1 小米，2 华为，tcDeviceId为厂商推送的id
 */
public class ChannelParams {

    private String appKey;
    private String appSecret;
    private String token;
    private String udid;
    private String tcDeviceId;
    private String extras;
    /**
     * Defaults to 0 when never set, which is neither of the listed codes 1 and 2.
     */
    private int appOsType;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getTcDeviceId() {
        return tcDeviceId;
    }

    public void setTcDeviceId(String tcDeviceId) {
        this.tcDeviceId = tcDeviceId;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public int getAppOsType() {
        return appOsType;
    }

    public void setAppOsType(int appOsType) {
        this.appOsType = appOsType;
    }
}
