/*
 * Stops the given animation when a message with id 1006 arrives and the player status cached by
 * MqttListenerManager is anything other than 1. A missing id, an unparsable payload or a missing
 * cached status leaves the animation untouched.
 */
package com.altemex.karrobot.mqtt;

import android.graphics.drawable.AnimationDrawable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.util.UnisCacheUtils;

/**
 * 音乐相关的mqtt推送信息
 */

public class MusicMqttMessageHandler {

    /**
     * 处理音箱的播放器的播放状态
     */
    public static void handleMttMessage(String message,AnimationDrawable drawable) {
        //判断含有id值
        Logger.d("MusicMqttMessageHandler"+"music message :" + message);
        int id = -1;
        try {
            JsonObject messageJsonObject = (JsonObject) new JsonParser().parse(message);
            id = messageJsonObject.get("id").getAsInt();
        }catch (Exception e){
            // 无法解析id时按未知消息处理
        }
        if(id==1006){
            // Reads the cached status rather than the message's own status, so the outcome
            // reflects whatever MqttListenerManager last stored.
            Object cachedStatus = UnisCacheUtils.getResult(MqttListenerManager.DEVICE_PLAYING_STATUS);
            // No cached status yet: nothing to act on.
            if (cachedStatus == null) {
                return;
            }
            // The cast assumes an Integer was cached; a value of any other type throws
            // ClassCastException.
            int playerStatus = (int) cachedStatus;
            if (playerStatus != 1) {//暂停
                if (drawable != null) {
                    drawable.stop();
                }
            }
        }
    }


}
