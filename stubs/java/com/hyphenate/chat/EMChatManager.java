// Stands in for the Easemob (Hyphenate) chat SDK's chat manager: a sent message lands in the
// sender's conversation and in the receivers' (the user, or the other members of the group), and
// reaches the receivers' message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Works at once and in memory under the EMClient lock, with no local database or server, so
 * conversations last only until init replaces this manager.
 */
public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the SDK, which sends in the background and reports through the message's own
     * callback, this delivers within the call and drops the message without a word when nobody is
     * logged in.
     */
    public void sendMessage(final EMMessage message) {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            String from = client.getCurrentUser();
            if (from == null) {
                return;
            }
            message.from = from;
            message.msgTime = System.currentTimeMillis();
            EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[message.chatType.ordinal()];
            conversation(from, message.to, type).messages.add(message);
            List<String> receivers = new ArrayList<>();
            if (message.chatType == EMMessage.ChatType.Chat) {
                receivers.add(message.to);
            } else if (message.chatType == EMMessage.ChatType.GroupChat) {
                EMGroup group = client.groupManager().groups.get(message.to);
                if (group != null) {
                    receivers.add(group.owner);
                    receivers.addAll(group.members);
                }
            }
            receivers.remove(from);
            for (String receiver : receivers) {
                String id = message.chatType == EMMessage.ChatType.Chat ? from : message.to;
                conversation(receiver, id, type).messages.add(message);
                client.deliver(receiver, () -> {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(Collections.singletonList(message));
                    }
                });
            }
        }
    }

    /** The logged-in user's conversations, by user or group id. */
    public Map<String, EMConversation> getAllConversations() {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            String user = client.getCurrentUser();
            return user == null ? new HashMap<String, EMConversation>() : new LinkedHashMap<>(userConversations(user));
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            String user = client.getCurrentUser();
            if (user == null) {
                return null;
            }
            return createIfNotExists ? conversation(user, id, type) : userConversations(user).get(id);
        }
    }

    /**
     * The deleteMessages flag is ignored: the conversation always goes together with its messages.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMClient client = EMClient.getInstance();
        synchronized (client) {
            String user = client.getCurrentUser();
            return user != null && userConversations(user).remove(id) != null;
        }
    }

    /** The conversations stay in memory: nothing to load. */
    public void loadAllConversations() {
    }

    private Map<String, EMConversation> userConversations(String user) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            conversations.put(user, map = new LinkedHashMap<>());
        }
        return map;
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> map = userConversations(user);
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            map.put(id, conversation = new EMConversation(id, type));
        }
        return conversation;
    }
}
