/*
 * Runs two post-login steps. getUserInfo loads user records, caches the first one and tells the
 * view to show it. getDeviceInfo loads bound devices and routes the view either to the main screen
 * or to adding a device. Both wrap their work in an Observable source handed to Utils.sendRequest
 * with the caller's LifecycleOwner. Their Fail and error callbacks are empty, so a failed request
 * leaves the view where it is.
 */
package com.altemex.karrobot.presenter.login;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter extends LoginContract.ILoginPresenter {

    private KarUserManager mKarUserManager;

    public LoginPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getUserInfo(LifecycleOwner owner, final List<String> accounts) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                List<UserInfo> userInfos = mKarUserManager.getUserInfo(accounts);
                // RxJava 2 rejects null in onNext, so a null result becomes an empty list and
                // still reaches afterGetUserInfo.
                observableEmitter.onNext(userInfos == null ? new ArrayList<UserInfo>() : userInfos);
            }
        }, new Utils.RxCallBack<List<UserInfo>>() {

            @Override
            public void Success(List<UserInfo> data) {
                afterGetUserInfo(data);
            }

            @Override
            public void Fail(String errorMsg) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });

    }

    /**
     * 获取用户信息后缓存下来并显示。
     */
    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // Only the first UserInfo is cached under "user_info". A null or empty list skips caching,
        // but the view is still told to show user info.
        if (userInfos != null && !userInfos.isEmpty()) {
            UnisCacheUtils.put("user_info", userInfos.get(0));
        }
        // This view call is posted through mPausedHandler, unlike the direct view calls in the
        // other callbacks.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showUserInfoView();
            }
        });
    }

    @Override
    public void getDeviceInfo(LifecycleOwner owner) {
        // A new device manager is created on every call rather than kept as a field.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> bindDeviceInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                // The bound list is stored before any null check, so Success later sees exactly
                // what the manager returned, null included.
                deviceAllInfo.setUniqueInfoList(bindDeviceInfoList);
                List<DeviceBaseInfo> deviceBaseInfoList = null;
                if (null != bindDeviceInfoList) {
                    deviceBaseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(bindDeviceInfoList);
                }
                // Detail info is fetched only when base info came back. If the bound list is null,
                // both the base and detail lists stay unset.
                if (deviceBaseInfoList != null) {
                    List<DeviceDetailInfo> deviceDetailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(bindDeviceInfoList);
                    deviceAllInfo.setBaseInfos(deviceBaseInfoList);
                    deviceAllInfo.setDetailInfos(deviceDetailInfoList);
                }

                e.onNext(deviceAllInfo);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo deviceAllInfo) {
                // Routing depends only on the bound list. For example, a null or empty list goes
                // to toAddDevice, while one bound device goes to toMain even if its base info is
                // missing.
                if (deviceAllInfo.getUniqueInfoList() != null && deviceAllInfo.getUniqueInfoList().size() > 0) {
                    mView.toMain();
                } else {
                    mView.toAddDevice();
                }
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });
    }
}
