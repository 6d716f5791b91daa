/*
 * Immutable event carrying a new group's id and name and the result code of the create call. All
 * three values are set once in the constructor.
 */
package com.altemex.karrobot.presenter.chat;

/**
 * 创建群组的结果: result is KarChatManager.createGroup's answer, 0 = ok
 */
public class ChatCreateGroupEvent {
    private String groupId;
    private String groupName;
    /**
     * Any value other than 0 is not the ok result.
     */
    private int result;

    public ChatCreateGroupEvent(String groupId, String groupName, int result) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.result = result;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getResult() {
        return result;
    }
}
