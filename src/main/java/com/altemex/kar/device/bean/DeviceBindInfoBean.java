/*
 * Bind reply: err starts at -1 and keeps that value unless the reply sets it, msg and message are
 * separate text fields, and udid and appKey name the bound device.
 */
package com.altemex.kar.device.bean;

/**
 * 绑定设备结果 (user/bind3)
 */
public class DeviceBindInfoBean {
    private int err = -1;
    private String msg;
    private String message;
    private String udid;
    private String appKey;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getUdid() {
        return udid;
    }

    public String getAppKey() {
        return appKey;
    }
}
