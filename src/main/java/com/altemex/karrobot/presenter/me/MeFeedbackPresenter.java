/*
 * Fetches the bound-device list through UniKarDeviceManager inside Utils.sendRequest and passes it
 * straight to the view's showDeviceList. A single manager instance is created in the constructor
 * and reused for each request.
 */
package com.altemex.karrobot.presenter.me;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class MeFeedbackPresenter extends MeFeedbackContract.IMeFeedbackPresenter {
    private UniKarDeviceManager mUniKarDeviceManager;

    public MeFeedbackPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getDeviceList(LifecycleOwner lifecycleOwner) {
        Utils.sendRequest(lifecycleOwner, (ObservableEmitter<Object> e) -> {
            DeviceAllInfo allInfo = new DeviceAllInfo();
            // The list is emitted unchanged and arrives in Success typed as
            // List<DeviceUniqueInfo>.
            List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
            e.onNext(uniqueInfoList);
        }, new Utils.RxCallBack<List<DeviceUniqueInfo>>() {
            @Override
            public void Success(List<DeviceUniqueInfo> list) {
                mView.showDeviceList(list);
            }

            // Fail and error leave the view untouched, so a failed load shows no device list.
            @Override
            public void Fail(String failMsg) {

            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }
}
