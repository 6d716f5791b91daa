package com.altemex.kar.communicate.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.communicate.mqtt.bean.ChangeMessage;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.communicate.mqtt.bean.ClientInfo;
import com.altemex.kar.communicate.mqtt.bean.MqttClientParam;
import com.altemex.kar.communicate.mqtt.bean.MqttConnection;
import com.altemex.kar.communicate.mqtt.bean.MqttMessage;
import com.altemex.kar.communicate.mqtt.bean.OnlineMessage;
import com.altemex.kar.communicate.mqtt.bean.RegisterParam;
import com.altemex.kar.communicate.mqtt.bean.ReportMessage;
import com.altemex.kar.util.SharedPreferencesHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

/**
 * Keeps one MQTT push connection on Android: it gets broker credentials from a registration call,
 * connects with the Paho async client, subscribes to a per-client topic, publishes JSON reports
 * and hands received messages to the listener. Blocking work (registration, connecting, the retry
 * loop) runs on a private HandlerThread through taskHandler. Each outcome is posted as a message
 * code to connectHandler, and handleMessage turns it into the next step: PREPARED starts a
 * connect, SUCCESS and FAIL notify the listener, RECONNECT starts retrying and RECEIVED_MSG
 * decodes a payload. The client, the connection parameters and the channel params are static, so
 * all instances share them; createChannel(Context, ChannelParams) has to run before sending or
 * subscribing.
 */
public class MqttTransportChannel implements Handler.Callback {
    private static final String TAG = "MqttTransportChannel";
    /**
     * Replaced by an empty instance on each createChannel, filled by registerMsgCenter, then read
     * by connect, sendData and the subscribe calls.
     */
    public static MqttClientParam mqttParam;

    private static ChannelParams channelParams;
    /**
     * Topic prefixes; for client id "abc" the publish topic is "c2s/msg/abc" and the subscribe
     * topic is "s2c/msg/abc".
     */
    private static String basePublish = "c2s/msg/";
    private static String baseSubscribe = "s2c/msg/";

    /**
     * Message codes for handleMessage; they only need to be distinct.
     */
    private static final int MQTT_RECONNECT = 2;
    private static final int MQTT_CONNECT_SUCCESS = 1;
    private static final int MQTT_CONNECT_PREPARED = 0;
    private static final int MQTT_CONNECT_FAIL = 3;
    private static final int MQTT_RECEIVED_MSG = 5;

    protected ChannelListener listener;
    private Handler connectHandler;
    private Handler taskHandler;
    /**
     * Read from the retry loop on the task thread and replaced from the caller's thread; the loop
     * compares its captured thread with this field to notice that the channel was rebuilt.
     */
    private volatile HandlerThread taskThread;

    private Context context;
    private static MqttAsyncClient client;

    /**
     * Set true only after an authentication failure so the retry loop ends; createChannel resets
     * it to false.
     */
    private boolean isStop = false;
    public static String WEB_URL = KarConstants.SERVER_HOST;

    static {
        if (!ParamConfig.isOutNet() && !ParamConfig.isIsShanghai() && !ParamConfig.isIsGuangzhou()) {
            WEB_URL = KarConstants.SERVER_HOST;
        } else {
            WEB_URL = KarConstants.SERVER_HOST;
        }
    }

    /**
     * new Handler(this) binds connectHandler to the calling thread's Looper, so this must run on a
     * thread that has one. Quitting the old HandlerThread drops its queued tasks, and mqttParam
     * starts over empty.
     */
    private void createChannel(Context context) {
        this.context = context;
        connectHandler = new Handler(this);
        if (taskThread != null) {
            taskThread.quit();
        }
        taskThread = new HandlerThread(TAG);
        taskThread.start();
        taskHandler = new Handler(taskThread.getLooper());
        mqttParam = new MqttClientParam();
    }

