/*
 * Drives a group chat's detail screen through the Hyphenate EMClient SDK. getGroupInfo reads the
 * cached group, chooses between the exit and dissolve views by ownership, then refreshes the group
 * from the server on a background thread and builds member and device grids from it. Each result
 * goes to BaseHandler as a Message, and callBack forwards it to the view through mPausedHandler.
 * The group field set by getGroupInfo is read by the click handlers and the grid builders, so
 * getGroupInfo has to run first. Leaving or destroying a group and renaming it use the same SDK
 * and report through the view.
 */
package com.altemex.karrobot.presenter.chat.group;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseHandlerCallBack so that messages sent to mHandler from worker threads come back
 * to callBack.
 */
public class ChatGroupDetailPresenter extends ChatGroupDetailContract.ChatGroupDetailPresenter implements BaseHandler.BaseHandlerCallBack {
    private EMGroup group;
    private KarChatManager mKarChatManager;
    private KarUserManager mKarUserManager;
    private BaseHandler mHandler;
    /**
     * Message.what codes that tell callBack how to read msg.obj. They only need to differ from
     * each other within this class.
     */
    private static final int ACTION_GET_DEVICES = 158;
    private static final int ACTION_GET_USERINFO = 159;
    private static final int ACTION_EXIT_GROUP = 160;
    private static final int ACTION_SHOW_DEVICE_COUNT = 161;
    private static final int ACTION_SHOW_PERSON_COUNT = 162;
    private static final int ACTION_SHOW_ALL_DEVICE = 163;
    private static final int ACTION_SHOW_ALL_PERSON = 164;
    /**
     * Full member and device lists, with no placeholders and no truncation. They are set only when
     * callBack handles ACTION_SHOW_ALL_PERSON or ACTION_SHOW_ALL_DEVICE, and are passed on to the
     * add, remove and "more" screens.
     */
    private List<UserInfo> allUserInfoList;
    private List<DeviceInfo> allDeviceInfoList;

