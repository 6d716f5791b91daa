/*
 * Loads user info for a list of account ids, and separately loads the bound device set, each
 * through Utils.sendRequest tied to a LifecycleOwner. User info is reduced to a cached first entry
 * before the view is told to show it. Device info is gathered in three dependent lookups into one
 * DeviceAllInfo, and its bound-device list decides whether the view goes to toMain or toAddDevice.
 */
package com.altemex.karrobot.presenter.register;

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

public class RegisterPresenter extends RegisterContract.IRegisterPresenter {

    public RegisterPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    /**
     * Built once per presenter from the application's base context and reused by every getUserInfo
     * call.
     */
    private KarUserManager mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());

    @Override
    public void getUserInfo(LifecycleOwner lifecycleOwner, final List<String> accountIds) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<UserInfo> userInfo = mKarUserManager.getUserInfo(accountIds);
                // A null result becomes an empty list, so afterGetUserInfo can call isEmpty
                // without a null check.
                if (userInfo == null) {
                    e.onNext(new ArrayList<>());
                } else {
                    e.onNext(userInfo);
                }
            }
        }, new Utils.RxCallBack<List<UserInfo>>() {
            @Override
            public void Success(List<UserInfo> obj) {
                afterGetUserInfo(obj);
            }

            @Override
            public void Fail(String s) {

            }

            @Override
            public void error(String s) {

            }
        });

    }

    public void getDeviceInfo(LifecycleOwner lifecycleOwner) {
        // A fresh device manager is made on each call and captured by the subscriber below.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<DeviceBaseInfo> mDeviceBaseInfoList = null;
                List<DeviceDetailInfo> mDeviceDetailInfoList = null;
                DeviceAllInfo allInfo = new DeviceAllInfo();

                // Each lookup depends on the one before: base info is fetched only if the bound
                // list is non-null, and detail info only if base info is non-null, so allInfo may
                // carry just the bound list, which may itself be null.
                List<DeviceUniqueInfo> mBindDeviceInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                allInfo.setUniqueInfoList(mBindDeviceInfoList);
                if (mBindDeviceInfoList != null) {
                    mDeviceBaseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(mBindDeviceInfoList);
                }

                if (mDeviceBaseInfoList != null) {
                    // Detail info is requested with the bound-device list, not the base-info list.
                    mDeviceDetailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(mBindDeviceInfoList);
                    allInfo.setBaseInfos(mDeviceBaseInfoList);
                    allInfo.setDetailInfos(mDeviceDetailInfoList);
                }
                e.onNext(allInfo);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo obj) {
                // With two bound devices the view goes to toMain; a null or zero-size bound list
                // goes to toAddDevice.
                if (obj.getUniqueInfoList() != null && obj.getUniqueInfoList().size() > 0) {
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

    private void afterGetUserInfo(List<UserInfo> body) {
        // Only the first entry of the returned list, if any, is cached under "user_info".
        if (!body.isEmpty()) {
            UnisCacheUtils.put("user_info", body.get(0));
        }
        // The view call is posted through mPausedHandler and happens even when nothing was cached.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showUserInfoView();
            }
        });
    }
}
