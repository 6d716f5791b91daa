/*
 * Read-only holder for a bind or unbind request's verification code, device udid and device
 * appkey; with no setters or constructor, the fields stay null unless filled reflectively.
 */
package com.altemex.kar.client.device;

/**
 * 绑定/解绑参数
 */
@Deprecated
public class DeviceParams {
    private String deviceVeriCode;
    private String bindDeviceUdid;
    private String deviceAppkey;

    public String getDeviceVeriCode() {
        return deviceVeriCode;
    }

    public String getBindDeviceUdid() {
        return bindDeviceUdid;
    }

    public String getDeviceAppkey() {
        return deviceAppkey;
    }
}
