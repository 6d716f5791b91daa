/*
 * Defines the contract for a feedback screen that asks its presenter for the devices bound to the
 * account and receives them through showDeviceList as a list of DeviceUniqueInfo.
 */
package com.altemex.karrobot.presenter.me;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class MeFeedbackContract {

    public interface IMeFeedbackView extends AppBaseView<IMeFeedbackPresenter> {
        void showDeviceList(List<DeviceUniqueInfo> deviceUniqueInfos);
    }

    public static abstract class IMeFeedbackPresenter extends AppBasePresenter<IMeFeedbackView> {

        public IMeFeedbackPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getDeviceList(LifecycleOwner owner);
    }
}
