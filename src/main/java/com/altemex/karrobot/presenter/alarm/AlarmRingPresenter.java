/*
 * Fetches ring options from KarAlarmManager inside ThreadUtils.execute and hands the list back
 * through mBaseHandler, tagged ACTION_GET_RING_LIST. In callBack it logs the message and posts the
 * list to the view through mPausedHandler.
 */
package com.altemex.karrobot.presenter.alarm;

import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

public class AlarmRingPresenter extends AlarmRingContract.IAlarmRingPresenter implements BaseHandler.BaseHandlerCallBack{
    private static final int ACTION_GET_RING_LIST = 200;
    private KarAlarmManager mKarAlarmManager;
    private BaseHandler mBaseHandler;

    public AlarmRingPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAlarmManager = new KarAlarmManager(KarApplication.getInstance().getBaseContext());
        // Registers this presenter as the handler callback so that results reach callBack.
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void getRingInfoList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<RingInfo> ringInfoList = mKarAlarmManager.getRingInfoList();
                // The manager's list is sent as it is; a null result is not replaced here.
                mBaseHandler.sendMessage(ringInfoList, ACTION_GET_RING_LIST);
            }
        });
    }

    @Override
    public void callBack(Message msg) {
        // Codes other than ACTION_GET_RING_LIST fall through with no effect.
        switch (msg.what) {
            case ACTION_GET_RING_LIST:
                Logger.d(msg);
                afterGetRingList(msg);
                break;
        }
    }

    private void afterGetRingList(Message msg) {
        // Raw List cast of msg.obj, held as final so the posted runnable can read it.
        final List ringInfoList = (List) msg.obj;
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showRingList(ringInfoList);
            }
        });
    }
}
