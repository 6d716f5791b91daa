/*
 * Pairs the alarm-management view with its abstract presenter: the presenter declares list,
 * delete, update, add and ring-list operations, and the view declares the callbacks through which
 * each outcome is reported.
 */
package com.altemex.karrobot.presenter.alarm;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlarmMgrContract {
    public interface AlarmMgrView extends AppBaseView<IAlarmMgrPresenter>{
        void showAlarmList(List<Alarm> list);
        void deleteAlarmSuccess();
        void deleteAlarmFailed(String failMessage);
        void updateAlarmSuccess();
        void updateAlarmFailed(String failMessage);
        void showRingList(List<RingInfo> ringInfoList);
        void showRingListFailed();
    }
    /**
     * Concrete presenters pass their PausedHandler up to AppBasePresenter; AlarmMgrPresenter posts
     * list results to the view through it.
     */
    public static abstract class IAlarmMgrPresenter extends AppBasePresenter<AlarmMgrView>{
        public IAlarmMgrPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        public abstract void getAlarmList();
        public abstract void deleteAlarmById(String[]ids);
        public abstract void updateAlarm(Alarm alarm);
        public abstract void addAlarm(Alarm alarm);
        public abstract void getRingInfoList(LifecycleOwner lifecycle);
    }
}
