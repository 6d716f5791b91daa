/*
 * Receives MQTT pushes and routes those of type NONE by the integer id in their JSON. Player and
 * device state go into UnisCacheUtils, while TTS and YiFang results raise a confirm dialog whose
 * button opens the related screen. Every NONE message, whatever its id, is then passed unchanged
 * to all registered MessageCallbacks. setContext should be called before messages arrive, because
 * the udid lookup, the dialog and the page jumps all use that activity.
 */
package com.altemex.karrobot.mqtt;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.communicate.IotMessageEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.karrobot.ui.interact.InteractMessageFragment;
import com.altemex.karrobot.util.ActivityJumpUtils;
import com.altemex.karrobot.view.dialog.CommonContentDialog;
import com.altemex.tts.TTSMergeBean;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 介绍：mqtt的集中处理
 */

public class MqttListenerManager implements UniKarPushListener, CommonContentDialog.OnClickBtnListener {

    private static final int MSG_DEVICE_PLAY_STATUS = 1006;//播放器的播放状态

    private static final int MSG_AUDIO_INFO = 1003;//播放内容信息

    private static final int MSG_TTS_RESULT = 1013;//TTS音频合成

    private static final int MSG_YIFANG = 1014;//意仿页接受到mqtt推送

    /**
     * The same -1 is the value id keeps when no id can be read, so a top-level JSON array reaches
     * the online-status handler.
     */
    private static final int MSG_DEVICE_STATUS = -1;//设备在线状态列表

    /**
     * Copy-on-write set: callbacks can be added or removed while onReceivedMessage iterates,
     * without ConcurrentModificationException, and a callback added twice is held once.
     */
    private Set<MessageCallback> mMessageCallbackSet=new CopyOnWriteArraySet<>();

    public static final String DEVICE_PLAYING_STATUS = "playing_status";//当前播放的状态

    public static final String DEVICE_PLAYING_INDEX = "playing_index";//当前播放的第几首

    public static final String DEVICE_ONLINE_STATUS = "online_status";//当前设备的在线状态

    private CommonContentDialog mCommonContentDialog;

    /**
     * Last TTS merge status, or -1 when the payload could not be parsed. onConfirm reads it later.
     */
    private int status;

    private FragmentActivity mContext;

    public void setContext(FragmentActivity context) {
        this.mContext = context;
    }

    public void setMessageCallback(MessageCallback callback){
        if(callback!=null){
            mMessageCallbackSet.add(callback);
        }
    }

    public void removeMessageCallback(MessageCallback callback){
        if(callback!=null&&mMessageCallbackSet.contains(callback)){
            mMessageCallbackSet.remove(callback);
        }
    }

