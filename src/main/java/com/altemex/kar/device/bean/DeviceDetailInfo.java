/*
 * Read-only profile of one robot, keyed by udid, with its nickname and the child's name, gender,
 * birthday and avatar link. Every field is a string, birthday included, so no date format is
 * checked here.
 */
package com.altemex.kar.device.bean;

/**
 * 设备扩展信息: the robot's name and the child's profile on it
 */
public class DeviceDetailInfo {
    private String udid;
    private String nickName;
    private String bbName;
    private String gender;
    private String birthday;
    private String avatarURL;

    public String getUdid() {
        return udid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBbName() {
        return bbName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatarURL() {
        return avatarURL;
    }
}
