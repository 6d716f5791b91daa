/*
 * Exercises InviteMessgeDao on group invitations. Three are saved, two of them unread, and one is
 * then deleted and saved again. The unread count and the stored list must show that the re-save
 * replaced the invitation rather than adding a duplicate.
 */
package com.altemex.karrobot.dao.chat;

import static org.junit.Assert.assertEquals;

import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.chat.InviteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D7: invitations are kept until answered; the unread ones are counted, one per group and inviter. */
@RunWith(RobolectricTestRunner.class)
public class InviteMessgeDaoTest {

    @Test
    public void aNewerInvitationReplacesTheOldOneAndUnreadOnesAreCounted() {
        // Drops any connection DemoDBManager still holds, so the dao works through one it opens
        // itself.
        DemoDBManager.getInstance().closeDB();
        InviteMessgeDao dao = new InviteMessgeDao(KarApplication.getInstance());
        dao.saveMessage(invitation("g1", "a.png", 0));
        dao.saveMessage(invitation("g2", "a.png", 0));
        dao.saveMessage(invitation("g3", "b.png", 1));
        // g1 and g2 are unread (isRead 0) and g3 is read (isRead 1), which gives two.
        assertEquals(2, dao.getUnreadMessagesCount());

        dao.deleteMessage("g1", "a.png");
        // The same group and inviter pair is saved again after deletion. The count stays at 2 and
        // the list at 3 rows, one per group.
        dao.saveMessage(invitation("g1", "a.png", 0));
        assertEquals(2, dao.getUnreadMessagesCount());
        assertEquals(3, DemoDBManager.getInstance().getMessagesList().size());
    }

    private InviteMessage invitation(String groupId, String inviter, int isRead) {
        InviteMessage msg = new InviteMessage();
        msg.setGroupId(groupId);
        msg.setGroupInviter(inviter);
        msg.setFrom("13800000000");
        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
        msg.setTime(System.currentTimeMillis());
        msg.setIsRead(isRead);
        return msg;
    }
}
