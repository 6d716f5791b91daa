package com.altemex.kar.device.bean;

/**
 * 设备状态 (the same bean as com.altemex.kar.bean.device.DeviceStatusInfo)
 */
public class DeviceStatusInfo extends com.altemex.kar.bean.device.DeviceStatusInfo {
}
