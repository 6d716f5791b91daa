/*
 * Pairs the device-detail screen's view with its abstract presenter. The presenter updates the
 * device's profile, uploads an avatar and unbinds the device, and the view declares outcomes for
 * avatar upload, unbinding and binding.
 */
package com.altemex.karrobot.presenter.device;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class DeviceDetailContract {

    public interface DeviceDetailView extends AppBaseView<IDeviceDetailPresenter> {
        void upLoadAvatarOk();

        void upLoadAvatarFailed(String msg);

        void unBind();

        void onBindDeviceSucceed();

        void onBindDeviceFailed();
    }

    public static abstract class IDeviceDetailPresenter extends AppBasePresenter<DeviceDetailView> {
        public IDeviceDetailPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void updateDeviceInfo(String nickname, String avatarObjectId, String birthday);

        public abstract void upLoadAvatar(String avatarPath);

        /**
         * The shown implementation hands this callback straight to the device manager.
         */
        public abstract void setCallback(UniKarCallback callback);

        public abstract void unBindDevice();
    }
}
