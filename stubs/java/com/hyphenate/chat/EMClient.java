// Stands in for the Easemob (Hyphenate) chat SDK (3.x API; the served 3.9.2 differs). The chat
// server lives in this process, in memory: accounts, groups and each user's conversations. One user
// is logged in at a time; what reaches another user waits for that user's next login. init starts
// the SDK with the app's process, and so this server too: empty.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, List<Runnable>> waiting = new HashMap<>();
    private EMChatManager chatManager = new EMChatManager();
    private EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    EMOptions options = new EMOptions();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
        accounts.clear();
        waiting.clear();
        chatManager = new EMChatManager();
        groupManager = new EMGroupManager();
        currentUser = null;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    public synchronized EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "illegal user name");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
        }
        accounts.put(username, password);
    }

    /** Answers on a worker thread, once the user has what reached him while logged out. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(() -> {
            int error;
            synchronized (this) {
                error = currentUser != null ? EMError.USER_ALREADY_LOGIN
                        : !accounts.containsKey(username) ? EMError.USER_NOT_FOUND
                        : !accounts.get(username).equals(password) ? EMError.USER_AUTHENTICATION_FAILED : 0;
                if (error == 0) {
                    currentUser = username;
                    List<Runnable> missed = waiting.remove(username);
                    if (missed != null) {
                        for (Runnable event : missed) {
                            event.run();
                        }
                    }
                }
            }
            if (error == 0) {
                callback.onSuccess();
            } else {
                callback.onError(error, "login failed: " + error);
            }
        }).start();
    }

    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** Runs the event now if the user is logged in, else at his next login. */
    synchronized void deliver(String user, Runnable event) {
        if (user.equals(currentUser)) {
            event.run();
        } else {
            List<Runnable> events = waiting.get(user);
            if (events == null) {
                waiting.put(user, events = new ArrayList<>());
            }
            events.add(event);
        }
    }

    synchronized String loggedIn() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return currentUser;
    }
}