    /**
     * Both managers are built on the application's base context, and the handler routes its
     * messages back to this presenter.
     */
    public ChatGroupDetailPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        KarApplication instance = KarApplication.getInstance();
        Context mContext = instance.getBaseContext();
        mKarChatManager = new KarChatManager(mContext);
        mKarUserManager = new KarUserManager(mContext);
        mHandler = new BaseHandler<>(this);
    }

    @Override
    public void getGroupInfo(final String groupId) {
        // A null or empty id returns without any view call or SDK lookup.
        if (groupId == null) {
            return;
        } else {
            if (groupId.equals("")) {
                return;
            }
        }
        // Only the locally cached group is checked here, so a group the SDK does not hold locally
        // shows nothing at all.
        group = EMClient.getInstance().groupManager().getGroup(groupId);

        if (group == null) {
            return;
        }

        // Only the owner gets the dissolve option; everyone else gets exit. The view call is
        // posted to mPausedHandler instead of being made directly.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                    mView.showExitGroupView();
                } else {
                    mView.showDissolutionView();
                }
            }
        });

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server copy replaces the cached group in the shared field, and later
                    // reads by the click handlers and grid builders see it.
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

                // Joins the owner and the members into one comma-separated string, owner first.
                // For example, owner "a" with members ["b","c"] gives "a,b,c".
                String groupAccounts = group.getOwner();
                if (group.getMemberCount() > 0) {
                    List<String> members = group.getMembers();
                    for (String account : members) {
                        groupAccounts = groupAccounts + "," + account;
                    }
                }

                // Runs on this worker thread and calls the private overload, which queries devices
                // and then users and posts each result as handler messages.
                getGroupInfo(groupAccounts, groupId);
            }
        });
        // The name is posted without waiting for the background refresh above.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showGroupName(group.getGroupName());
            }
        });
    }

    @Override
    public void exitGoup(final String groupId) {
        // The presenter's group field is not used here; the group is looked up fresh from the
        // local cache by id.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group == null) {
            mView.onExitGroupFailed();
            return;
        }

        // A member who is not the owner first sends the group a text saying they left (the "退出了群组"
        // suffix), using their nickname or "KAR User" when no nickname is known. The owner sends
        // nothing.
        if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            UserInfo userInfo = UserInfoUtils.getUserInfo();
            String msgContent = (userInfo == null || userInfo.getNickName() == null ? "KAR User" : userInfo.getNickName()) + "退出了群组";
            sendTextMessage(msgContent, group);
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The owner destroys the group and others leave it. An error from either call is
                // reported as failure; otherwise the outcome is the local deleteGroup result.
                if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                    try {
                        EMClient.getInstance().groupManager().destroyGroup(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        sendMessage(-1, ACTION_EXIT_GROUP);
                        return;
                    }
                } else {
                    try {
                        EMClient.getInstance().groupManager().leaveGroup(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        sendMessage(-1, ACTION_EXIT_GROUP);
                        return;
                    }
                }
                // Reached only when the server call succeeds. The local record is then deleted,
                // and its return code becomes the result; callBack treats 0 as success.
                int result = mKarChatManager.deleteGroup(groupId);
                sendMessage(result, ACTION_EXIT_GROUP);
            }
        });
    }

    /**
     * The list passed in is the displayed grid, including the "+" and "-" tiles. It shadows the
     * field, so positions are checked against the grid, but the full member field is what goes to
     * the next screen. For an owner with three other members the grid has 4 people plus "+" and
     * "-" (size 6): position 5 removes and position 4 adds.
     */
    @Override
    public void onPersonItemClick(int position, List<UserInfo> allUserInfoList) {
        //点击“+”号
        int userSize = allUserInfoList.size();
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            // A grid of size 2 or less means only one real person, so the only tile is "+" in the
            // last slot.
            if (userSize <= 2) {
                if (position == allUserInfoList.size() - 1) {
                    mView.jumpPersonAdd(this.allUserInfoList);
                }
            } else {
                if (position == allUserInfoList.size() - 1) {
                    mView.jumpPersonRemove(this.allUserInfoList);
                } else if (position == allUserInfoList.size() - 2) {
                    mView.jumpPersonAdd(this.allUserInfoList);
                }

            }
        } else {
            // A non-owner's grid has the "-" dropped, so "+" is always last.
            if (position == allUserInfoList.size() - 1) {
                mView.jumpPersonAdd(this.allUserInfoList);
            }
        }
    }


    /**
     * The owner's grid is below 2 only when the group has no devices and holds just the "+" tile,
     * so any click opens add. Otherwise the last tile removes and the second-to-last adds. A
     * non-owner's last tile is "+".
     */
    @Override
    public void onDeviceItemClick(int position, List<DeviceInfo> allDeviceInfoList) {
        //点击“+”号
        int deviceSize = allDeviceInfoList.size();
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            if (deviceSize < 2) {
                mView.jumpDeviceAdd(this.allDeviceInfoList);
            } else {
                if (position == allDeviceInfoList.size() - 1) {
                    mView.jumpDeviceRemove(this.allDeviceInfoList);
                } else if (position == allDeviceInfoList.size() - 2) {
                    mView.jumpDeviceAdd(this.allDeviceInfoList);
                }

            }
        } else {
            if (position == allDeviceInfoList.size() - 1) {
                mView.jumpDeviceAdd(this.allDeviceInfoList);
            }
        }
    }


    /**
     * Renaming goes through rename, which skips empty names.
     */
    @Override
    public void editGroupName(LifecycleOwner owner, String groupName, final String groupId) {
        rename(owner, groupName, groupId);
    }

    /**
     * 发送文本消息
     */

    private void sendTextMessage(String msgContent, EMGroup group) {
        // create a instance of EMMessage
        EMMessage message = EMMessage.createTxtSendMessage(msgContent, group.getGroupId());
        // Extra attributes on the notice that receivers can use to tell it apart from ordinary
        // chat text.
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_cg");
        if (message == null) return;
        // 如果是群聊，设置chattype,默认是单聊
        message.setChatType(EMMessage.ChatType.GroupChat);
        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 获取群组中所有人的个人信息和设备信息
     */
    private void getGroupInfo(String groupAccounts, String groupId) {
        // Devices are fetched before users. Both are blocking manager calls made on the caller's
        // worker thread.
        getDeviceInfo(groupId);
        getUserInfo(groupAccounts);
    }

    /**
     * 用户信息查询
     *
     * @param groupAccounts
     */
    private void getUserInfo(String groupAccounts) {
        List<String> groupAccountList = new ArrayList<>();
        if (groupAccounts != null) {
            String[] groupKarAccounts = groupAccounts.split(",");
            if (groupKarAccounts.length > 0) {
                setKarAccountList(groupAccountList, groupKarAccounts);

                List<UserInfo> karAccounts = mKarUserManager.getUserInfo(groupAccountList);

                List<UserInfo> groupOwner = new ArrayList<>();
                // Builds copies of the looked-up users with the owner moved to index 0; a null
                // lookup leaves the list empty.
                setOwnerToFirst(karAccounts, groupOwner);

                List<UserInfo> allUserInfos = new ArrayList<>(groupOwner);
                // The full-list message is queued before the grid message, so the handler has set
                // allUserInfoList by the time ACTION_GET_USERINFO reads its size.
                sendMessage(allUserInfos, ACTION_SHOW_ALL_PERSON);
                sendMessage(allUserInfos.size() + "", ACTION_SHOW_PERSON_COUNT);

                // Caps the people shown at 7 so the grid, with "+" and "-" added, holds at most 9
                // tiles. For example, 10 members show count 10 and a grid of 7 people, "+" and
                // "-".
                if (groupOwner.size() >= 8) {
                    groupOwner = groupOwner.subList(0, 7);
                }
                setAddAndDeleteImg(groupOwner);

                setOwnerData(groupOwner);

                sendMessage(groupOwner);
            }
        }
    }

    private void setKarAccountList(List<String> groupAccountList, String[] groupKarAccounts) {
        // Copies the accounts in blocks of 100, keeping their order. With 250 accounts,
        // circleCount is 3 and the passes cover indexes 0–99, 100–199 and 200–249, the last
        // stopping at the break.
        int circleCount = (groupKarAccounts.length / 100) + 1;
        for (int circle = 0; circle < circleCount; circle++) {
            for (int i = 0; i < 100; i++) {
                int index = i + (100 * circle);
                if (index >= groupKarAccounts.length) {
                    break;
                }
                groupAccountList.add(groupKarAccounts[index]);
            }
        }
    }

    /**
     * 设置“+”、“-”图标
     *
     * @param groupOwner
     */
    private void setAddAndDeleteImg(List<UserInfo> groupOwner) {
        // One person gets only the "+" tile. Otherwise "+" is appended, then "-", as UserInfo
        // entries that carry only a packaged drawable resource URI as the avatar.
        if (groupOwner.size() == 1) {
            UserInfo userInfo = new UserInfo();
            userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231218");
            groupOwner.add(userInfo);
        } else {
            for (int i = 0; i < 2; i++) {
                UserInfo userInfo = new UserInfo();
                if (i == 0) {
                    userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231218");
                } else if (i == 1) {
                    userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/2131231228");
                }
                groupOwner.add(userInfo);
            }
        }
    }


    /**
     * 设置只有群主才能看到“-”
     */
    private void setOwnerData(List<UserInfo> groupOwner) {
        // Relies on the "-" tile being last, as appended by setAddAndDeleteImg.
        if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            //移除减号
            groupOwner.remove(groupOwner.size() - 1);
        }
    }

    /**
     * 将群主放在第一位
     *
     * @param karAccounts
     * @param groupOwnerL
     */
    private void setOwnerToFirst(List<UserInfo> karAccounts, List<UserInfo> groupOwnerL) {

        if (karAccounts == null) {
            return;
        }
        // Account, nickname and avatar are copied into new objects. The owner's entry is inserted
        // at index 0, and everyone else keeps the lookup order.
        for (UserInfo userInfo : karAccounts) {
            UserInfo info = new UserInfo();
            info.setKarAccount(userInfo.getKarAccount());
            info.setNickName(userInfo.getNickName());
            info.setAvatarURL(userInfo.getAvatarURL());
            if (group.getOwner().equals(userInfo.getKarAccount())) {
                groupOwnerL.add(0, info);
            } else {
                groupOwnerL.add(info);
            }
        }
    }


    /**
     * A null list is dropped; any other list is sent as the grid message.
     */
    private void sendMessage(List<UserInfo> groupOwner) {
        if (groupOwner != null) {
            Message message = Message.obtain();
            message.what = ACTION_GET_USERINFO;
            message.obj = groupOwner;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Message.obtain takes a message from Android's pool instead of allocating. msg.obj carries
     * the payload, which callBack casts by action.
     */
    private void sendMessage(Object obj, int action) {
        Message message = Message.obtain();
        message.what = action;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    /**
     * 获取群内的设备信息
     */

    private void getDeviceInfo(String groupId) {
        List<String> groudIds = new ArrayList<>();
        groudIds.add(groupId);
        // Queried with a one-element id list. If the result is null, no device message is sent at
        // all. If it holds no entry for this id, the device list is empty.
        List<GroupDeviceInfo> queryDevice = mKarChatManager.queryDevice(groudIds);
        if (queryDevice != null) {
            GroupDeviceInfo groupInfo = getGroupDeviceInfo(groupId, queryDevice);
            List<DeviceInfo> deviceInfos = new ArrayList<>();
            if (groupInfo != null) {
                deviceInfos = groupInfo.getDevices();
            }
            // Copied before truncation and padding, so the full list and the count hold real
            // devices only.
            List<DeviceInfo> allDeviceInfos = new ArrayList<>(deviceInfos);
            sendMessage(allDeviceInfos, ACTION_SHOW_ALL_DEVICE);
            sendMessage(allDeviceInfos.size() + "", ACTION_SHOW_DEVICE_COUNT);

            int devicesCount = deviceInfos.size();
            if (devicesCount >= 8) {
                deviceInfos = deviceInfos.subList(0, 7);
            }

            setAddAndRemoveImg(deviceInfos, devicesCount);

            //只有群主才能看到并操作减设备
            if (devicesCount != 0 && !EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                deviceInfos.remove(deviceInfos.size() - 1);
            }
            if (deviceInfos != null) {
                sendMessage(deviceInfos, ACTION_GET_DEVICES);
            }

        }
    }

    /**
     * 群内无设备，添加中间不显示设备图标
     *
     * @param deviceInfos
     * @param devicesCount
     */
    private void setAddAndRemoveImg(List<DeviceInfo> deviceInfos, int devicesCount) {
        // Decides by the original device count, not the list size, since the list may already be
        // truncated to 7.
        if (devicesCount == 0) {
            DeviceInfo info = new DeviceInfo();
            info.setIcon("android.resource://com.altemex.karrobot/drawable/2131231218");
            deviceInfos.add(info);
        } else {
            for (int i = 0; i < 2; i++) {
                DeviceInfo info = new DeviceInfo();
                if (i == 0) {
                    info.setIcon("android.resource://com.altemex.karrobot/drawable/2131231218");
                } else if (i == 1) {
                    info.setIcon("android.resource://com.altemex.karrobot/drawable/2131231228");
                }
                deviceInfos.add(info);
            }
        }
    }

    @Nullable
    private GroupDeviceInfo getGroupDeviceInfo(String groupId, List<GroupDeviceInfo> queryDevice) {
        // Returns the first entry whose group id equals the requested one, or null when none
        // matches.
        for (GroupDeviceInfo deviceInfo : queryDevice) {
            if (deviceInfo.getGroupId().equals(groupId)) {
                return deviceInfo;
            }
        }
        return null;
    }

    @Override
    public void callBack(Message msg) {
        // Without a paused handler no message is handled, including the exit result.
        if (mPausedHandler == null) return;
        switch (msg.what) {
            case ACTION_GET_DEVICES:
                final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) msg.obj;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("ACTION_GET_DEVICES");
                        // The "more" view appears once the full list reaches 8, which is exactly
                        // when the grid was truncated to 7.
                        if (allDeviceInfoList.size() >= 8) {
                            mView.showDeviceMoreView(allDeviceInfoList);
                        }
                        mView.showDeviceListview(deviceInfoList);
                    }
                });
                break;
            case ACTION_GET_USERINFO:
                final List<UserInfo> userInfoList = (List<UserInfo>) msg.obj;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (allUserInfoList.size() >= 8) {
                            mView.showPersonMoreView(allUserInfoList);
                        }
                        mView.showPersonListView(userInfoList);
                    }
                });
                break;
            case ACTION_EXIT_GROUP:
                // Unboxes the Integer result. Zero is success; -1 from an SDK exception and any
                // nonzero deleteGroup code both mean failure. Unlike the other cases, this calls
                // the view directly on the handler's thread.
                int resultCode = (int) msg.obj;
                if (resultCode == 0) {
                    mView.onExitGroupSuccess();
                } else {
                    mView.onExitGroupFailed();
                }
                break;
            case ACTION_SHOW_DEVICE_COUNT:
                final String dCount = (String) msg.obj;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showDevcieCount("" + dCount);
                    }
                });
                break;
            case ACTION_SHOW_PERSON_COUNT:
                final String pCount = (String) msg.obj;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showPersonCount("" + pCount);
                    }
                });
                break;
            case ACTION_SHOW_ALL_DEVICE:
                // These only store the full lists for later grid and click handling; they make no
                // view call.
                allDeviceInfoList = (List<DeviceInfo>) msg.obj;
                break;
            case ACTION_SHOW_ALL_PERSON:
                allUserInfoList = (List<UserInfo>) msg.obj;
                break;
        }
    }

    /**
     * 修改群组名称
     *
     * @param groupName 群组名称
     * @param groupId   群组id
     */
    private void rename(LifecycleOwner owner, final String groupName, final String groupId) {
        // A null or empty name is ignored without any view feedback.
        if (!TextUtils.isEmpty(groupName)) {
            Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    try {
                        EMClient.getInstance().groupManager().changeGroupName(groupId, groupName);
                        // The emitted "1" is only a success signal, which Utils passes to Success.
                        emitter.onNext("1");
                    } catch (HyphenateException e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    }
                }
            }, new Utils.RxCallBack() {
                @Override
                public void Success(Object o) {
                    mView.showRenameSucceed();
                }

                @Override
                public void Fail(String o) {

                }

                @Override
                public void error(String mErrorMsg) {
                    // On error, a group owner is shown the network-failure message. Anyone else,
                    // or a group no longer in the local cache, gets the plain rename failure.
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                    if (group != null && EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                        mView.showRenameNetFailed();
                    } else {
                        mView.showRenameFailed();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued result messages and callbacks so that results still pending from worker
        // threads never reach the view after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
