package com.altemex.kar.bean.device;

/**
 * 设备定时任务列表 (v1/task); no caller reads its fields yet.
 */
public class DeviceTimeBeans {
}
