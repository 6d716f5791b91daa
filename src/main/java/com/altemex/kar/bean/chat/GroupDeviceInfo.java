package com.altemex.kar.bean.chat;

/**
 * 群聊及其设备 (the same bean as com.altemex.kar.chat.bean.GroupDeviceInfo)
 */
public class GroupDeviceInfo extends com.altemex.kar.chat.bean.GroupDeviceInfo {
}
