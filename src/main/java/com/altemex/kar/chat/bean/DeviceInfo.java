/*
 * Holds one device of a chat group: its udid, nickname and icon, each with a getter and a setter.
 * Because the class is Serializable, a whole instance can travel in a Bundle. Any field added
 * later must also be Serializable, or serialization fails.
 */
package com.altemex.kar.chat.bean;

import java.io.Serializable;

/**
 * 群聊中的设备 (element of GroupDeviceInfo.getDevices(); passed between screens in a Bundle)
 */
public class DeviceInfo implements Serializable {
    private String udid;
    private String nickname;
    private String icon;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
