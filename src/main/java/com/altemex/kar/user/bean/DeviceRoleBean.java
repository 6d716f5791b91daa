/*
 * Holds one int role code from a device-role reply and has no setter.
 */
package com.altemex.kar.user.bean;

/**
 * 用户在设备上的角色: 2 管理员, 1 成员
 */
public class DeviceRoleBean {
    private int role;

    public int getRole() {
        return role;
    }
}
