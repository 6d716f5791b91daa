/*
 * Mutable pair of a bound device's udid and its dAppkey; both start null until set.
 */
package com.altemex.kar.client.device;

/**
 * 已绑定设备
 */
public class DeviceInfo {
    private String udid;
    private String dAppkey;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }
}
