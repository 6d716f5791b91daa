/*
 * Sets up a second parent who creates 我们家 and invites the app's user, then follows the invitation
 * through the UI. It appears as one unread conversation row; opening it shows the sender's
 * nickname and message, agreeing marks it accepted, and back on the chat tab the group's row shows
 * the join notice.
 */
package com.altemex.karrobot.ui.chat;

import static com.altemex.karrobot.ui.chat.ChatSetup.row;
import static com.altemex.karrobot.ui.chat.ChatSetup.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.altemex.kar.util.CommonUtils;
import com.altemex.karrobot.AppTest;
import com.fenlator.karrobot.R;

import cloud.CloudState;

import org.junit.Test;

/** E8: another parent's invitation reaches the invitation list, where it is accepted. */
public class ChatGroupNewMessageMangerFragmentTest extends AppTest {

    @Test
    public void anAcceptedInvitationAddsTheGroup() throws Exception {
        CloudState.Account me = signIn(true);
        CloudState.Account mum = cloud.state.createAccount("13800000002", CommonUtils.string2md5("abc123"));
        mum.profile.addProperty("nickName", "妈妈");
        // The chat client is logged in as 妈妈, so the group and the invitation come from her
        // account.
        ChatSetup.logIn(mum.karAccount);
        ChatSetup.createGroup("我们家", String.valueOf(me.karAccount));

        openChatTab(me);
        ListView list = app.view(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", text(row(list, 0), R.id.unread_msg_number));
        list.performItemClick(row(list, 0), 0, 0);
        app.settle();
        assertEquals(ChatGroupNewMessageMangerFragment.class, app.fragment().getClass());

        View invitation = row((ListView) app.view(R.id.lv_chat_new_msg), 0);
        assertEquals("妈妈", text(invitation, R.id.name));
        assertEquals("邀请你加入群组：我们家", text(invitation, R.id.message));
        invitation.findViewById(R.id.agree).performClick();
        app.waitFor(1000);
        // The same row view is checked again after the click: its agree button now reads 已同意 and
        // is disabled.
        assertEquals("已同意", text(invitation, R.id.agree));
        assertFalse(invitation.findViewById(R.id.agree).isEnabled());

        // Finishing the top activity returns to the chat tab, whose list is looked up again.
        app.top().finish();
        app.settle();
        list = app.view(R.id.list);
        assertEquals("我们家", text(row(list, 0), R.id.name));
        assertEquals("KAR User加入了群组", text(row(list, 0), R.id.message));
    }
}
