/*
 * Row model for one entry of the new_friends_msgs table. It holds the sender, the group, the
 * inviter, a reason, a time, the read flag and an InviteMesageStatus. It has getters and setters
 * only and does no checking of any value.
 */
package com.altemex.karrobot.model.chat;

/**
 * 群邀请或入群申请: isRead 0 = unread; the status is stored by its ordinal
 */
public class InviteMessage {
    /**
     * Matches the table's autoincrement id column.
     */
    private int id;
    private String from;
    private String groupId;
    private String groupName;
    private String groupInviter;
    private String reason;
    /**
     * Stored in the table's INTEGER time column.
     */
    private long time;
    private int isRead;
    private InviteMesageStatus status;

    /**
     * Stored by ordinal, so the order of these constants is part of the saved data. For example,
     * BEINVITEED is 0 and GROUPINVITATION is 6. Inserting or reordering constants changes what
     * rows that are already stored mean, so new constants belong at the end.
     */
    public enum InviteMesageStatus {
        //好友邀请
        BEINVITEED, BEREFUSED, BEAGREED,
        //入群申请
        BEAPPLYED, AGREED, REFUSED,
        //群邀请
        GROUPINVITATION, GROUPINVITATION_ACCEPTED, GROUPINVITATION_DECLINED
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
