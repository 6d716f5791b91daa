/*
 * Shows the chat conversation list on top of the base conversation list fragment, adding a network
 * error banner, a custom title bar and a delete popup for each row. initView adds the banner, and
 * setUpView sets up the title bar, reads the unread invite count and wires the row handlers before
 * handing over to the base setup. A row tap opens a screen chosen by the row's position and
 * conversation type. A long tap shows CommonDeletePop, which calls back onViewClick to delete that
 * conversation and refresh the list. The unread count is read again on every onResume.
 */
package com.altemex.karrobot.ui.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.util.NetUtils;
import com.altemex.karrobot.dao.chat.InviteMessgeDao;
import com.altemex.karrobot.ui.chat.ChatGroupNewMessageMangerFragment;
import com.altemex.karrobot.ui.chat.ChatListFragment;
import com.altemex.karrobot.ui.easeui.model.EaseAtMessageHelper;
import com.altemex.karrobot.ui.easeui.ui.EaseConversationListV4Fragment;
import com.altemex.karrobot.view.popup.CommonDeletePop;
import com.altemex.karrobot.view.popup.PopupWindowGroupManage;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 我的聊天列表
 */
public class ChatFragment extends EaseConversationListV4Fragment implements CommonDeletePop.OnDeleteClickListener {
    private TextView errorText;

    @Override
    protected void initView() {
        super.initView();
        // The banner goes into the container inherited from the base class, and its text view is
        // kept in errorText so onConnectionDisconnected can change the message later.
        View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
    }

    @Override
    protected void setUpView() {
        // The left area stays visible but disabled, with its image and text hidden, so it takes up
        // space without responding; the right area shows only the add image.
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftEnabled(false);
        titleBar.setTitle(getString(R.string.chat_main_title));
        TextView tvRight = (TextView) titleBar.findViewById(R.id.tv_right);
        tvRight.setVisibility(View.GONE);
        titleBar.setRightImageResource(R.drawable.add_device);
        titleBar.setRightImageVisibility(View.VISIBLE);
        ImageView lefImage = (ImageView) titleBar.findViewById(R.id.left_image);
        lefImage.setVisibility(View.GONE);
        TextView tvLeft = (TextView) titleBar.findViewById(R.id.tv_left);
        tvLeft.setVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Fills the inherited unRead field before super.setUpView runs at the end of this method.
        getUnReadMessage();

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //右侧空间的＋图片
                // The popup gets this fragment and is made focusable so it takes touches while
                // open; it is placed horizontally centred in the clicked view's window with no
                // offset.
                PopupWindowGroupManage popGroupManage = new PopupWindowGroupManage(ChatFragment.this);
                popGroupManage.setFocusable(true);
                popGroupManage.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
                popGroupManage.update();
            }
        });
        // onContextItemSelected below reports every selection as handled without acting, and the
        // long-click listener returns true, which consumes the long press so the delete popup
        // appears in place of a context menu.
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows below conversationList.size() are conversations and later rows index into
                // grouplist; for example, with 4 conversations, position 5 opens grouplist entry 1
                // as a group chat (chatType 2).
                if (position < conversationList.size()) {
                    EMConversation conversation = (EMConversation) conversationListView.getItem(position);
                    String userId = conversation.getUserName();
                    if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                    } else {
                        // Group conversations open ChatListFragment with chatType 3 for a chat
                        // room and 2 for any other group; one-to-one conversations open
                        // ChatGroupNewMessageMangerFragment with no arguments.
                        if (conversation.isGroup()) {
                            Bundle groupBundle = new Bundle();
                            int chatType = -1;
                            if (conversation.isGroup()) {
                                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                                    chatType = 3;
                                } else {
                                    chatType = 2;
                                }
                            }
                            groupBundle.putInt("chatType", chatType);
                            groupBundle.putString("userId", userId);
                            ActivityUtils.startActivity(ChatFragment.this, ChatListFragment.class, groupBundle);
                        } else {
                            ActivityUtils.startActivity(ChatFragment.this, ChatGroupNewMessageMangerFragment.class);
                        }
                    }
                } else {
                    Bundle groupBundle = new Bundle();
                    groupBundle.putInt("chatType", 2);
                    groupBundle.putString("userId", ((EMGroup) grouplist.get(position - conversationList.size())).getGroupId());
                    ActivityUtils.startActivity(ChatFragment.this, ChatListFragment.class, groupBundle);
                }
            }
        });
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDialog(position, view);
                return true;
            }
        });
        super.setUpView();
    }

    /** 获取未读消息的总条数 */
    private void getUnReadMessage() {
        // Counted from the invite message DAO, not from the chat SDK's conversations.
        unRead = new InviteMessgeDao(getActivity()).getUnreadMessagesCount();
    }

    @Override protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // With a network present the server is taken to be unreachable; with no network the
        // message says so.
        if (NetUtils.hasNetwork(getActivity())) {
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorText.setText(R.string.the_current_network);
        }
    }

    @Override public void onResume() {
        // Recounted before super.onResume so the base resume work sees the current value.
        getUnReadMessage();
        super.onResume();
    }


    private void showDialog(int position, View view) {
        // The popup keeps the row position and hands it back to onViewClick, because this fragment
        // is set as its listener.
        CommonDeletePop mCommonDeletePop = new CommonDeletePop(getActivity(), view, position);
        mCommonDeletePop.setOnDeleteClickListener(this); //设置监听
        mCommonDeletePop.showAtLoaction(view);  //弹出条目删除框
        mCommonDeletePop.update();
    }


    @Override public void onViewClick(View v, int position) { //删除与某人的聊天
        // Positions at or beyond conversationList.size() are group list rows and are ignored, so
        // those rows cannot be deleted here.
        if (position < conversationList.size()) {               //条目在会话集合长度内才删除
            EMConversation conversation = (EMConversation) conversationListView.getItem(position); //当前选中的条目
            if (conversation == null) {
                return;
            }
            // Only group chats have their @-me record cleared; one-to-one and chat room
            // conversations skip this step.
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EaseAtMessageHelper.get().removeAtMeGroup(conversation.getUserName()); //移除@我的群组记录
            }
            try {
                // Deleted by the conversation's user name; an exception is printed and the list is
                // still refreshed afterwards.
                EMClient.getInstance().chatManager().deleteConversation(conversation.getUserName(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refresh(); //重新刷新
        }
    }


    /** 上下文菜单监听 */
    @Override public boolean onContextItemSelected(MenuItem item) {
        return true;
    }
}
