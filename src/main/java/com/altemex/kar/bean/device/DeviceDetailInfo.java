package com.altemex.kar.bean.device;

/**
 * 设备扩展信息 (the same bean as com.altemex.kar.device.bean.DeviceDetailInfo)
 */
public class DeviceDetailInfo extends com.altemex.kar.device.bean.DeviceDetailInfo {
}
