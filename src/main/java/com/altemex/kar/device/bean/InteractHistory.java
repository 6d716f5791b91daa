package com.altemex.kar.device.bean;

/**
 * 设备交互记录 (the same bean as com.altemex.kar.bean.device.InteractHistory)
 */
public class InteractHistory extends com.altemex.kar.bean.device.InteractHistory {
}
