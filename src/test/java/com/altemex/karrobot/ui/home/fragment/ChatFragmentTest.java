/*
 * Sets up two chat groups through the chat helpers before the tab opens, and sends a text to only
 * one of them. It checks that the chat tab lists the group with the message first, showing that
 * message, then the silent group. Tapping a row opens that group's chat list fragment.
 */
package com.altemex.karrobot.ui.home.fragment;

import static com.altemex.karrobot.ui.chat.ChatSetup.row;
import static com.altemex.karrobot.ui.chat.ChatSetup.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.chat.ChatListFragment;
import com.altemex.karrobot.ui.chat.ChatSetup;
import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import cloud.CloudState;

import org.junit.Test;

/** E1: the chat tab lists the conversations, newest first, then the groups without messages. */
public class ChatFragmentTest extends AppTest {

    @Test
    public void theChatTabListsTheGroupsAndOpensOne() throws Exception {
        CloudState.Account me = signIn(true);
        // The account is logged in to chat and both groups exist before the tab opens, so the list
        // is built from them when it loads.
        ChatSetup.logIn(me.karAccount);
        ChatSetup.createGroup("爷爷奶奶");
        // The message goes to the group created second, which puts that group first even though
        // the other was created earlier.
        EMMessage message = EMMessage.createTxtSendMessage("晚饭好了", ChatSetup.createGroup("我们家").getGroupId());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);

        openChatTab(me);
        ListView list = app.view(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("我们家", text(row(list, 0), R.id.name));
        assertEquals("晚饭好了", text(row(list, 0), R.id.message));
        assertEquals("爷爷奶奶", text(row(list, 1), R.id.name));

        // Position 1 is the group without messages, and the opened chat's title shows that group's
        // name.
        list.performItemClick(row(list, 1), 1, 1);
        app.settle();
        assertEquals(ChatListFragment.class, app.fragment().getClass());
        assertEquals("爷爷奶奶", app.text(R.id.title));
    }
}