    public void setChannelListener(ChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: clear the stop flag, disconnect any old client, rebuild the threads, then
     * register. With null params the threads still exist, but no registration or connection
     * follows.
     */
    public void createChannel(Context context, ChannelParams channelParams) {
        isStop = false;
        closeChannel();
        createChannel(context);
        if (channelParams == null) {
            Log.e(TAG, "createChannel param is null");
            return;
        }
        this.channelParams = channelParams;
        registerMsgCenter();
    }

    /**
     * Does nothing until channel params exist. Otherwise it wraps object.toString() with the token
     * in a ReportMessage, serializes it with Gson and publishes it using the platform default
     * charset.
     */
    public void sendData(Object object) {
        if (channelParams != null) {
            ReportMessage message = new ReportMessage();
            message.setToken(channelParams.getToken());
            message.setMsg(object.toString());
            Gson gson = new Gson();
            String dataString = gson.toJson(message);
            Log.d(TAG, "sendData dataString :" + dataString);
            sendMessage(mqttParam.getPublish(), dataString.getBytes());
        }
    }

    /**
     * The payload must be ChangeMessage JSON; a parse failure is logged and the message dropped.
     * The listener receives type 1 with the inner msg.
     */
    public void receivedData(Object object) {
        if (object == null) {
            return;
        }
        String msg = object.toString();
        Log.d(TAG, "receivedData message:" + msg);
        ChangeMessage message = null;
        try {
            Gson gson = new Gson();
            message = gson.fromJson(msg, ChangeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null && message != null) {
            listener.onReceivedMsg(1, message.getMsg());
        }
    }

    /**
     * Only asks the client to disconnect; the client object stays, so a later connect sees it as
     * not connected, closes it and builds a new one.
     */
    public void closeChannel() {
        disconnect();
    }

    private class MqttCall implements MqttCallback {

        @Override
        public void connectionLost(Throwable cause) {
            Log.d(TAG, "connectionLost cause:" + cause);
            // Runs on a Paho thread; posting RECONNECT moves the retry onto connectHandler's
            // thread, which then schedules the loop on the task thread.
            connectHandler.sendEmptyMessage(MQTT_RECONNECT);
        }

        @Override
        public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message)
                throws Exception {
            // The payload bytes are decoded with the platform default charset.
            String result = new String(message.getPayload());
            Log.d(TAG, "messageArrived topic:" + topic + ",message:" + result);
            Message msg = Message.obtain();
            msg.what = MQTT_RECEIVED_MSG;
            msg.obj = result;
            connectHandler.sendMessage(msg);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            try {
                Log.d(TAG, "deliveryComplete message:" + token.isComplete());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses an already connected client; otherwise it closes the old one, creates a new one and
     * connects, blocking the task thread until the connect completes or fails. Bad credentials
     * (MqttSecurityException) stop retrying, disconnect and notify the listener. Any other error,
     * such as a null password at toCharArray, only returns false so retrying continues.
     */
    private boolean connect(MqttClientParam mqttClientParam) {
        boolean isSuccess = true;
        try {
            if (client == null || !client.isConnected()) {
                if (client != null) {
                    try {
                        client.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    client = new MqttAsyncClient(mqttClientParam.getConnectUrl(),
                            mqttClientParam.getClientid(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                MqttConnectOptions options = new MqttConnectOptions();
                // With clean session off, the broker keeps this client id's subscriptions and
                // queued QoS 1 and 2 messages across reconnects.
                options.setCleanSession(false);
                options.setUserName(mqttClientParam.getUserName());
                options.setPassword(mqttClientParam.getPassWord().toCharArray());
                // Connection timeout of 30 s and keep-alive ping every 60 s; both values are in
                // seconds.
                options.setConnectionTimeout(30);
                options.setKeepAliveInterval(60);
                client.setCallback(new MqttCall());
                client.connect(options).waitForCompletion();
            }
        } catch (MqttSecurityException e) {
            e.printStackTrace();
            isSuccess = false;
            isStop = true;
            closeChannel();
            if (listener != null) {
                listener.onChannelConnectFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            isStop = false;
        }
        return isSuccess;
    }

    /**
     * A single attempt: on failure it only logs, and only the security path tells the listener.
     */
    private void startConnect() {
        taskHandler.post(new Runnable() {

            @Override
            public void run() {
                if (connect(mqttParam)) {
                    // Subscribes at QoS 2, the arrays pairing topic and QoS by index, then reports
                    // success on the handler thread.
                    subscriber(mqttParam.getSubscribe(), new int[]{2});
                    connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
                } else {
                    Log.e(TAG, "start connect mqttServer is fail");
                }

            }
        });
    }

    /**
     * Clears queued tasks, then loops on the task thread with 5 s sleeps between attempts; three
     * failures take at least 15 s plus any connect timeouts. The loop ends on success, on an
     * authentication failure, or when createChannel has replaced taskThread, since quit does not
     * stop a task that is already running.
     */
    private void reconnect() {
        taskHandler.removeCallbacksAndMessages(null);
        final HandlerThread loopThread = taskThread;
        taskHandler.post(new Runnable() {

            @Override
            public void run() {
                while (!isStop && loopThread == taskThread) {
                    boolean isSuccess = connect(mqttParam);
                    Log.d(TAG, "reconnect isSuccess:" + isSuccess);
                    if (isSuccess) {
                        subscriber(mqttParam.getSubscribe(), new int[]{2});
                        connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
                        return;
                    }
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop keeps going.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Returns the async token without waiting, or null if there is no client or the call throws.
     */
    public IMqttToken disconnect() {
        try {
            if (client != null) {
                return client.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private IMqttToken sendMessage(String topic, byte[] message) {
        try {
            if (client != null) {
                // QoS 1, not retained; returns null if there is no client yet.
                return client.publish(topic, message, 1, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Paho pairs topics and QoS values by index; any exception is logged and gives null.
     */
    public IMqttToken subscriber(String[] topic, int[] qos) {
        try {
            if (client != null) {
                return client.subscribe(topic, qos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public IMqttToken unSubscriber(String[] topic) {
        try {
            if (client != null) {
                return client.unsubscribe(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears pending tasks, then on the task thread builds a registration request from the channel
     * params. A null reply or result posts FAIL. Otherwise it fills mqttParam and posts PREPARED,
     * so the connect starts only after the parameters are set.
     */
    private void registerMsgCenter() {
        taskHandler.removeCallbacksAndMessages(null);
        taskHandler.post(new Runnable() {

            @Override
            public void run() {
                RegisterParam param = new RegisterParam();
                // Corrects the request's own timestamp by subtracting the time difference stored
                // for this context.
                param.setTimestamp(param.getTimestamp() - SharedPreferencesHelper.getTimeDifference(context));
                param.setAppKey(channelParams.getAppKey());
                param.setAppSecret(channelParams.getAppSecret());
                param.setTcDeviceId(channelParams.getTcDeviceId());
                param.setToken(channelParams.getToken());
                param.setUdid(channelParams.getUdid());
                param.setAppOsType(channelParams.getAppOsType());
                param.setExtras(channelParams.getExtras());
                MqttMessage resultMessage =
                        MqttMsgHelper.registerMqtt(param);
                Log.d(TAG, "get resgister result:" + resultMessage);
                if (resultMessage == null || resultMessage.getResult() == null) {
                    connectHandler.sendEmptyMessage(MQTT_CONNECT_FAIL);
                    return;
                }
                MqttConnection mqttConnection = resultMessage.getResult().getConnection();
                String clientId = resultMessage.getResult().getClientId();
                mqttParam.setUserName(mqttConnection.getUsername());
                mqttParam.setPassWord(mqttConnection.getPassword());
                mqttParam.setClientid(clientId);
                mqttParam.setSubscribe(new String[]{baseSubscribe + clientId});
                mqttParam.setPublish(basePublish + clientId);
                mqttParam.setConnectUrl(mqttConnection.getProtocol() + "://" + mqttConnection.getIp() + ":" + mqttConnection.getPort());
                // the password is left out of the log
                Log.d(TAG, "connect param:" + mqttParam.getConnectUrl() + ", clientId:" + clientId);
                connectHandler.sendEmptyMessage(MQTT_CONNECT_PREPARED);
            }
        });

    }

    /**
     * Event type 1 means online and 2 means offline. The JSON goes through sendData, which wraps
     * it again, so the published msg field holds this JSON as a string.
     */
    private void sendOnlineMessage(boolean isOnLine) {
        OnlineMessage message = new OnlineMessage();
        message.setClientId(mqttParam.getClientid());
        message.setEventType(isOnLine ? 1 : 2);
        ClientInfo info = new ClientInfo();
        info.setUdid(channelParams.getUdid());
        info.setAppKey(channelParams.getAppKey());
        info.setPassportId(0L);
        info.setSubsystemId(7);
        info.setExtras("");
        message.setClientInfo(info);
        Gson gosn = new Gson();
        sendData(gosn.toJson(message));

    }


    /**
     * Reads the response's Date header and formats it as "yyyy-MM-dd HH:mm:ss" in the device's
     * time zone. A missing header gives 0, that is the epoch; a failed connection gives null.
     */
    private static String getWebsiteDatetime(String webUrl) {
        try {
            URL url = new URL(webUrl);// 取得资源对象
            URLConnection uc = url.openConnection();// 生成连接对象
            uc.connect();// 发出连接
            long ld = uc.getDate();// 读取网站日期时间
            Date date = new Date(ld);// 转换为标准时间对象
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return sdf.format(date);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String log = "xxxxxx";
        switch (msg.what) {
            case MQTT_CONNECT_PREPARED:
                log = "start conenct mqtt Server";
                Log.d(TAG, log);
                startConnect();
                break;
            case MQTT_CONNECT_SUCCESS:
                log = "mqtt conenct is Success";
                if (listener != null) {
                    listener.onChannelConnected();
                }
                Log.d(TAG, log);
                break;
            case MQTT_CONNECT_FAIL:
                log = "mqtt conenct is Fail";
                if (listener != null) {
                    listener.onChannelConnectFail();
                }
                Log.d(TAG, log);
                break;
            case MQTT_RECONNECT:
                log = "reconnect";
                reconnect();
                Log.d(TAG, log);
                break;
            case MQTT_RECEIVED_MSG:
                receivedData(msg.obj);
                break;
        }

        return false;
    }
}
