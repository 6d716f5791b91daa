/*
 * Pairs a chat group's id with the devices in it, in the shape that ChatManager.queryDevice
 * returns.
 */
package com.altemex.kar.chat.bean;

import java.util.List;

/**
 * 群聊及其设备 (also serves as com.altemex.kar.bean.chat.GroupDeviceInfo)
 */
public class GroupDeviceInfo {
    private String groupId;
    private List<DeviceInfo> devices;

    public String getGroupId() {
        return groupId;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
