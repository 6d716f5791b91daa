/*
 * Drives the device-management screen by fetching bound devices, device capabilities, shutdown
 * time and child-lock status on worker threads and reporting them to the view. Each worker posts
 * its result with an action code to a BaseHandler built with this presenter as callback. callBack
 * then dispatches on that code to an after* method, which updates the view only while mView is
 * set. Child-lock and sleep-time writes go through Utils.sendRequest with a LifecycleOwner
 * instead, and map the returned integer inside the RxCallBack.
 */
package com.altemex.karrobot.presenter.device;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Message;
import android.util.Log;

import com.fenlator.karrobot.R;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.model.DeviceInfo;
import com.altemex.karrobot.model.device.DeviceAllInfo;
import com.altemex.karrobot.util.DeviceMgrUtils;
import com.altemex.karrobot.util.Toaster;
import com.altemex.karrobot.util.Utils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.Map;

public class DeviceMgrPresenter extends DeviceMgrContract.IDeviceMgrPresenter implements BaseHandler.BaseHandlerCallBack {
    private static final String TAG = "DeviceMgrPresenter";

    /**
     * Message codes sent with each worker result; callBack switches on them, so a code without a
     * matching case is dropped by the default branch.
     */
    private static final int ACTION_GET_DEVICE_INFO = 0X81;
    private static final int ACTION_SET_SHUTDOWN_TIME = 0X82;
    private static final int ACTION_GET_SHUTDOWN_TIME = 0X83;
    private static final int ACTION_GET_CHILD_LOCK_STATUS = 0X84;
    private static final int ACTION_SET_CHILD_LOCK_STATUS = 0X85;
    private static final int ACTION_GET_DEVICE_FEATURE = 0X86;

    /**
     * Carries worker-thread results back into callBack; it is created in the constructor with this
     * presenter as its callback.
     */
    private BaseHandler mBaseHandler;

    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager;
    private UniKarDeviceManager mUniKarDeviceManager;
    private KarUserManager mKarUserManager;

