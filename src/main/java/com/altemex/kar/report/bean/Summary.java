/*
 * Parsed from the summary JSON of a PayNotifyToDeviceAdmin MessageRecord; status is the only field
 * with a setter, so the purchase state can be updated locally after parsing, e.g. from 1 to 2.
 */
package com.altemex.kar.report.bean;

/**
 * 成员请求管理员购买专辑: status 1 去购买, 2 已购买, 3 已过期
 */
public class Summary {
    private String memberName;
    private String avatarUrl;
    private String contentId;
    private String contentName;
    private int status;

    public String getMemberName() {
        return memberName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
