/*
 * Carries a device id, dAppkey and a sleep idle time. The only constructor needs all three, so no
 * instance exists without them.
 */
package com.altemex.kar.bean.device;

public class SleepData {
    private String deviceId;
    private String dAppkey;
    /**
     * The value here is an int, while DeviceBaseInfo keeps sleepIdleTime as a String. Moving a
     * value between the two needs a conversion.
     */
    private int sleepIdleTime;

    public SleepData(String deviceId, String dAppkey, int sleepIdleTime) {
        this.deviceId = deviceId;
        this.dAppkey = dAppkey;
        this.sleepIdleTime = sleepIdleTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public int getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(int sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }
}
