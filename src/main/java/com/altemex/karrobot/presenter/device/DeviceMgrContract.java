/*
 * Declares the device-management screen's contract. The presenter reads device info, shutdown
 * time, sleep time and child-lock status, and queries which features the device supports; the view
 * shows each value, each feature's presence or absence, or a failure. The child-lock and
 * sleep-time setters take a LifecycleOwner, while setShutDownTime does not.
 */
package com.altemex.karrobot.presenter.device;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class DeviceMgrContract {

    public static abstract class IDeviceMgrPresenter extends AppBasePresenter<DeviceMgrView> {

        public IDeviceMgrPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void getShutDownTime();

        public abstract void getDeviceInfo();

        public abstract void getChildLockStatus();

        /**
         * The view pairs this setter with onChildLockStatusSucceed, which receives the status, and
         * onChildLockStatusFailed, which receives a message.
         */
        public abstract void setChildLockStatus(LifecycleOwner owner, int status);

        public abstract void queryDeviceFeature();

        public abstract void setSleepTime(LifecycleOwner owner, int sleepTime);

        public abstract void getSleepTime();

        /**
         * Unlike the other setters, this one has only a failure callback on the view,
         * onSetShutDownTimeFailed.
         */
        public abstract void setShutDownTime(int time);
    }

    public interface DeviceMgrView extends AppBaseView<IDeviceMgrPresenter> {
        void showDeviceInfo(DeviceAllInfo deviceAllInfo);

        void showShutDownFeature();

        void showNoShutDownFeature();

        void showChildLockFeature();

        void showNoChildLockFeature();

        void showShutdownTime(int shutdownTime);

        void showChildLockStatus(int status);

        void onChildLockStatusSucceed(int status);

        void onChildLockStatusFailed(String msg);

        void onSetShutDownTimeFailed(String msg);

        /**
         * 设置待机时间成功
         *
         * @param sleepTime
         */
        void onSetSleepTimeSucceed(int sleepTime);

        /**
         * 设置待机时间失败
         *
         * @param msg
         */
        void onSetSleepTimeFailed(String msg);

        void showSleepTimeView(int sleepTime);

        void showDeviceInfoFailed();

        /**
         * The remaining time is a long, while the shutdown time set and shown elsewhere is an int.
         */
        void showShutdownRemainTime(long remainTime);

        void showNoneDeviceView();
    }
}