    @Override
    public void onReceivedMessage(IotMessageEnum type, Object info, String message) {
        int id = -1;
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        Log.d("MqttListenerManager", "message : " + message);
        Log.e("message", message);
        // Pushes of any other type are ignored entirely, and the callbacks are not notified for
        // them.
        if (type.equals(IotMessageEnum.NONE)) {
            try {
                // A JSON array fails this cast, and a payload without id fails at
                // get("id").getAsInt(). Either exception is swallowed and id stays -1.
                JsonObject messageJsonObject = (JsonObject) new JsonParser().parse(message);
                id = messageJsonObject.get("id").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, {"id":1013,...} goes to handleTTSMessage, while an id not listed here
            // gets no handler and only reaches the callbacks.
            if (id == -1) {
                handleDeviceOnlineMessage(message, udid);
            } else if (id == MSG_DEVICE_PLAY_STATUS) {
                handlePlayStatusMessage(message, udid);
            } else if (id == MSG_AUDIO_INFO) {
                handleAudioMessage(message, udid);
            } else if (id == MSG_TTS_RESULT) {
                handleTTSMessage(message);
            } else if (id == MSG_YIFANG){
                handleYiFangMessage(message,udid);
            }

            // Callbacks run after the id-specific handler, on the same thread.
            for (MessageCallback items:mMessageCallbackSet){
                if(items!=null){
                    items.onCallback(message);
                }
            }

        }
    }

    /**
     * 处理设备在线的情况
     */
    private void handleDeviceOnlineMessage(String messageJson, String udid) {
        List<DeviceStatusMessage> deviceStatusMessages = MqttMessageParse.json2DeviceStatusMessageArray(messageJson);
        for (DeviceStatusMessage tempMessage : deviceStatusMessages
                ) {
            // Only entries that match the stored udid and carry id 1005 are cached. The key
            // appends the udid, so different devices' states do not overwrite one another.
            if (tempMessage.getUdid().equals(udid) && tempMessage.getId() == 1005) {
                UnisCacheUtils.put(DEVICE_ONLINE_STATUS + tempMessage.getUdid(), tempMessage.getStatus());
            }
        }
    }

    /**
     * 处理音箱的播放器的播放状态
     */
    private void handlePlayStatusMessage(String message, String udid) {
        DeviceStatusMessage deviceStatusMessage = JsonParseUtil.json2Object(message, DeviceStatusMessage.class);
        if (deviceStatusMessage.getUdid().equals(udid)) {
            // Cached under one fixed key without the udid, so only the latest status for the
            // stored device is kept. MusicMqttMessageHandler reads this value back as an int.
            UnisCacheUtils.put(DEVICE_PLAYING_STATUS, deviceStatusMessage.getStatus());
        }
    }

    /**
     * 处理音箱播放的音频信息
     */
    private void handleAudioMessage(String message, String udid) {
        PlayerItem playerItem = JsonParseUtil.json2Object(message, PlayerItem.class);
        if (playerItem != null&&udid.equals(playerItem.getUdid())) {
            // Only the file ID is cached. A null parse result or a udid mismatch leaves the
            // previous index in place.
            UnisCacheUtils.put(DEVICE_PLAYING_INDEX, playerItem.getFileID());
        }
    }

    /**
     * 处理TTS合成收到的消息的处理
     */
    private void handleTTSMessage(String message) {
        TTSMergeBean ttsMergeBean = JsonParseUtil.json2Object(message, TTSMergeBean.class);
        if (ttsMergeBean != null) {
            status = ttsMergeBean.getStatus();
            UnisCacheUtils.put("tts_mode_code", ttsMergeBean.getTaskId());
        } else {
            // -1 marks a payload that could not be parsed. The dialog below is shown either way,
            // and onConfirm passes this status on.
            status = -1;
        }
        showMergeCompletePop("音色合成完成，点击前往查看",MSG_TTS_RESULT);
    }

    /**
     * 处理意仿页的接受消息显示
     */
    private void handleYiFangMessage(String message,String udid) {
        try {
            MqttYiFangBean bean = JsonParseUtil.json2Object(message, MqttYiFangBean.class);
            // A parse failure or a mismatch is swallowed by the catch, and in both cases no dialog
            // appears.
            if (bean.getUdid().equals(udid)) {
                showMergeCompletePop("收到文本朗读报告，是否前往查看",MSG_YIFANG);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void showMergeCompletePop(String text,int type) {
        // A fresh instance, carrying this call's text and type, is built only when there is no
        // dialog yet or the previous one is no longer attached.
        if (mCommonContentDialog == null || !mCommonContentDialog.isAdded()) {
            mCommonContentDialog = CommonContentDialog.newInstance(text,type);
        }
        // While the dialog is showing, the new prompt is dropped.
        if (mCommonContentDialog.isAdded()) return;
        // commitNowAllowingStateLoss adds the dialog synchronously and does not throw if the
        // activity has already saved its state; the dialog may then be lost on restore.
        mContext.getSupportFragmentManager().beginTransaction().add(mCommonContentDialog,
                mCommonContentDialog.getClass().getSimpleName()).commitNowAllowingStateLoss();
        // The confirm listener is attached only after the add, so the button's result comes back
        // to this manager's onConfirm.
        mCommonContentDialog.setClickConfirm(this);
    }


    @Override
    public void onConfirm(int index) {
        // Branches on the same ids that showMergeCompletePop was given. For TTS it hands over the
        // status that handleTTSMessage saved.
        if (index==MSG_TTS_RESULT) {
            ActivityJumpUtils.toTTSAboutPage(status, mContext);
        }else if (index==MSG_YIFANG){
                ActivityUtils.startActivity(mContext,InteractMessageFragment.class);
        }
    }

    /**
     * Connection changes are not acted on here.
     */
    @Override
    public void onChannelConnected() {

    }

    @Override
    public void onChannelDisConnected() {

    }
}
