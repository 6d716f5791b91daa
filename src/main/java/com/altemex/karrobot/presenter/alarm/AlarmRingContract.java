/*
 * Pairs the ring-list view, which shows ring options or a failure, with an abstract presenter
 * whose one operation, getRingInfoList, fetches them.
 */
package com.altemex.karrobot.presenter.alarm;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlarmRingContract {
    public interface AlarmRingView extends AppBaseView<IAlarmRingPresenter>{
        void showRingList(List<RingInfo> ringInfoList);
        void showRingListFailed();
    }
    /**
     * Concrete presenters pass their PausedHandler through to AppBasePresenter.
     */
    public static abstract class IAlarmRingPresenter extends AppBasePresenter<AlarmRingView>{
        public IAlarmRingPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        public abstract void getRingInfoList();
    }
}
