package com.altemex.karrobot.presenter.chat;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * Pairs the chat device-list view with its presenter.
 */
public class ChatListContract {

    public interface ChatListView extends AppBaseView<IChatListPresenter> {
        void showDeviceData(List<DeviceInfo> data);
        void onRefreshUI();
    }

    public static abstract class IChatListPresenter extends AppBasePresenter<ChatListView> {

        public IChatListPresenter(PausedHandler mHandler) {
            super(mHandler);
        }

        /**
         * Loads the devices of the group whose id equals uerId; the request is bound to
         * lifecycleOwner.
         */
        public abstract void queryDevice(LifecycleOwner lifecycleOwner,String uerId);

    }
}
