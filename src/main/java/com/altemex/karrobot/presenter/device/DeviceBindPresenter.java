/*
 * Binds a device from a code and creates a chat group that holds a device. Each blocking call runs
 * inside Utils.sendRequest, and results reach the view through Utils.RxCallBack. The first
 * successful bind also records the device's udid and app key in shared preferences. Group creation
 * first creates the group on the chat server, then registers it and its device with
 * KarChatManager, and finally posts a notice message into the new group.
 */
package com.altemex.karrobot.presenter.device;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.fenlator.karrobot.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class DeviceBindPresenter extends DeviceBindContract.IDeviceBindPresenter {
    private UniKarDeviceManager mUniKarDeviceManager;
    private KarChatManager mKarChatManager;

    public DeviceBindPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void bindDevice(LifecycleOwner owner, final String code) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                DeviceBindInfoBean deviceBindInfoBean = mUniKarDeviceManager.bindDeviceSyn(code);
                // RxJava 2 rejects null in onNext, so a missing result becomes an empty bean,
                // which afterGetResultCode then judges by its error code.
                if (deviceBindInfoBean == null) {
                    deviceBindInfoBean = new DeviceBindInfoBean();
                }
                emitter.onNext(deviceBindInfoBean);
            }
        }, new Utils.RxCallBack<DeviceBindInfoBean>() {
            @Override
            public void Success(DeviceBindInfoBean deviceBindInfoBean) {
                if (deviceBindInfoBean != null) {
                    afterGetResultCode(deviceBindInfoBean);
                } else {
                    mView.showBindDeviceFailed(KarApplication.getInstance().getBaseContext().getString(R.string.bind_device_failed));
                }
            }

            @Override
            public void Fail(String s) {
                mView.showBindDeviceFailed(KarApplication.getInstance().getBaseContext().getString(R.string.bind_device_failed));
            }

            @Override
            public void error(String e) {
                mView.showBindDeviceFailed(KarApplication.getInstance().getBaseContext().getString(R.string.bind_device_failed));
            }
        });
    }

    private void afterGetResultCode(DeviceBindInfoBean deviceBindInfoBean) {
        // Error code 3012 is handled exactly like 0: the view receives the bean and its udid may
        // be stored.
        if (deviceBindInfoBean.getErr() == 3012 || deviceBindInfoBean.getErr() == 0) {
            // The view is told before the udid is stored.
            mView.showBindDeviceOk(deviceBindInfoBean);
            saveUdid(deviceBindInfoBean);
        } else {
            // Prefers getMsg; an empty or null msg falls back to getMessage.
            if (TextUtils.isEmpty(deviceBindInfoBean.getMsg())) {
                mView.showBindDeviceFailed(deviceBindInfoBean.getMessage());
            } else {
                mView.showBindDeviceFailed(deviceBindInfoBean.getMsg());
            }
        }
    }

    private void saveUdid(DeviceBindInfoBean deviceBindInfoBean) {
        // Writes udid and app key only when no udid is saved yet, so a later successful bind keeps
        // the first device's values. Both come from the same bean.
        if (TextUtils.isEmpty(SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext()))) {
            SharedPreferencesHelper.setDeviceUdid(KarApplication.getInstance().getBaseContext(), deviceBindInfoBean.getUdid());
            SharedPreferencesHelper.setDeviceAppkey(KarApplication.getInstance().getBaseContext(), deviceBindInfoBean.getAppKey());
        }
    }

    @Override
    public void addDevice(String groupId, final List<String> udid) {
    }

    @Override
    public void createGroup(LifecycleOwner owner, final String groupName, final String udid) {

        // The single udid is wrapped in a list because KarChatManager.addDevice takes a list.
        final List<String> udidList = new ArrayList<>();
        udidList.add(udid);
        final String desc = "KAR chat";
        // No members are invited when the group is created.
        final String[] members = {};
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                createNewGroup(emitter, groupName, desc, members, udidList);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer integer) {
                // Only a return of 0 from KarChatManager.createGroup counts as success; any other
                // value shows the same failure as an error.
                if (integer == 0) {
                    mView.showCreateGroupOk();
                } else {
                    mView.showCreateGroupFailed();
                }
            }


            @Override
            public void error(String e) {
                // Every error path shows the same failure with no detail.
                mView.showCreateGroupFailed();
            }

            @Override
            public void Fail(String s) {

            }
        });
    }

    /**
     * Runs in order: create the chat group, register its id and name, add the devices, send the
     * notice, then emit the register result. A HyphenateException from the chat calls skips the
     * remaining steps.
     */
    private void createNewGroup(ObservableEmitter<Object> emitter, final String groupName, final String desc,
                                final String[] members, final List<String> devices) {
        final EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        // Caps the group at 100 users, and joining needs the owner's approval.
        option.maxUsers = 100;
         // The join reason is the current user id, then a fixed phrase, then the group name.
         String reason = EMClient.getInstance().getCurrentUser() + "快加入吧" + groupName;

        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;

        try {
            EMGroup emGroup = EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);
            // Must follow server creation because it uses the group id the chat server assigned.
            int ok = mKarChatManager.createGroup(emGroup.getGroupId(), emGroup.getGroupName());
            mKarChatManager.addDevice(emGroup.getGroupId(), devices);
            sendTextMessage(KarApplication.getInstance().getBaseContext().getString(R.string.create_group_ok), emGroup);
            // Emits the register result, not the outcome of addDevice or of the message send.
            emitter.onNext(ok);
        } catch (HyphenateException e) {
            // Reports the exception through onError, so nothing is emitted for this request.
            emitter.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends content as a text message into the new group, carrying an empty nickName attribute and
     * a type attribute of cmd_cg.
     */
    private void sendTextMessage(String content, EMGroup emGroup) {
        EMMessage message = EMMessage.createTxtSendMessage(content, emGroup.getGroupId());
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_cg");
        if (message == null) {
            return;
        }

        // The message is addressed only by id, so the group chat type is set before sending.
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
