package com.altemex.karrobot.ui.chat;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.karrobot.util.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What other phones did on the chat server before a test, and the rows of the chat's lists. */
public final class ChatSetup {

    private ChatSetup() {
    }

    /** Logs this kar account in to the chat with the account the app registers for it. */
    public static void logIn(int karAccount) throws InterruptedException {
        String name = String.valueOf(karAccount);
        EMClient client = EMClient.getInstance();
        try {
            client.createAccount(name, Utils.string2md5(name));
        } catch (HyphenateException alreadyRegistered) {
            // logged in before
        }
        client.logout(true);
        login(name, Utils.string2md5(name));
    }

    /** Logs in to the chat and waits for its answer. */
    public static void login(String name, String password) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        EMClient.getInstance().login(name, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** A group of the logged-in user, as the app creates it, inviting these kar accounts. */
    public static EMGroup createGroup(String name, String... invited) throws HyphenateException {
        EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
        options.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
        return EMClient.getInstance().groupManager().createGroup(name, "KAR chat", invited, "快加入吧", options);
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
