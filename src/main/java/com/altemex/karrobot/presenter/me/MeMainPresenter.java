/*
 * Serves the main profile screen with two background requests made through Utils.sendRequest.
 * getUserInfo fetches the profile for the last account stored by SharedPreferencesHelper, caches
 * it in UserInfoUtils and shows it. getDeviceInfo builds a DeviceAllInfo from the bound-device
 * list plus its base and detail info. When that list is empty, it starts the add-device screen and
 * finishes the given Activity.
 */
package com.altemex.karrobot.presenter.me;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class MeMainPresenter extends MeMainContract.IMeMainPresenter {

    private KarUserManager mKarUserManager;
    public MeMainPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getUserInfo(LifecycleOwner lifecycleOwner) {

        Utils.sendRequest(lifecycleOwner, (ObservableEmitter<Object> e) -> {
            List<String> accountList = new ArrayList<>();
            // The request carries a single account, so only the first returned profile is used.
            accountList.add(SharedPreferencesHelper.getLastKarAccount(KarApplication.getInstance().getBaseContext()));
            List<UserInfo> userInfoList = mKarUserManager.getUserInfo(accountList);
            // When the manager returns null, nothing is emitted.
            if(userInfoList!= null){
                e.onNext(userInfoList.get(0));
            }
        }, new Utils.RxCallBack<UserInfo>() {
            @Override
            public void Success(UserInfo userInfo) {
                // Caches the profile before showing it, so later readers of UserInfoUtils see the
                // same data.
                UserInfoUtils.setUserInfo(userInfo);
                mView.showUserInfo(userInfo);
            }

            @Override
            public void Fail(String failMsg) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * Loads the bound devices and opens the add-device screen when none is bound.
     */
    @Override
    public void getDeviceInfo(LifecycleOwner lifecycleOwner, Activity context) {
        // A new manager is created on each call and captured by the lambda below.
        UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Utils.sendRequest(lifecycleOwner, (ObservableEmitter<Object> e) -> {
            DeviceAllInfo allInfo = new DeviceAllInfo();

            List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
            allInfo.setUniqueInfoList(uniqueInfoList);

            List<DeviceBaseInfo> baseInfos = null;

            // Base info is requested only for a non-null unique list, and detail info only when
            // base info came back. Otherwise those DeviceAllInfo fields stay unset, and the object
            // is still emitted.
            if (uniqueInfoList != null) {
                baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
            }
            if (baseInfos != null) {
                List<DeviceDetailInfo> detailInfo = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
                allInfo.setBaseInfos(baseInfos);
                allInfo.setDetailInfos(detailInfo);
            }
            e.onNext(allInfo);
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo deviceAllInfo) {
                //如果没有设备
                if (deviceAllInfo.getUniqueInfoList() != null && deviceAllInfo.getUniqueInfoList().size() == 0) {
                    // Only an empty, non-null list leads here; a null list leaves the screen as it
                    // is.
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("REQUEST_CODE", 669);
                    // The same 669 value goes into the bundle under REQUEST_CODE and is passed as
                    // the start request code.
                    ActivityUtils.startActivity(context, AddDeviceFragment.class, mBundle, 669);
                    // Finishes the calling Activity after starting the add-device screen, so it
                    // leaves the back stack.
                    context.finish();
                }
            }

            @Override
            public void Fail(String failMsg) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }
}
