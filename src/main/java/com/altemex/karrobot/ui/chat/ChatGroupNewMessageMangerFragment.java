/*
 * Reads stored invite messages through InviteMessgeDao and shows them in a ListView. After the
 * first load it registers as EasemobHelper's InviteCallBack, so each callback rebuilds the whole
 * adapter through refresh(). onDestroyView clears the registration.
 */
package com.altemex.karrobot.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenlator.karrobot.R;
import com.altemex.karrobot.adapter.ChatGroupNewMsgAdapter;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.dao.chat.InviteMessgeDao;
import com.altemex.karrobot.util.EasemobHelper;
import com.altemex.vui.lib.basics.base.BasePresenter;

/**
 * 群通知: 收到的群邀请与入群申请, 在列表里同意. 打开即全部标为已读; EasemobHelper 收到新的时刷新.
 */
public class ChatGroupNewMessageMangerFragment extends AppBaseFragment implements EasemobHelper.InviteCallBack {

    private ListView mLvNewMsg;
    private InviteMessgeDao mInviteMessgeDao;

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the DAO is used directly.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_group_new_msg_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_new_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        mLvNewMsg = (ListView) contentView.findViewById(R.id.lv_chat_new_msg);
        mInviteMessgeDao = new InviteMessgeDao(getActivity());
        refresh();
        EasemobHelper.getInstance().setmInviteCallBack(this);
    }

    @Override
    public void refresh() {
        // 按时间倒序, 未读的 (比上次打开新) 在前
        int unRead = mInviteMessgeDao.getUnreadMessagesCount();
        mLvNewMsg.setAdapter(new ChatGroupNewMsgAdapter(getActivity(), 1, mInviteMessgeDao.getMessagesList(), unRead));
        // Runs on every refresh, including ones triggered by the callback while the page is open.
        mInviteMessgeDao.setUnreadMessagesCount();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so EasemobHelper does not call refresh() on a
        // destroyed ListView.
        EasemobHelper.getInstance().setmInviteCallBack(null);
        super.onDestroyView();
    }
}
