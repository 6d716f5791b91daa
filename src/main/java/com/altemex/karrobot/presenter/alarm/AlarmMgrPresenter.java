/*
 * Runs alarm operations against KarAlarmManager and reports each outcome to AlarmMgrView. List,
 * delete, update and add each run inside ThreadUtils.execute and send their result through
 * mBaseHandler, tagged with an ACTION_ code. callBack then switches on that code and turns result
 * codes into view calls. Ring lists take a separate path through Utils.sendRequest, with success
 * and failure callbacks.
 */
package com.altemex.karrobot.presenter.alarm;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Message;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class AlarmMgrPresenter extends AlarmMgrContract.IAlarmMgrPresenter implements BaseHandler.BaseHandlerCallBack {
    /**
     * Message what codes that route each result in callBack; they must stay distinct.
     */
    private static final int ACTION_GET_ALARM_LIST = 188;
    private static final int ACTION_UPDATE_ALARM = 189;
    private static final int ACTION_ADD_ALARM = 190;
    private static final int ACTION_DEL_ALARM = 191;
    private KarAlarmManager mKarAlarmManager;
    private BaseHandler mBaseHandler;

    public AlarmMgrPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAlarmManager = new KarAlarmManager(KarApplication.getInstance().getBaseContext());
        // This presenter is the handler's callback, so messages sent from the worker runnables
        // come back into callBack.
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void getAlarmList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<Alarm> list = mKarAlarmManager.queryAllAlarm();
                mBaseHandler.sendMessage(list, ACTION_GET_ALARM_LIST);
            }
        });
    }

    @Override
    public void deleteAlarmById(String[] ids) {
        // Ids are parsed before any work is queued, so a non-numeric id throws
        // NumberFormatException here and nothing is deleted.
        final List<Integer> idL = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            idL.add(Integer.valueOf(ids[i]));
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int i = mKarAlarmManager.deleteAlarmById(idL);
                // The int result is boxed into msg.obj and unboxed by the cast in callBack; 0
                // means success.
                mBaseHandler.sendMessage( i, ACTION_DEL_ALARM);
            }
        });
    }

    @Override
    public void updateAlarm(final Alarm alarm) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int i = mKarAlarmManager.updateAlarm(alarm);
                mBaseHandler.sendMessage(i, ACTION_UPDATE_ALARM);
            }
        });
    }

    @Override
    public void addAlarm(final Alarm alarm) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int i = mKarAlarmManager.addAlarm(alarm);
                mBaseHandler.sendMessage(i, ACTION_ADD_ALARM);
            }
        });
    }

    @Override
    public void getRingInfoList(LifecycleOwner lifecycle) {
        Utils.sendRequest(lifecycle, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                List<RingInfo> ringInfoList = mKarAlarmManager.getRingInfoList();
                // A null result is emitted as an empty list, so the emitted value is never null.
                if (ringInfoList == null) {
                    ringInfoList = new ArrayList<>();
                }
                emitter.onNext(ringInfoList);
            }
        }, new Utils.RxCallBack<List<RingInfo>>() {
            @Override
            public void Success(List<RingInfo> bean) {
                if (bean != null) {
                    mView.showRingList(bean);
                } else {
                    mView.showRingListFailed();
                }
            }

            // The failure and error paths both end in showRingListFailed.
            @Override
            public void Fail(String t) {
                mView.showRingListFailed();

            }

            @Override
            public void error(String msg) {
                mView.showRingListFailed();

            }
        });
    }

    @Override
    public void callBack(Message msg) {
        // Results that arrive after the view or handler is gone are dropped without any view call.
        if (mView == null || mPausedHandler == null) {
            return;
        }
        int result;
        switch (msg.what) {
            case ACTION_DEL_ALARM:
                result = (int) msg.obj;
                // 0 is success, 4001 gets its own device-offline message, and any other code gets
                // the generic delete failure.
                if (result == 0) {
                    mView.deleteAlarmSuccess();
                } else {
                    if (result == 4001) {
                        mView.deleteAlarmFailed("设备未在线");
                    } else {
                        mView.deleteAlarmFailed("删除闹钟失败");
                    }
                }
                break;
            case ACTION_UPDATE_ALARM:
                afterUpdateAlarm(msg, "修改闹钟失败");
                break;
            case ACTION_ADD_ALARM:
                afterAddAlarm(msg, "添加闹钟失败");
                break;
            case ACTION_GET_ALARM_LIST:
                afterGetAlarmList(msg);
                break;
        }
    }

    /**
     * Add outcomes are reported through the view's update callbacks; besides the 4001 case, code
     * 3026 yields the message about the device's eight-alarm limit.
     */
    private void afterAddAlarm(Message msg, String err_msg) {
        int code = (int) msg.obj;
        if (code == 0) {
            mView.updateAlarmSuccess();
        } else if (code == 4001) {
            mView.updateAlarmFailed("设备未在线");
        } else if (code == 3026) {
            mView.updateAlarmFailed("当前版本的设备仅可以添加8个闹钟");
        } else {
            mView.updateAlarmFailed(err_msg);
        }
    }

    /**
     * Same mapping as for add, without the 3026 case.
     */
    private void afterUpdateAlarm(Message msg, String err_msg) {
        int result = (int) msg.obj;
        if (result == 0) {
            mView.updateAlarmSuccess();
        } else if (result == 4001) {
            mView.updateAlarmFailed("设备未在线");
        } else {
            mView.updateAlarmFailed(err_msg);
        }
    }

    private void afterGetAlarmList(Message msg) {
        // Raw List cast: the object is whatever queryAllAlarm returned, and it is passed on
        // without a null check.
        final List alarmList = (List) msg.obj;
        // Unlike the other outcomes, the list reaches the view through mPausedHandler.post rather
        // than by a direct call.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showAlarmList(alarmList);
            }
        });
    }
}
