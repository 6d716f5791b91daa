package com.altemex.kar.bean.userinfo;

/**
 * The same bean as com.altemex.kar.user.bean.DeviceRoleBean
 */
public class DeviceRoleBean extends com.altemex.kar.user.bean.DeviceRoleBean {
}
