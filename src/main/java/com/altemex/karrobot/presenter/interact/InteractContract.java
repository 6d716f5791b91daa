/*
 * Defines the link between the interaction screen and its presenter. The presenter is built around
 * a PausedHandler and fetches interaction history, audio URLs, bound-device data and unread
 * counts. Each fetch is tied to a LifecycleOwner, and its result comes back through the matching
 * show method of InteractView.
 */
package com.altemex.karrobot.presenter.interact;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.karrobot.model.InteractMultipleModel;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class InteractContract {
    public interface InteractView extends AppBaseView<IInteractPresenter> {
        void showInteractHistoryList(List<InteractMultipleModel> list, InteractHistory interactHistory);

        void showUnreadMessage(MessageCountInfo info);

        void showAudioUrl(String audioUrl);

        void showDeviceAllInfo(DeviceAllInfo deviceAllInfo);
    }

    /**
     * The type argument makes the inherited view an InteractView for every subclass.
     */
    public static abstract class IInteractPresenter extends AppBasePresenter<InteractContract.InteractView> {

        public IInteractPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * In InteractPresenter the int is forwarded as the history offset and the String as the
         * start time.
         */
        public abstract void getDeviceInteractHistory(LifecycleOwner owner, DeviceUniqueInfo deviceUniqueInfo, int record, String s);

        public abstract void queryUserAudioBySessionId(LifecycleOwner owner, String sessionId);

        public abstract void getDeviceAllInfo(LifecycleOwner owner);

        public abstract void queryUnreadMessageCount(LifecycleOwner owner);
    }
}
