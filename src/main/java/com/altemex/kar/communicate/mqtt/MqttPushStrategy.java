/*
 * Connects the generic push-strategy interface to the MQTT channel. Callers first store the
 * channel params and the transport channel through the setters. initPushClient then records the
 * context and passes it with the params to createChannel. With no params it logs an error and
 * stops; with no channel set it does nothing.
 */
package com.altemex.kar.communicate.mqtt;

import android.content.Context;
import android.util.Log;

import com.altemex.kar.communicate.PushStrategy;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;

public class MqttPushStrategy implements PushStrategy {
    private static final String TAG = "MqttPushStrategy";
    private Context mContext;
    private ChannelParams mChannelParams;
    private MqttTransportChannel mMqttTransportChannel;

    @Override
    public void initPushClient(Context context) {
        mContext = context;
        initMqttChannel(mChannelParams);
    }

    @Override
    public void setChannelParam(ChannelParams channelParams) {
        mChannelParams = channelParams;
    }

    @Override
    public void setMqttTransportChannel(MqttTransportChannel channel) {
        mMqttTransportChannel = channel;
    }

    private void initMqttChannel(ChannelParams param) {
        if (param == null) {
            Log.e(TAG, "initMqttChannel has exception param is null");
            return;
        }
        Log.d(TAG, "initMqttChannel param:" + param);

        if (mMqttTransportChannel != null) {
            mMqttTransportChannel.createChannel(mContext, param);
        }
    }
}
