/*
 * Thin pass-through to the DemoDBManager singleton for the invite and join-request records. Each
 * method forwards a single call and keeps no state of its own.
 */
package com.altemex.karrobot.dao.chat;

import android.content.ContentValues;
import android.content.Context;

import com.altemex.karrobot.model.chat.InviteMessage;

import java.util.List;

/**
 * 群邀请与入群申请 (table new_friends_msgs, kept by DemoDBManager)
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * Returns whatever DemoDBManager returns for the stored message.
     */
    public Integer saveMessage(InviteMessage message) {
        return DemoDBManager.getInstance().saveMessage(message);
    }

    public void updateMessage(int msgId, ContentValues values) {
        DemoDBManager.getInstance().updateMessage(msgId, values);
    }

    public void deleteMessage(String groupId, String groupInviter) {
        DemoDBManager.getInstance().deleteMessage(groupId, groupInviter);
    }

    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    /**
     * The count comes from DemoDBManager's unread notify count.
     */
    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }

    /**
     * 全部标为已读
     */
    public void setUnreadMessagesCount() {
        // Takes no value: DemoDBManager's setUnreadNotifyCount does the marking.
        DemoDBManager.getInstance().setUnreadNotifyCount();
    }
}
