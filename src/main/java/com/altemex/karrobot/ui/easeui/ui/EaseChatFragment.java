/*
 * Shows one conversation from the chat SDK in a list and sends text and voice messages to it.
 * Every change, whether a send, a received message or a resume, rebuilds the message list from the
 * SDK's conversation in refreshUI and scrolls to the newest row. The message listener is
 * registered only between onResume and onPause. chatType chooses both the conversation type that
 * is looked up and the chat type put on outgoing messages. toChatUsername is already read in
 * initView for the title.
 */
package com.altemex.karrobot.ui.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlator.karrobot.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.ui.easeui.model.EaseVoiceRecorder;
import com.altemex.karrobot.ui.easeui.widget.EaseTitleBar;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页: the messages of one conversation, a text input and a press-to-speak voice input. The
 * subclass sets chatType (1 单聊, 2 群聊, 3 聊天室) and toChatUsername (user or group id) in initData.
 */
public abstract class EaseChatFragment<V extends BaseView, T extends BasePresenter<V>> extends AppBaseFragment<V, T>
        implements EMMessageListener {

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    /**
     * The robots of the group: their messages are shown under their names.
     */
    protected List<DeviceInfo> devices = new ArrayList<>();
    /**
     * A copy of the conversation's messages, refilled on each refreshUI. The adapter reads only
     * this list.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private ListView listView;
    private EditText inputView;
    private BaseAdapter adapter;
    /**
     * Its volume levels are not shown.
     */
    private final EaseVoiceRecorder voiceRecorder = new EaseVoiceRecorder(new Handler());

    @Override
    protected int getContentView() {
        return R.layout.ease_fragment_chat;
    }

    /**
     * The layout's title bar stands in for the toolbar.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        titleBar = (EaseTitleBar) contentView.findViewById(R.id.title_bar);
        // The title is the group name when toChatUsername is a known group, otherwise the raw id.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        titleBar.setTitle(group != null ? group.getGroupName() : toChatUsername);
        titleBar.setRightImageResource(R.drawable.icon_chat_group_default_face);
        titleBar.setRightImageVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        listView = (ListView) contentView.findViewById(R.id.list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        inputView = (EditText) contentView.findViewById(R.id.et_sendmessage);
        contentView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
        contentView.findViewById(R.id.btn_press_to_speak).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onPressToSpeak((Button) v, event);
            }
        });
        // refreshUI needs listView and adapter, so it runs only after both are set above.
        refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages that arrived while paused are picked up by the refreshUI below, because the
        // listener was removed in onPause.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshUI();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUI();
                }
            });
        }
    }

    /**
     * Records while the button is held; on release a voice of at least one second is sent.
     */
    private boolean onPressToSpeak(Button button, MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so the button also receives the
        // matching UP or CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setText("松开 发送");
                voiceRecorder.startRecording(getActivity());
                return true;
            case MotionEvent.ACTION_UP:
                button.setText("按住 说话");
                // 401 is treated as missing permission, as the toast says. Any other positive
                // length is sent, and 0 or less counts as too short.
                int length = voiceRecorder.stopRecoding();
                if (length == 401) {
                    Toast.makeText(getActivity(), R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                } else if (length > 0) {
                    // The voice message carries the recorder's file path and the returned length.
                    sendMessage(EMMessage.createVoiceSendMessage(voiceRecorder.getVoiceFilePath(), length, toChatUsername));
                } else {
                    Toast.makeText(getActivity(), R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                button.setText("按住 说话");
                // A cancelled gesture, such as one taken over by a parent view, discards the
                // recording and sends nothing.
                voiceRecorder.discardRecording();
                return true;
        }
        // Other actions, such as ACTION_MOVE, are not consumed.
        return false;
    }

    /**
     * An empty text is not sent.
     */
    protected void sendTextMessage(String content) {
        // The input is cleared only when a message was built and handed to the SDK. A null message
        // keeps the typed text.
        if (sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername))) {
            inputView.setText("");
        }
    }

    private boolean sendMessage(EMMessage message) {
        if (message == null) {
            return false;
        }
        // chatType 1, or any value other than 2 and 3, leaves the chat type the create method gave
        // the message.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The list is refreshed at once, so the sent message shows without waiting for any
        // callback.
        refreshUI();
        // true means the message was handed to the SDK, not that it was delivered.
        return true;
    }

    /**
     * What a message shows: its text, or a voice's length; other kinds show nothing.
     */
    static String digest(EMMessage message) {
        // For example, a voice length of 5 gives [语音] 5".
        if (message.getBody() instanceof EMVoiceMessageBody) {
            return "[语音] " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"";
        }
        // Any body that is neither voice nor text gives the empty string.
        return message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
    }

    protected void refreshUI() {
        // chatType 2 maps to group, 3 to chat room, and any other value to a single chat.
        EMConversation.EMConversationType type = chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        // The last argument is the SDK's create-if-missing flag. The null check below still guards
        // against no conversation coming back.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newest row after each rebuild.
        listView.setSelection(messages.size() - 1);
    }

    /**
     * Matches the sender against each robot's udid; the first match gives its nickname, and an
     * unmatched sender shows the raw id.
     */
    private String senderName(String from) {
        for (DeviceInfo device : devices) {
            if (from.equals(device.getUdid())) {
                return device.getNickname();
            }
        }
        return from;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row keeps old content, so every field below is set again on each
                // call.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false);
            }
            EMMessage message = messages.get(position);
            // Own messages sit on the right with no name. Others sit on the left under the
            // sender's name.
            boolean mine = message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView name = (TextView) convertView.findViewById(R.id.tv_userid);
            name.setVisibility(mine ? View.GONE : View.VISIBLE);
            name.setText(senderName(message.getFrom()));
            ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(digest(message));
            return convertView;
        }
    }
}
