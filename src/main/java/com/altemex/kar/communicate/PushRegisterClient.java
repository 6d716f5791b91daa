/*
 * Collects a context, a push strategy, channel parameters and an MQTT channel through chained
 * setters. It then hands them to the strategy and starts it.
 */
package com.altemex.kar.communicate;

import android.content.Context;

import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;

/**
 * <p>按所设推送策略初始化推送通道
 */
public class PushRegisterClient {

	private Context mContext;
	private PushStrategy mPushStrategy;
	private ChannelParams mChannelParams;
	private MqttTransportChannel mMqttTransportChannel;

	public PushRegisterClient(Context context) {
		mContext = context;
	}

	/**
	 * Each setter returns this instance so the calls can chain, as UniKarPushManagerImpl does.
	 */
	public PushRegisterClient setMqttTransportChannel(MqttTransportChannel mqttTransportChannel) {
		mMqttTransportChannel = mqttTransportChannel;
		return PushRegisterClient.this;
	}

	public PushRegisterClient setPushStrategy(PushStrategy pushStrategy) {
		mPushStrategy = pushStrategy;
		return PushRegisterClient.this;
	}

	public PushRegisterClient setParam(ChannelParams channelParams) {
		mChannelParams = channelParams;
		return PushRegisterClient.this;
	}

	/**
	 * The parameters and the channel are handed over before initPushClient, because a strategy's
	 * callbacks use them once it starts. mPushStrategy must be set first, or this throws a
	 * NullPointerException.
	 */
	public void excuteInitPush() {
		mPushStrategy.setChannelParam(mChannelParams);
		mPushStrategy.setMqttTransportChannel(mMqttTransportChannel);
		mPushStrategy.initPushClient(mContext);
	}

}
