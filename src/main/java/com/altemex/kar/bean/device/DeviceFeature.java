package com.altemex.kar.bean.device;

/**
 * 设备功能值 (v1/device/query); no caller reads its fields yet.
 */
public class DeviceFeature {
}
