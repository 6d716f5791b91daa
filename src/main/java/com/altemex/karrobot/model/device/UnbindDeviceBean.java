/*
 * Read-only reply holding an error code and a message. A bean whose fields were never set reads
 * err 0, the same value as success.
 */
package com.altemex.karrobot.model.device;

/**
 * 解绑设备的回复: err 0 成功
 */
public class UnbindDeviceBean {
    private int err;
    private String message;

    public int getErr() {
        return err;
    }

    public String getMessage() {
        return message;
    }
}
