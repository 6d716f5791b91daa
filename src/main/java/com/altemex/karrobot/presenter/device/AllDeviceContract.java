/*
 * Pairs the device-list screen's view with its abstract presenter. The presenter loads a group's
 * devices with getAllDevice and pushes a count string and the list to the view; item clicks on
 * that list lead to the add or remove screens.
 */
package com.altemex.karrobot.presenter.device;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AllDeviceContract {

    public interface AllDeviceView extends AppBaseView<IAllDevicePresenter> {
        void showDeviceCount(String count);

        void showAllDevice(List<DeviceInfo> data);

        void jumpDeviceRemove();

        void jumpDeviceAdd();
    }

    public static abstract class IAllDevicePresenter extends AppBasePresenter<AllDeviceView> {
        public IAllDevicePresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void getAllDevice(String groupId);

        /**
         * data is the list that showAllDevice delivered, and position indexes into it.
         */
        public abstract void onDeviceItemClick(int position, List<DeviceInfo> data);
    }
}
