/*
 * Converts an MQTT payload that holds a JSON array into a list of DeviceStatusMessage objects
 * using Gson, for the online-status handling in MqttListenerManager.
 */
package com.altemex.karrobot.mqtt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * mqtt相关类
 */

public class MqttMessageParse {

    /**
     * 将Mqtt发过来的json转化 变成DeviceStatusMessage实体，用于处理音箱在线
     */
    public static List<DeviceStatusMessage> json2DeviceStatusMessageArray(String json){
        List<DeviceStatusMessage> messageList=new ArrayList<>();
        // Any failure is printed and swallowed, whether the text is not JSON, is not an array, or
        // has a bad element. Elements parsed before the failure stay in the list, so the result
        // may be partial or empty but is never null.
        try {
            JsonParser parser= new JsonParser();
            JsonElement element = parser.parse(json);
            JsonArray array = element.getAsJsonArray();
            Gson gson = new Gson();
            for(JsonElement item:array){
                DeviceStatusMessage tempMessage = gson.fromJson(item, DeviceStatusMessage.class);
                messageList.add(tempMessage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return messageList;
    }
}
