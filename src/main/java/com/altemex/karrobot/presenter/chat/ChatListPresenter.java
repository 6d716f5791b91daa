/*
 * Loads the devices that belong to one id and hands them to the view. queryDevice wraps a
 * KarChatManager lookup in an observable that runs through Utils.sendRequest. It picks the group
 * whose id equals the given id and copies that group's devices into new DeviceInfo objects whose
 * display names come from DeviceMgrUtils. On success the view gets showDeviceData and then
 * onRefreshUI; the Fail and error callbacks do nothing.
 */
package com.altemex.karrobot.presenter.chat;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ChatListPresenter extends ChatListContract.IChatListPresenter {
    /**
     * Created once per presenter from the application context, so the manager does not hold on to
     * an Activity.
     */
    private KarChatManager mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());

    public ChatListPresenter(PausedHandler mHandler) {
        super(mHandler);
    }

    @Override
    public void queryDevice(LifecycleOwner lifecycleOwner,final String uerId) {
        Logger.d("queryDevice:" + uerId);
        // The manager query takes a list, so the single id is wrapped in a one-element list; the
        // same id is later matched against group ids.
        final List<String> userIdList = new ArrayList<>();
        userIdList.add(uerId);
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {

                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        List<GroupDeviceInfo> list = mKarChatManager.queryDevice(userIdList);
                        if (list != null) {
                            GroupDeviceInfo info = getGroup(list, uerId);
                            Logger.d("queryDevice group:" + JsonParseUtil.object2Json(info));
                            List<DeviceInfo> deviceInfoList = null;
                            if (info != null) {
                                deviceInfoList = createDeviceList(info.getDevices());
                                Logger.d("sendDeviceMessage list:" + JsonParseUtil.object2Json(deviceInfoList));
                            }
                            // This covers both a found group with null devices and no matching
                            // group, so the emitted value is an empty list rather than null; for
                            // example, when no group id matches, [] is emitted.
                            if (deviceInfoList == null) {
                                deviceInfoList = new ArrayList<>();
                            }
                            emitter.onNext(deviceInfoList);
                        }else {
                            // A null result from the manager also emits an empty list, so no
                            // branch emits null.
                            emitter.onNext(new ArrayList<DeviceInfo>());
                        }
                    }
                }, new Utils.RxCallBack<List<DeviceInfo>>() {
                    @Override
                    public void Success(List<DeviceInfo> o) {
                        // Data is pushed into the view before the refresh call.
                        mView.showDeviceData(o);
                        mView.onRefreshUI();
                    }

                    @Override
                    public void Fail(String s) {

                    }

                    @Override
                    public void error(String s) {

                    }
                });
    }

    @Nullable
    private GroupDeviceInfo getGroup(List<GroupDeviceInfo> list, String groupId) {

        // A linear scan that returns the first group whose id equals groupId; any later group with
        // the same id is never reached.
        for (GroupDeviceInfo info : list) {
            if (info.getGroupId().equals(groupId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Builds new DeviceInfo copies that carry only icon, udid and a nickname from
     * DeviceMgrUtils.createDeviceName(nickname, udid, context); no other fields of the source
     * items are copied. A null input returns null, which queryDevice turns into an empty list.
     */
    @NonNull
    private List<DeviceInfo> createDeviceList(List<DeviceInfo> devices) {
        List<DeviceInfo> deviceList = null;
        if (devices != null) {
            deviceList = new ArrayList<>();
            for (DeviceInfo bean : devices) {
                DeviceInfo deviceBean = new DeviceInfo();
                deviceBean.setIcon(bean.getIcon());
                deviceBean.setNickname(DeviceMgrUtils.createDeviceName(bean.getNickname(), bean.getUdid(),
                        KarApplication.getInstance().getBaseContext()));
                deviceBean.setUdid(bean.getUdid());
                deviceList.add(deviceBean);
            }
        }
        return deviceList;
    }
}