    /**
     * Builds the three managers from the application base context. The PausedHandler goes to the
     * superclass, and the feature handlers later post view updates through it as mPausedHandler.
     */
    public DeviceMgrPresenter(PausedHandler handler) {
        super(handler);
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void queryDeviceFeature() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, List<String>> map = mUniKarDeviceSkillManager.queryDeviceCapability();
                mBaseHandler.sendMessage(map, ACTION_GET_DEVICE_FEATURE);
                Log.d(TAG, JsonTool.toJson(map));
            }
        });
    }

    @Override
    public void getDeviceInfo() {
        // The manager field is replaced on every call, and the worker reads the field when it
        // runs.
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();

                List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfos);

                List<DeviceBaseInfo> baseInfos = null;
                List<DeviceDetailInfo> detailInfos = null;

                // With no bound-device list both detail lists stay null, and afterGetDeviceInfo
                // then shows the no-device view because it checks only the unique list.
                if (uniqueInfos != null) {
                    baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos);
                    detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos);
                }

                deviceAllInfo.setBaseInfos(baseInfos);
                deviceAllInfo.setDetailInfos(detailInfos);

                mBaseHandler.sendMessage(deviceAllInfo, ACTION_GET_DEVICE_INFO);
            }
        });
    }


    /**
     * Holds the last value passed to setShutDownTime, because the reply carries only a result
     * code; a second call before the first reply overwrites it.
     */
    private int shutDownTime = 0;

    @Override
    public void setShutDownTime(int time) {
        shutDownTime = time;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Result code for afterSetShutDownTime: 0 shows the stored time, 4001 shows the
                // device_offline toast, and anything else reports set_failded.
                int shutDowninfo = mUniKarDeviceSkillManager.setDeviceShutDownTime(time);
                mBaseHandler.sendMessage(shutDowninfo, ACTION_SET_SHUTDOWN_TIME);
            }
        });
    }

    @Override
    public void getShutDownTime() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the setter's code, this int is passed to the view unchanged as the
                // shutdown time.
                int shutDowninfo = mUniKarDeviceSkillManager.getDeviceShutDownTime();
                mBaseHandler.sendMessage(shutDowninfo, ACTION_GET_SHUTDOWN_TIME);
            }
        });
    }

    @Override
    public void getChildLockStatus() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int lockStates = mUniKarDeviceSkillManager.getDeviceLockStatus();
                mBaseHandler.sendMessage(lockStates, ACTION_GET_CHILD_LOCK_STATUS);
            }
        });
    }

    @Override
    public void setChildLockStatus(LifecycleOwner owner, int status) {
        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int result = mUniKarDeviceSkillManager.setDeviceLockStatus(status);
                emitter.onNext(result);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer obj) {
                // obj == 0 unboxes the Integer, so the comparison is by value.
                if (obj == 0) {
                    mView.onChildLockStatusSucceed(status);
                } else if (obj == 4001) {
                    mView.onChildLockStatusFailed("设备不在线");
                } else if (obj == 4006) {
                    mView.onChildLockStatusFailed(KarApplication.getInstance().getBaseContext().getString(R.string.wait_try));
                } else {
                    mView.onChildLockStatusFailed("设置失败");
                }
            }

            @Override
            public void Fail(String msg) {
                mView.onChildLockStatusFailed("设置失败");
            }

            @Override
            public void error(String msg) {
                mView.onChildLockStatusFailed("设置失败");
            }
        });
    }

    @Override
    public void getSleepTime() {
        // Reads the sleep time held on the application's controlled device synchronously, without
        // a device request; setSleepTime keeps that value current.
        int sleepTime = KarApplication.getInstance().getControlledDevice().getSleepIdleTime();
        mView.showSleepTimeView(sleepTime);
    }

    @Override
    public void setSleepTime(LifecycleOwner owner, int time) {

        Utils.sendRequest(owner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int result = mUniKarDeviceSkillManager.setDeviceSleepTime(time);
                emitter.onNext(result);
            }
        }, new Utils.RxCallBack<Integer>() {
            @Override
            public void Success(Integer obj) {
                // The new time is written into the controlled DeviceInfo and stored back on the
                // application before the view is told, so a later getSleepTime returns it.
                if (obj == 0) {   // 返回 0 表示设置成功
                    DeviceInfo deviceInfo = KarApplication.getInstance().getControlledDevice();
                    deviceInfo.setSleepIdleTime(time);
                    KarApplication.getInstance().setControlledDevice(deviceInfo);
                    mView.onSetSleepTimeSucceed(time);
                } else if (obj == 4001) {
                    // Here only a toast is shown and the view gets no callback.
                    Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_offline);
                } else {
                    mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
                }
            }

            @Override
            public void Fail(String msg) {
                mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }

            @Override
            public void error(String msg) {
                mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
            }
        });
    }


    /**
     * Results that arrive after mView is cleared are discarded.
     */
    @Override
    public void callBack(Message msg) {
        if (mView != null) {
            switch (msg.what) {
                case ACTION_GET_DEVICE_INFO:
                    afterGetDeviceInfo(msg);
                    break;
                case ACTION_SET_SHUTDOWN_TIME:
                    afterSetShutDownTime(msg);
                    break;
                case ACTION_GET_SHUTDOWN_TIME:
                    afterGetShutDownTime(msg);
                    break;
                case ACTION_GET_CHILD_LOCK_STATUS:
                    afterGetChildLockStatus(msg);
                    break;
                case ACTION_GET_DEVICE_FEATURE:
                    afterGetDeviceFeature(msg);
                    break;
                default:
                    break;
            }
        }
    }

    private void afterGetDeviceInfo(Message msg) {
        DeviceAllInfo deviceAllInfo = (DeviceAllInfo) msg.obj;
        if (deviceAllInfo == null) {
            return;
        }
        // The matching entry for the UDID saved in SharedPreferences is looked up and its role is
        // cached before all info is shown; a null or empty list shows the no-device view.
        if (deviceAllInfo.getUniqueInfoList() != null && deviceAllInfo.getUniqueInfoList().size() > 0) {
            String deviceUdid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
            DeviceUniqueInfo current = DeviceMgrUtils.getControlledDeviceUnique(deviceUdid, deviceAllInfo);
            DeviceMgrUtils.cacheDeviceRole(current.getRole());
            mView.showDeviceInfo(deviceAllInfo);
        } else {
            mView.showNoneDeviceView();
        }
    }

    private void afterGetShutDownTime(Message msg) {
        // The cast unboxes the Integer sent by getShutDownTime.
        int time = (int) msg.obj;
        mView.showShutdownTime(time);
    }

    private void afterSetShutDownTime(Message msg) {
        int code = (int) msg.obj;
        if (code == 0) {   // 返回 0 表示设置成功
            mView.showShutdownRemainTime(shutDownTime);
        } else if (code == 4001) {
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_offline);
        } else {
            mView.onSetShutDownTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
        }
    }

    private void afterGetChildLockStatus(Message msg) {
        int status = (int) msg.obj;
        mView.showChildLockStatus(status);
    }

    private void afterGetDeviceFeature(Message msg) {
        Map<String, List<String>> map = (Map<String, List<String>>) msg.obj;
        //功能查询成功后刷新本地缓存提醒内容
        if (map != null && map.get("iot.capability.app.skill.reminder") != null) {
            // Only the first entry of the reminder list is cached, under cache_reminder.
            UnisCacheUtils.put("cache_reminder", map.get("iot.capability.app.skill.reminder").get(0));
        }
        // When the device-management group is absent, neither shutdown nor child-lock view method
        // is called.
        if (map != null && map.get("iot.capability.devicemgr") != null) {
            handleShutdownTimeFeature(map);
            handleChildLockFeature(map);
        }
    }

    private void handleChildLockFeature(Map<String, List<String>> map) {
        // Whether the child-lock command is in the device-management list picks the posted view
        // call; callers must already have checked that this list exists.
        if (map.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.childlock")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showChildLockFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoChildLockFeature();
                }
            });
        }
    }

    private void handleShutdownTimeFeature(Map<String, List<String>> map) {
        // Follows the same pattern as the child-lock handler, for the poweroff command.
        if (map.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.poweroff")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showShutDownFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoShutDownFeature();
                }
            });
        }
    }
}
