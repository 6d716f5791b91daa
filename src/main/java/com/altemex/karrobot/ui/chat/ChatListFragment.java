/*
 * Chat screen built on EaseChatFragment. initData reads the chat type (default 1) and the
 * conversation id from the arguments. initView asks the presenter for the devices tied to that id,
 * and makes the title bar's right button open the group detail screen with request code 1000. The
 * devices arrive in showDeviceData, which stores them and logs an analytics event with their udids
 * and the group's member count. A 1001 result from the detail screen closes the activity.
 */
package com.altemex.karrobot.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.presenter.chat.ChatListContract;
import com.altemex.karrobot.presenter.chat.ChatListPresenter;
import com.altemex.karrobot.ui.easeui.ui.EaseChatFragment;
import com.altemex.karrobot.util.YouMengUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;

public class ChatListFragment extends EaseChatFragment<ChatListContract.ChatListView, ChatListContract
        .IChatListPresenter> implements ChatListContract.ChatListView {

    @Override
    public ChatListContract.IChatListPresenter initPresenter() {
        return new ChatListPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fragmentArgs = getArguments();
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        Logger.d("ChatListFragment:initView");
        // This passes toChatUsername, which initData reads from the "userId" argument.
        mPresenter.queryDevice(this, toChatUsername);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", toChatUsername);
                // Request code 1000 is matched in onActivityResult to react to the detail screen's
                // outcome.
                ActivityUtils.startActivity(ChatListFragment.this, ChatGroupDetailFragment
                        .class, bundle, 1000);
            }
        });
    }

    @Override
    public void onRefreshUI() {
        Logger.d("onRefreshUI");
        refreshUI();
    }

    @Override
    public void showDeviceData(List<DeviceInfo> deviceData) {
        Logger.d("showDeviceData:" + JsonParseUtil.object2Json(deviceData));
        if (null != deviceData) {
            this.devices = deviceData;
            // The udids are joined with a trailing comma, so "a" and "b" give "a,b,". A null list
            // stores nothing and sends no event.
            StringBuffer deviceUdid = new StringBuffer();
            for (int i = 0; i < deviceData.size(); i++) {
                deviceUdid.append(deviceData.get(i).getUdid());
                deviceUdid.append(",");
            }
            youmengCountGroup(toChatUsername, deviceUdid.toString());
        }
    }

    private void youmengCountGroup(String toChatUsername, String deviceUdid) {
        // getGroup may return null for an unknown id. In that case the event is sent without
        // "userData".
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("path", 0);
        dataMap.put("groupIdName", toChatUsername);
        if (group != null) {
            dataMap.put("userData", group.getMemberCount());
        }
        dataMap.put("deviceUdid", deviceUdid);
        YouMengUtils.onEvent("Click_Enter_FamilyChat_GroupChat", dataMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the group detail screen reports 1001 after the user left or dissolved the group
        if (requestCode == 1000 && resultCode == 1001) {
            getActivity().finish();
        }
    }
}
