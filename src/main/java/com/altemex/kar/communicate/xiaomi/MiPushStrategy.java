/*
 * Registers the app with Xiaomi's push service and, once registration ends either way, hands the
 * stored channel parameters to the MQTT transport to open a channel. initPushClient stores the
 * context and starts registration only in the app's main process, making this strategy the
 * receiver's listener first. The receiver then calls registerSuccess or registerFailed. Both post
 * channel creation to the main thread, and success first writes the registration id and an OS type
 * onto the params.
 */
package com.altemex.kar.communicate.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altemex.kar.communicate.IRegisterPushListener;
import com.altemex.kar.communicate.PushConstant;
import com.altemex.kar.communicate.PushStrategy;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushStrategy implements PushStrategy, IRegisterPushListener {

    private static final String TAG = "MiPushStrategy";

    /**
     * Setting the listener on this instance stores it in a static field of the receiver class, so
     * any receiver instance reports back here.
     */
    private XiaoMiMessageReceiver mMiPushClient;
    private Context mContext;
    private ChannelParams mChannelParams;
    private MqttTransportChannel mMqttTransportChannel;

    @Override
    public void initPushClient(Context context) {
        mContext = context;
        // In any other process the context is stored but no receiver is made and no registration
        // starts, so no channel is ever created from here.
        if (shouldInit()) {
            mMiPushClient = new XiaoMiMessageReceiver();
            mMiPushClient.setIRegisterPushListener(this);
            MiPushClient.registerPush(mContext, PushConstant.APP_ID, PushConstant.APP_KEY);
        }
    }

    @Override
    public void setChannelParam(ChannelParams param) {
        mChannelParams = param;
    }

    @Override
    public void setMqttTransportChannel(MqttTransportChannel channel) {
        mMqttTransportChannel = channel;
    }

    /**
     * True only when a running process has this pid and a name equal to the package name, the
     * default main process. A process named like "pkg:remote" gives false, as does an empty list.
     */
    private boolean shouldInit() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
            if (appProcess.pid == myPid && mainProcessName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The params are written to directly, so setChannelParam must have run before registration can
     * succeed.
     */
    @Override
    public void registerSuccess(String brand, String regId) {
        mChannelParams.setTcDeviceId(regId);
        mChannelParams.setAppOsType(1);
        initMqttChannel(mChannelParams);
    }

    @Override
    public void registerFailed() {
        // Failure still opens the channel, with whatever device id the params already held.
        initMqttChannel(mChannelParams);
    }

    private void initMqttChannel(final ChannelParams param) {
        // Posting to the main looper runs createChannel on the main thread, whatever thread
        // delivered the push callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(null == param){
                    Log.e(TAG, "initMqttChannel has exception param is null");
                    return;
                }
                Log.d(TAG, "initMqttChannel param:" + param);
                // If no transport has been set by the time this runs, the result is dropped
                // without a log.
                if (null != mMqttTransportChannel) {
                    mMqttTransportChannel.createChannel(mContext, param);
                }
            }
        });

    }
}
