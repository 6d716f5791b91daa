/*
 * Checks one round trip of the group chat, using the chat client directly. Two accounts are
 * created; one creates a group that the other accepts, and the first sends a text through the chat
 * screen. Logging in as the second account with a message listener shows that the message arrives
 * at login, and the conversation list then shows the group with that last message. Screens are
 * hosted in AppBaseFragmentActivity by fragment class name, each login waits through
 * ChatSetup.login, and the client logs out between accounts and at the end.
 */
package com.altemex.karrobot.ui.easeui.ui;

import static com.altemex.karrobot.ui.chat.ChatSetup.login;
import static com.altemex.karrobot.ui.chat.ChatSetup.row;
import static com.altemex.karrobot.ui.chat.ChatSetup.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlator.karrobot.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.AppBaseFragmentActivity;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D1: a parent types in the group chat; the other parent gets it at login and sees it in the list. */
@RunWith(RobolectricTestRunner.class)
public class EaseChatFragmentTest {

    /** The group chat screen as ChatListFragment makes it, without its device query. */
    public static class GroupChat extends EaseChatFragment<BaseView, BasePresenter<BaseView>> {
        @Override
        public BasePresenter<BaseView> initPresenter() {
            return null;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // chatType defaults to 1 when the arguments lack it; the test passes 2 for the group
            // chat.
            chatType = getArguments().getInt("chatType", 1);
            toChatUsername = getArguments().getString("userId");
        }
    }

    @Test
    public void aSentMessageReachesTheOtherMember() throws Exception {
        EMClient client = EMClient.getInstance();
        // Logging out first means account creation and the first login do not depend on an earlier
        // session.
        client.logout(true);
        client.createAccount("mum", "p1");
        client.createAccount("dad", "p2");
        login("mum", "p1");
        EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
        options.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
        EMGroup group = client.groupManager().createGroup("我们家", "KAR chat", new String[]{"dad"}, "", options);
        client.logout(true);
        login("dad", "p2");
        // The invitee accepts while logged in as itself, and mum then logs back in to send.
        client.groupManager().acceptInvitation(group.getGroupId(), "mum");
        client.logout(true);
        login("mum", "p1");

        View screen = open(GroupChat.class, 2, group.getGroupId());
        ((EditText) screen.findViewById(R.id.et_sendmessage)).setText("晚饭好了");
        screen.findViewById(R.id.btn_send).performClick();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Sending puts the message in the list at once and clears the input field.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_sendmessage)).getText().toString());

        final List<String> received = new ArrayList<>();
        EMMessageListener listener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Records only the first message of each delivered batch, as sender:text.
                received.add(messages.get(0).getFrom() + ":" + ((EMTextMessageBody) messages.get(0).getBody()).getMessage());
            }
        };
        // Registered before dad logs in, so messages delivered during that login are caught; it is
        // removed right after.
        client.chatManager().addMessageListener(listener);
        client.logout(true);
        login("dad", "p2");
        client.chatManager().removeMessageListener(listener);
        assertEquals("[mum:晚饭好了]", received.toString());

        // The conversation list gets chatType 0 and a null userId as its extras.
        View conversations = open(EaseConversationListV4Fragment.class, 0, null);
        View row = row((ListView) conversations.findViewById(R.id.list), 0);
        assertEquals("我们家", text(row, R.id.name));
        assertEquals("晚饭好了", text(row, R.id.message));
        // Ends the test with no logged-in session.
        client.logout(true);
    }

    private View open(Class<? extends Fragment> screen, int chatType, String userId) {
        Intent intent = new Intent(KarApplication.getInstance(), AppBaseFragmentActivity.class)
                .putExtra("fragmentName", screen.getName()).putExtra("chatType", chatType).putExtra("userId", userId);
        AppBaseFragmentActivity activity = Robolectric.buildActivity(AppBaseFragmentActivity.class, intent).setup().get();
        // Idling the main looper runs the tasks posted during setup before the content view is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(android.R.id.content);
    }
}
