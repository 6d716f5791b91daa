/*
 * Lists conversations that have a last message, newest first, followed by joined groups whose id
 * matches none of those conversations. refresh rebuilds both lists from the SDK at setup and on
 * each onResume, then shows the error item when the client is not connected. The adapter treats
 * the two lists as one index range: positions below conversationList.size() are conversations, and
 * the rest are groups. initView must run before setUpView, because the adapter and refresh use the
 * views it finds.
 */
package com.altemex.karrobot.ui.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.altemex.karrobot.ui.easeui.widget.EaseConversationList;
import com.altemex.karrobot.ui.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 会话列表: the conversations that hold messages, newest first, then the joined groups that have
 * none yet.
 */
public class EaseConversationListV4Fragment extends Fragment {

    protected EaseTitleBar titleBar;
    protected EaseConversationList conversationListView;
    protected FrameLayout errorItemContainer;
    protected List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Holds only groups that have no conversation with messages.
     */
    protected List<EMGroup> grouplist = new ArrayList<>();
    /**
     * Unread invitations and join requests, shown on the (non-group) conversation of notices.
     */
    protected int unRead;
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() already returns the inflated layout.
        initView();
        setUpView();
    }

    protected void initView() {
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        conversationListView = (EaseConversationList) getView().findViewById(R.id.list);
        errorItemContainer = (FrameLayout) getView().findViewById(R.id.fl_error_item);
    }

    protected void setUpView() {
        adapter = new ConversationAdapter();
        conversationListView.setAdapter(adapter);
        // The first fill. onResume refreshes again each time the page returns.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        conversationList.clear();
        Set<String> ids = new HashSet<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // A conversation with no last message is skipped and its id is not recorded, so its
            // group, if any, lands in the group part instead.
            if (conversation.getLastMessage() != null) {
                conversationList.add(conversation);
                // For a group conversation this is the group id, which is matched below against
                // getGroupId.
                ids.add(conversation.getUserName());
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // b comes before a, so the newest is first; for example, times 200 and 100 sort as
                // 200, 100. Long.compare avoids the overflow a subtraction could cause.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        grouplist.clear();
        for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
            // For example, if groups A and B are joined and only A has a conversation with
            // messages, only B is appended.
            if (!ids.contains(group.getGroupId())) {
                grouplist.add(group);
            }
        }
        adapter.notifyDataSetChanged();
        // The connection state is checked on every refresh. The disconnected case goes through an
        // overridable hook.
        if (EMClient.getInstance().isConnected()) {
            errorItemContainer.setVisibility(View.GONE);
        } else {
            onConnectionDisconnected();
        }
    }

    /**
     * Subclasses can override this. By default it only shows the error container.
     */
    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversationList.size() + grouplist.size();
        }

        @Override
        public Object getItem(int position) {
            // For example, with 3 conversations and 2 groups, position 4 gives grouplist.get(1).
            return position < conversationList.size() ? conversationList.get(position)
                    : grouplist.get(position - conversationList.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView message = (TextView) convertView.findViewById(R.id.message);
            TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            Object item = getItem(position);
            // Hidden first on every call, because a reused row may still show a count from before.
            unreadView.setVisibility(View.GONE);
            if (item instanceof EMGroup) {
                name.setText(((EMGroup) item).getGroupName());
                // A group without messages shows its name, an empty message line and no count.
                message.setText("");
                return convertView;
            }
            EMConversation conversation = (EMConversation) item;
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.getUserName());
            name.setText(group != null ? group.getGroupName() : conversation.getUserName());
            message.setText(EaseChatFragment.digest(conversation.getLastMessage()));
            // The same unRead count goes on every non-group conversation row, and group rows never
            // show it.
            if (!conversation.isGroup() && unRead > 0) {
                unreadView.setText(String.valueOf(unRead));
                unreadView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
