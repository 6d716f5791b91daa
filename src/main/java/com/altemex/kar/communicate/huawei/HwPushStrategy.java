/*
 * Starts Huawei push by subscribing to HuaweiPushRevicer callbacks and requesting a token. When a
 * token Intent arrives, the token becomes tcDeviceId, app OS type is set to 2, and the MQTT
 * channel is created on the main thread. setChannelParam and setMqttTransportChannel must run
 * before initPushClient, as PushRegisterClient ensures, because the token callback uses both.
 */
package com.altemex.kar.communicate.huawei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altemex.kar.communicate.PushStrategy;
import com.altemex.kar.communicate.huawei.common.HMSAgentLog;
import com.altemex.kar.communicate.huawei.push.handler.GetTokenHandler;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;

/**
 * <p>华为推送策略
 * <p>初始化时获取token，收到后作为tcDeviceId建立Mqtt通道
 */
public class HwPushStrategy implements PushStrategy, HuaweiPushRevicer.IPushCallback {

	private static final String TAG = "HwPushStrategy";

	private Context mContext;
	private ChannelParams mChannelParams;
	private MqttTransportChannel mMqttTransportChannel;


	@Override
	public void initPushClient(Context context) {
		this.mContext = context;
		// Subscribing before requesting the token means a subscriber is already in place when the
		// token Intent is delivered.
		registerBroadcast();
		getToken();
	}

	@Override
	public void setChannelParam(ChannelParams channelParams) {
		this.mChannelParams = channelParams;
	}

	@Override
	public void setMqttTransportChannel(MqttTransportChannel channel) {
		this.mMqttTransportChannel = channel;
	}

	private void registerBroadcast() {
		HuaweiPushRevicer.registerPushCallback(this);
	}

	@Override
	public void onReceive(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			Bundle extras = intent.getExtras();
			if (extras != null && HuaweiPushRevicer.ACTION_TOKEN.equals(action)) {
				final String token = extras.getString(HuaweiPushRevicer.ACTION_TOKEN);
				HMSAgentLog.d(token);
				mChannelParams.setTcDeviceId(token);
				// Every token delivery updates the same ChannelParams object and calls
				// createChannel again.
				mChannelParams.setAppOsType(2);
				initMqttChannel(mChannelParams);
			} else if (extras != null && HuaweiPushRevicer.ACTION_UPDATEUI.equals(action)) {
				String logStr = extras.getString("log");
				Log.d("onReceive","message:"+logStr);
			}
		}

	}

	/**
	 * Get Token
	 */
	private void getToken() {
		// The result code given to onResult is not used. The token is picked up in onReceive from
		// the ACTION_TOKEN Intent instead.
		HMSAgent.Push.getToken(new GetTokenHandler() {
			@Override
			public void onResult(int rst) {
			}
		});
	}

	private void initMqttChannel(final ChannelParams param) {
		// Posting to the main looper runs channel creation on the main thread, whichever thread
		// delivered the token.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (param == null) {
					Log.e(TAG, "initMqttChannel has exception param is null");
					return;
				}
				Log.d(TAG, "initMqttChannel param:" + String.valueOf(param));
				if (mMqttTransportChannel != null) {
					mMqttTransportChannel.createChannel(mContext, param);
				}
			}
		});
	}

}
