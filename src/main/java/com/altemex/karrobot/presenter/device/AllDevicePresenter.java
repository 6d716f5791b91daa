/*
 * Loads the devices bound to one chat group, shows their count, and builds a tile list that ends
 * with an add entry and, for the group owner, a remove entry. getAllDevice stores the group on the
 * caller's thread, then queries devices on a worker thread and hands results to mBaseHandler
 * tagged ACTION_DEVICE_COUNT and ACTION_GET_DEVICE. callBack reposts each result to mPausedHandler
 * before touching the view. The stored emGroup is shared by setDeviceData and onDeviceItemClick,
 * so getAllDevice must run before any click is handled.
 */
package com.altemex.karrobot.presenter.device;

import android.os.Message;
import android.support.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDevicePresenter extends AllDeviceContract.IAllDevicePresenter implements BaseHandler.BaseHandlerCallBack {
    /**
     * Message codes whose only job is to tell the two worker results apart in callBack.
     */
    private static final int ACTION_DEVICE_COUNT = 182;
    private static final int ACTION_GET_DEVICE = 1811;
    private KarChatManager mKarChatManager;
    private BaseHandler mBaseHandler;
    /**
     * Set by getAllDevice; comparing its owner with the current user decides which action tiles
     * exist and how taps map to them.
     */
    private EMGroup emGroup;

    public AllDevicePresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance()
                .getBaseContext());
        mBaseHandler = new BaseHandler<>(this);
    }

    @Override
    public void getAllDevice(final String groupId) {
        emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> groupIdList = new ArrayList<>();
                groupIdList.add(groupId);
                List<GroupDeviceInfo> groupDeviceInfoList = mKarChatManager.queryDevice(groupIdList);
                // A null query result sends nothing, so the view keeps whatever it showed before.
                if (groupDeviceInfoList != null) {
                    List<DeviceInfo> devices = new ArrayList<>();
                    GroupDeviceInfo groupDeviceInfo = getGroupDeviceInfo(groupId, groupDeviceInfoList);
                    // A group id missing from the query result leaves devices as the empty list
                    // created above.
                    if (groupDeviceInfo != null) {
                        devices = groupDeviceInfo.getDevices();
                    }
                    // The copy is sized before setDeviceData appends tiles, so the count reports
                    // real devices only: 3 devices send "3" although the list later holds 4 or 5
                    // entries.
                    List<DeviceInfo> deviceInfoList = new ArrayList<>(devices);
                    mBaseHandler.sendMessage(deviceInfoList.size() + "", ACTION_DEVICE_COUNT);
                    setDeviceData(devices);
                    // Sends the same list that setDeviceData just extended in place.
                    mBaseHandler.sendMessage(devices, ACTION_GET_DEVICE);
                }
            }
        });

    }

    /**
     * Appends tiles in place. With no devices it adds one entry with the first icon; otherwise it
     * adds an entry with the first icon, then one with the second. A non-owner then loses the last
     * entry. Example: 3 devices give the owner 5 entries (first-icon tile at index 3, second at 4)
     * and others 4; 0 devices give the owner 1 entry and others none.
     */
    private void setDeviceData(List<DeviceInfo> devices) {
        if (devices.size() == 0) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/2131231218");
            devices.add(deviceInfo);
        } else {
            for (int i = 0; i < 2; i++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setNickname("");
                if (i == 0) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/2131231218");
                } else if (i == 1) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/2131231228");
                }
                devices.add(deviceInfo);
            }
        }
        // The owner test is a string comparison of user ids, repeated in onDeviceItemClick so both
        // agree on the list layout.
        if (!EMClient.getInstance().getCurrentUser().equals(emGroup.getOwner())) {
            devices.remove(devices.size() - 1);
        }
    }

    @Override
    public void onDeviceItemClick(int position, List<DeviceInfo> devices) {
        int size = devices.size();
        if (EMClient.getInstance().getCurrentUser().equals(emGroup.getOwner())) {
            if (size > 1) {
                if (position == devices.size() - 1) {
                    mView.jumpDeviceRemove();
                } else if (position == devices.size() - 2) {
                    mView.jumpDeviceAdd();
                }
            } else {
                mView.jumpDeviceAdd();
            }
        } else {
            if (position == devices.size() - 1) {
                mView.jumpDeviceAdd();
            }
        }
    }

    @Nullable
    private GroupDeviceInfo getGroupDeviceInfo(String groupId, List<GroupDeviceInfo> groupDeviceInfoList) {
        for (GroupDeviceInfo groupDeviceInfo : groupDeviceInfoList) {
            if (groupDeviceInfo.getGroupId().equals(groupId)) {
                return groupDeviceInfo;
            }
        }
        return null;
    }

    @Override
    public void callBack(Message msg) {
        // With no paused handler there is no way to reach the view, so the message is dropped.
        if (mPausedHandler == null) {
            return;
        }

        switch (msg.what) {
            case ACTION_GET_DEVICE:
                final List deviceInfoList = (List) msg.obj;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-null list reaches the view.
                        if (deviceInfoList != null) {
                            mView.showAllDevice(deviceInfoList);
                        }
                    }
                });
                break;
            case ACTION_DEVICE_COUNT:
                final String count = (String) msg.obj;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showDeviceCount(count);
                    }
                });
                break;
        }
    }
}
