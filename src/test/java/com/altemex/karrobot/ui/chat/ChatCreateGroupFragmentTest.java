/*
 * Checks group creation from the chat tab's "+" popup: a valid name returns to MainActivity with
 * the new group as the only conversation, and a blank or over-long name creates nothing.
 * openCreateGroup signs in, opens the popup and asserts the create screen is showing before each
 * test types a name.
 */
package com.altemex.karrobot.ui.chat;

import static com.altemex.karrobot.ui.chat.ChatSetup.row;
import static com.altemex.karrobot.ui.chat.ChatSetup.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.ui.home.MainActivity;
import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;

import cloud.CloudState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** E6: "+" on the chat tab, create a group: it is listed with its first message. */
public class ChatCreateGroupFragmentTest extends AppTest {

    @Test
    public void aNewGroupIsListed() throws Exception {
        openCreateGroup();
        app.type(R.id.et_group_name, "我们家");
        app.click(R.id.btn_create);
        app.waitFor(1000);

        assertEquals(MainActivity.class, app.top().getClass());
        ListView list = app.view(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("我们家", text(row(list, 0), R.id.name));
        assertEquals("创建群组成功", text(row(list, 0), R.id.message));
    }

    @Test
    public void anEmptyOrTooLongNameIsRefused() throws Exception {
        Fragment screen = openCreateGroup();
        // A name of spaces alone is refused with the toast illegal group name.
        app.type(R.id.et_group_name, "   ");
        app.click(R.id.btn_create);
        app.waitFor(1000);
        assertEquals("illegal group name", app.toast());

        // Seventeen characters are refused by showing a fragment tagged df rather than a toast,
        // and the chat client has no group afterwards.
        app.type(R.id.et_group_name, "我们一家人的第一个群聊名字有十七字");
        app.click(R.id.btn_create);
        assertNotNull(screen.getFragmentManager().findFragmentByTag("df"));
        assertEquals(0, EMClient.getInstance().groupManager().getAllGroups().size());
    }

    private Fragment openCreateGroup() throws Exception {
        CloudState.Account me = signIn(true);
        openChatTab(me);
        app.click(R.id.right_layout);
        // The popup is taken as the latest one Robolectric recorded, which is the one right_layout
        // just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_create).performClick();
        app.settle();
        assertEquals(ChatCreateGroupFragment.class, app.fragment().getClass());
        return app.fragment();
    }
}
