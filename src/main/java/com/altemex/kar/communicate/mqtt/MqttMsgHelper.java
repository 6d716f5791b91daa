/*
 * Registers a client with the message center over HTTP and turns the JSON reply into an
 * MqttMessage whose result carries the client id and broker connection details.
 */
package com.altemex.kar.communicate.mqtt;

import android.util.Log;

import com.google.gson.Gson;
import com.altemex.kar.communicate.mqtt.bean.MqttMessage;
import com.altemex.kar.communicate.mqtt.bean.RegisterParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 向消息中心注册，取得连接Mqtt服务器的参数
 */
public class MqttMsgHelper {

    private static final String TAG = "MqttMsgHelper";
    private static final String REGISTER_PATH = "/rest/v1/mqtt/register";

    /**
     * POST the params as JSON to WEB_URL + REGISTER_PATH. Null when the request or the reply fails.
     */
    public static MqttMessage registerMqtt(RegisterParam param) {
        // A fresh Gson per call both serializes the RegisterParam into the body and parses the
        // reply.
        Gson gson = new Gson();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        try {
            String result = HttpRequestUtil.sendPost(MqttTransportChannel.WEB_URL + REGISTER_PATH, gson.toJson(param), headers);
            // A null or empty reply makes Gson return null, so the caller gets null then too; a
            // reply that is not valid JSON throws and is caught below.
            return gson.fromJson(result, MqttMessage.class);
        } catch (Exception e) {
            Log.e(TAG, "registerMqtt failed:" + e.getMessage());
            return null;
        }
    }
}
