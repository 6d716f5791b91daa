/*
 * Model of a group QR code payload: version and dataType at the top level, plus a QRCodeData
 * holding the group's content and id. The two outer strings have setters only, while data can be
 * both read and set.
 */
package com.altemex.karrobot.model.chat;

/**
 * 群二维码内容 (JSON): {"version":"1.0.0","dataType":"groupInfo","data":{"content":群名,"groupId":..}}
 */
public class QRCodeInfo {
    private String version;
    private String dataType;
    private QRCodeData data;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public QRCodeData getData() {
        return data;
    }

    public void setData(QRCodeData data) {
        this.data = data;
    }

    /**
     * content carries the group name shown to the user, and groupId carries the group's id.
     */
    public static class QRCodeData {
        private String content;
        private String groupId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
