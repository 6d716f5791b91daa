package com.altemex.kar.bean.device;

/**
 * 设备定时任务 (v1/task/_create); no caller reads its fields yet.
 */
public class DeviceTimeMgrBean {
}
