/*
 * Pairs the device-binding screen's view with its abstract presenter. bindDevice turns a code into
 * a bind result or a failure message, and createGroup creates a chat group holding one device,
 * reporting success or failure without detail.
 */
package com.altemex.karrobot.presenter.device;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class DeviceBindContract {

    public interface DeviceBindView extends AppBaseView<IDeviceBindPresenter> {

        void showBindDeviceOk(DeviceBindInfoBean bean);

        void showBindDeviceFailed(String errorBySelfInfo);

        void showCreateGroupOk();

        void showCreateGroupFailed();
    }

    public static abstract class IDeviceBindPresenter extends AppBasePresenter<DeviceBindView> {
        public IDeviceBindPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        /**
         * In the shown implementation, owner goes to Utils.sendRequest and code is passed
         * unchanged to the device manager's synchronous bind.
         */
        public abstract void bindDevice(LifecycleOwner owner, String code);

        public abstract void addDevice(String groupId, List<String> udid);

        public abstract void createGroup(LifecycleOwner owner, String groupName, String udid);
    }
}
