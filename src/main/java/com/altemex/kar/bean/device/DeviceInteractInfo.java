package com.altemex.kar.bean.device;

/**
 * 一条交互记录 (the same bean as com.altemex.kar.device.bean.DeviceInteractInfo)
 */
public class DeviceInteractInfo extends com.altemex.kar.device.bean.DeviceInteractInfo {
}
