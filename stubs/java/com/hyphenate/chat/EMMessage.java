// Stands in for the Easemob (Hyphenate) chat SDK: a chat message with its attributes.
package com.hyphenate.chat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    final EMMessageBody body;
    final String to;
    String from;
    long msgTime;
    ChatType chatType = ChatType.Chat;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(EMMessageBody body, String to) {
        this.body = body;
        this.to = to;
    }

    /** Null for an empty text, as the SDK answers. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        return new EMMessage(new EMTextMessageBody(content), to);
    }

    /** Null when there is no such file, as the SDK answers. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return new EMMessage(new EMVoiceMessageBody(file, timeLength), to);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
