/*
 * Declares the contract between a group device screen and its presenter: the presenter adds or
 * removes devices by udid for a group and builds a device list, and the view receives either that
 * list or a plain success or failure signal.
 */
package com.altemex.karrobot.presenter.manager;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChatGroupManagerDeviceContract {
    public interface ChatGroupManagerDeviceView extends AppBaseView<IChatGroupManagerDevicePresenter>{

        void onSucceed();

        void onFailed();

        void showDeviceList(List<DeviceDetailInfo> deviceDetailInfos);
    }

    public static abstract class IChatGroupManagerDevicePresenter extends AppBasePresenter<ChatGroupManagerDeviceView>{

        public IChatGroupManagerDevicePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }


        public abstract void addDevice(String groupId,List<String> deviceUdid);
        public abstract void removeDevice(String groupId,List<String> deviceUdids);

        /**
         * The presenter's implementation filters data one way for type 0 and the other way for
         * every other value.
         */
        public abstract void queryDevice(String deviceUdids,List<DeviceInfo> data,int type);
    }
}
