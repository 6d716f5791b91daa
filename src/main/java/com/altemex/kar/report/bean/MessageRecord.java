package com.altemex.kar.report.bean;

/**
 * 一条消息: type PayNotifyToDeviceAdmin / textRecord / HabitBuilding / UserInteractionStat; read
 * "0" or "1"; summary is text, or the JSON of a Summary for PayNotifyToDeviceAdmin.
 */
public class MessageRecord {
    private String id;
    private String type;
    private String title;
    private String summary;
    private String read;
    private String createTime;
    private String notificationDate;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNotificationDate() {
        return notificationDate;
    }
}
