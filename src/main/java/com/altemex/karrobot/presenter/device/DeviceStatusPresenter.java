/*
 * Fetches the default device's status on a worker thread and passes it back through a BaseHandler
 * to an IDeviceStatusListener as online or offline and playing or stopped. setDeviceStatusListener
 * must run before getDeviceStatus, because it creates the handler that sendMessage uses. A
 * non-null status is cached before the listener is told, and onDestroyView clears the listener so
 * later results are dropped.
 */
package com.altemex.karrobot.presenter.device;

import android.os.Handler;
import android.os.Message;

import com.altemex.kar.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.base.BaseHandler;
import com.altemex.karrobot.presenter.IDeviceStatusListener;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

/**
 * <p>
 * 描述：查询设备状态，展示在线，离线，播放状态
 */
public class DeviceStatusPresenter implements BaseHandler.BaseHandlerCallBack {

    private static final int ACTION_GET_DEVICE_STATUS = 210;
    private Handler mHandler;
    private IDeviceStatusListener mIDeviceStatusListener;

    public DeviceStatusPresenter() {
    }

    public void setDeviceStatusListener(IDeviceStatusListener iDeviceStatusListener) {
        mIDeviceStatusListener = iDeviceStatusListener;
        // A new handler is created on each call, always with this presenter as its callback.
        mHandler = new BaseHandler(this);
    }

    public void getDeviceStatus() {
        // The client implementation is created on each call and held through the
        // com.altemex.kar.device type.
        UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceStatusInfo onLineStatus = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                sendMessage(onLineStatus, ACTION_GET_DEVICE_STATUS);
            }
        });
    }

    private void sendMessage(Object obj, int what) {
        // mHandler stays null until setDeviceStatusListener has run.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public void callBack(Message msg) {
        if (mIDeviceStatusListener == null)
            return;
        switch (msg.what) {
            case ACTION_GET_DEVICE_STATUS:
                handleDeviceStatus(msg);
                break;
            default:
                break;
        }
    }

    private void handleDeviceStatus(Message msg) {
        DeviceStatusInfo deviceStatusInfo = (DeviceStatusInfo) msg.obj;
        if (deviceStatusInfo == null) {
            return;
        }
        // The cache is written first, and onGetStatusComplete fires after both the playing and the
        // online callbacks.
        cacheDeviceStatus(deviceStatusInfo);
        showDeviceStatus(deviceStatusInfo);
        mIDeviceStatusListener.onGetStatusComplete();
    }

    private void cacheDeviceStatus(DeviceStatusInfo deviceStatusInfo) {
        // 缓存设备状态
        UnisCacheUtils.put("online_status" + deviceStatusInfo.getUdid(),
                deviceStatusInfo.getOnline());
        UnisCacheUtils.put("playing_status", deviceStatusInfo.getPlaying());
    }

    private void showDeviceStatus(DeviceStatusInfo deviceStatusInfo) {
        showPlayingStatus(deviceStatusInfo);
        showOnlineStatus(deviceStatusInfo);
    }

    private void showOnlineStatus(DeviceStatusInfo deviceStatusInfo) {
        // Only 1 and 2 trigger a callback; any other value notifies neither online nor offline.
        if (deviceStatusInfo.getOnline() == 1) {
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.online();
            }
        } else if (deviceStatusInfo.getOnline() == 2) {
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.offline();
            }
        }
    }

    private void showPlayingStatus(DeviceStatusInfo deviceStatusInfo) {
        // Every value other than 1 is reported as stop.
        if (deviceStatusInfo.getPlaying() == 1) {
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.playing();
            }
        } else {
            if (mIDeviceStatusListener != null) {
                mIDeviceStatusListener.stop();
            }
        }
    }

    public void onDestroyView() {
        mIDeviceStatusListener = null;
    }
}
