/*
 * Serves as the entry point for direct push communication. It fills channel parameters from stored
 * preferences and device info, picks a push strategy by phone brand, and starts that strategy on
 * one shared MQTT channel. The same channel carries outgoing messages and reports back to this
 * class as its ChannelListener. This class forwards connection changes and parsed incoming
 * messages to the registered UniKarPushListener, and drops events that arrive while no listener is
 * set.
 */
package com.altemex.kar.communicate;

import android.content.Context;
import android.util.Log;

import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.communicate.mqtt.ChannelListener;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;

/**
 * 直连通信对外接口类
 */
public class UniKarPushManagerImpl implements UniKarCommunicateManager, ChannelListener {

    private static final String TAG = UniKarPushManagerImpl.class.getName();
    private ChannelParams channelParams = new ChannelParams();
    private Context mContext;
    private UniKarPushListener listener;

    public static final String PROTOCOL_MQTT = "Mqtt";
    /**
     * Created with the instance and never reassigned, so the channel that gets this listener in
     * the constructor is the one passed to every strategy.
     */
    private MqttTransportChannel mqttTransportChannel = new MqttTransportChannel();

    public UniKarPushManagerImpl() {
        mqttTransportChannel.setChannelListener(this);
    }

    @Override
    public void initPushClient(Context context) {
        this.mContext = context;
        setChannelParams();
        // checkBrand's code is the map key. A code outside 0, 1 and 2 gives a null strategy, and
        // excuteInitPush then throws.
        PushStrategy mPushStrategy = new PushStrategy.PushStrategyMap().getPushStrategyMap().get(CommonUtils.checkBrand());
        new PushRegisterClient(mContext)
                .setPushStrategy(mPushStrategy)
                .setParam(channelParams)
                .setMqttTransportChannel(mqttTransportChannel)
                .excuteInitPush();
    }

    @Override
    public void sendMessage(String json2IOT) {
        if (mqttTransportChannel != null) {
            Log.d(TAG,json2IOT);
            mqttTransportChannel.sendData(json2IOT);
        }
    }

    @Override
    public void setListener(UniKarPushListener listener) {
        this.listener = listener;
    }

    private void setChannelParams() {
        channelParams.setAppKey(SharedPreferencesHelper.getAppkey(mContext));
        channelParams.setAppSecret(SharedPreferencesHelper.getSecret(mContext));
        channelParams.setToken(SharedPreferencesHelper.getAccessToken(mContext));
        channelParams.setUdid(DeviceInfoUtil.getPhoneID(mContext));
        // Builds extras as ka= followed by the stored last account, for example ka=1024 when that
        // account is 1024.
        String mExtra = "ka=" + SharedPreferencesHelper.getLastKarAccount(mContext);
        channelParams.setExtras(mExtra);
    }

    @Override
    public void onChannelConnected() {
        if (listener != null) {
            listener.onChannelConnected();
        }
    }

    @Override
    public void onChannelConnectFail() {
        // A failed connect is reported to the listener as a disconnection.
        if (listener != null) {
            listener.onChannelDisConnected();
        }
    }

    @Override
    public void onReceivedMsg(int registerType, String msg) {
        Log.d(TAG, "onReceivedMsg registerType:" + PROTOCOL_MQTT + ",msg:" + msg);
        if (listener != null) {
            // Each message is parsed as the base protocol to read MT. Only IACT messages are
            // parsed a second time, as the intent action protocol.
            IotBaseProtocol ibp = JsonParseUtil.json2Object(msg, IotBaseProtocol.class);
            if (ibp != null && ibp.getMT()!=null) {
                // Any MT other than IACT is reported as DEVICESTATUS with the raw message. IACT
                // instead forwards the PT of the first UNICMD entry, and nothing is sent if MB, DS
                // or UNICMD is missing or the list is empty.
                if (!ibp.getMT().equals(IotMessageEnum.IACT.name())) {
                    listener.onReceivedMessage(IotMessageEnum.DEVICESTATUS, ibp, msg);
                } else {
                    IotIntentActionProtocol iiap = JsonParseUtil.json2Object(msg, IotIntentActionProtocol.class);
                    if (iiap != null && iiap.getMB() != null && iiap.getMB().getDS() != null
                            && iiap.getMB().getDS().getUNICMD() != null
                            && iiap.getMB().getDS().getUNICMD().size() > 0) {
                        listener.onReceivedMessage(IotMessageEnum.IACT, ibp,
                                iiap.getMB().getDS().getUNICMD().get(0).getPT());
                    }
                }
            } else {
                // Unparseable JSON, or a message without MT, is reported as NONE with no protocol
                // object.
                listener.onReceivedMessage(IotMessageEnum.NONE, null, msg);
            }
        }
    }

}
