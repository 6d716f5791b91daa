/*
 * Request body for message-center registration, serialized as JSON by MqttMsgHelper.registerMqtt;
 * every field except timestamp is set-only.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 消息中心注册参数；timestamp默认为当前秒数
 */
public class RegisterParam {

    private String appKey;
    private String appSecret;
    private String tcDeviceId;
    private String token;
    private String udid;
    private String extras;
    private int appOsType;
    /**
     * Seconds, not milliseconds, with the remainder dropped: 12 345 ms becomes 12. It is taken
     * when the object is built and stays until setTimestamp replaces it.
     */
    private long timestamp = System.currentTimeMillis() / 1000;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setTcDeviceId(String tcDeviceId) {
        this.tcDeviceId = tcDeviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setAppOsType(int appOsType) {
        this.appOsType = appOsType;
    }
}
