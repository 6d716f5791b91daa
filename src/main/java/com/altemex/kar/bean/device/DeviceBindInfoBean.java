package com.altemex.kar.bean.device;

/**
 * The same bean as com.altemex.kar.device.bean.DeviceBindInfoBean
 */
public class DeviceBindInfoBean extends com.altemex.kar.device.bean.DeviceBindInfoBean {
}
