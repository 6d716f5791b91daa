/*
 * Builds signed requests for group chat operations: creating and deleting groups, adding, removing
 * and querying devices by id, and sending text or voice messages. Each method takes a timestamp in
 * seconds adjusted by a stored time difference and reads the token, app key and client id from the
 * TCL instance for the context. It then collects chosen values into a list for SignatureChat and
 * passes the result, with the same values, to a ChatService call. The returned Observable is the
 * one produced by the inherited observe wrapper.
 */
package com.altemex.kar.manager;

import android.content.Context;
import android.text.TextUtils;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.chat.GroupDeviceInfo;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.manager.Service.ChatService;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class KarChatManager extends ObserverLoader {

    /**
     * Read once from shared preferences at construction; only sendVoiceMessage uses it.
     */
    private String app_secret;
    private Context context;
    private ChatService service;

    public KarChatManager(Context context) {
        this.context = context;
        this.app_secret = SharedPreferencesHelper.getSecret(context);
        // The service proxy is created once per manager and reused by every request method.
        service = RetrofitManager.getInstance().create(ChatService.class);
    }

    public Observable<KarResponseInfo> createGroup(String groupName, String groupId){
        // Local epoch seconds minus the stored difference, e.g. 1700000000123 ms gives 1700000000,
        // and a difference of 5 gives "1699999995".
        String timestamp = String.valueOf(System.currentTimeMillis()/1000 - SharedPreferencesHelper.getTimeDifference(context));
        TCL tcl = TCLUtil.getTCLInstance(context);

        // Values go into the signature list in this order, which differs from the service argument
        // order; reordering or adding items changes what SignatureChat receives.
        List list = new ArrayList();
        list.add(tcl.getToken());
        list.add(groupName);
        list.add(groupId);
        list.add(timestamp);
        return observe(service.createGroup(tcl.getToken(), groupName, groupId, tcl.getAppKey(), tcl.getClientId(), timestamp, SignatureUtil.getSignatureChat(context, list)));
    }

    /**
     * Signs the token, group id and timestamp, in that order.
     */
    public Observable<KarResponseInfo> deleteGroup(String groupId){
        String timestamp = String.valueOf(System.currentTimeMillis()/1000 - SharedPreferencesHelper.getTimeDifference(context));
        TCL tcl = TCLUtil.getTCLInstance(context);

        List list = new ArrayList();
        list.add(tcl.getToken());
        list.add(groupId);
        list.add(timestamp);
        return observe(service.deleteGroup(tcl.getToken(), groupId, tcl.getAppKey(), tcl.getClientId(), timestamp, SignatureUtil.getSignatureChat(context, list)));
    }

    /**
     * deviceIds must hold at least one id: with none, the joined string is empty and substring(0,
     * -1) throws.
     */
    public Observable<KarResponseInfo> addDevice(String groupId, List<String> deviceIds) {
        String deviceIdList = "";
        for (String deviceId : deviceIds) {
            // Appends each id with a trailing comma, so ["a","b"] becomes "a,b," before the last
            // comma is cut.
            deviceIdList += deviceId + ",";
        }
        // Drops only the final comma, giving "a,b" for the example above.
        deviceIdList = deviceIdList.substring(0, deviceIdList.length() - 1);
        String timestamp = String.valueOf(System.currentTimeMillis()/1000 - SharedPreferencesHelper.getTimeDifference(context));
        TCL tcl = TCLUtil.getTCLInstance(context);

        List list = new ArrayList();
        list.add(tcl.getToken());
        // The device list is signed before the group id, though the group id comes first in the
        // parameters.
        list.add(deviceIdList);
        list.add(groupId);
        list.add(timestamp);
        return observe(service.addDevice(tcl.getToken(), deviceIdList, groupId,
                tcl.getAppKey(), tcl.getClientId(), timestamp, SignatureUtil.getSignatureChat(context, list)));
    }

    /**
     * Same joining and empty-list rule as addDevice, and the same signed fields.
     */
    public Observable<KarResponseInfo> deleteDevice(String groupId, List<String> deviceIds){
        String deviceIdList = "";
        for (String deviceId : deviceIds) {
            deviceIdList += deviceId + ",";
        }
        deviceIdList = deviceIdList.substring(0, deviceIdList.length() - 1);
        String timestamp = String.valueOf(System.currentTimeMillis()/1000 - SharedPreferencesHelper.getTimeDifference(context));
        TCL tcl = TCLUtil.getTCLInstance(context);

        List list = new ArrayList();
        list.add(tcl.getToken());
        list.add(deviceIdList);
        list.add(groupId);
        list.add(timestamp);
        return observe(service.deleteDevice(tcl.getToken(), deviceIdList, groupId, tcl.getAppKey(), tcl.getClientId(), timestamp, SignatureUtil.getSignatureChat(context, list)));
    }

    /**
     * Signs only the token, joined device ids and timestamp, since no group id is sent.
     */
    public Observable<KarResponseInfo<List<GroupDeviceInfo>>> queryDevice(List<String> deviceIds){
        String deviceIdList = "";
        for (String deviceId : deviceIds) {
            deviceIdList += deviceId + ",";
        }
        deviceIdList = deviceIdList.substring(0, deviceIdList.length() - 1);
        String timestamp = String.valueOf(System.currentTimeMillis()/1000 - SharedPreferencesHelper.getTimeDifference(context));
        TCL tcl = TCLUtil.getTCLInstance(context);

        List list = new ArrayList();
        list.add(tcl.getToken());
        list.add(deviceIdList);
        list.add(timestamp);
        return observe(service.queryDevice(tcl.getToken(), deviceIdList, tcl.getAppKey(), tcl.getClientId(), timestamp, SignatureUtil.getSignatureChat(context, list)));
    }

    public Observable<KarResponseInfo> sendTextMessage(String from, String msg, String groupId) {
        // TextUtils.isEmpty covers both null and "", so either falls back to the default sender
        // name.
        if (TextUtils.isEmpty(from)) {
            from = "KAR User";
        }

        String timestamp = String.valueOf(System.currentTimeMillis()/1000 - SharedPreferencesHelper.getTimeDifference(context));
        TCL tcl = TCLUtil.getTCLInstance(context);

        List list = new ArrayList();
        list.add(tcl.getToken());
        list.add(timestamp);
        list.add(groupId);
        list.add(from);
        list.add(msg);
        // The literal message type is part of both the signed values and the request, and must
        // match in both.
        list.add("txt");
        return observe(service.sendTextMessage(tcl.getToken(), from, msg, "txt",  groupId, tcl.getAppKey(), tcl.getClientId(), timestamp, SignatureUtil.getSignatureChat(context, list)));
    }

    public Observable<KarResponseInfo> sendVoiceMessage(String from, String msg, String groupId, int length) {
        if (TextUtils.isEmpty(from)) {
            from = "KAR User";
        }

        String timestamp = String.valueOf(System.currentTimeMillis()/1000 - SharedPreferencesHelper.getTimeDifference(context));
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Stores a signature on the shared TCL instance from the stored secret and the message
        // fields; the request below is signed separately through SignatureChat.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getClientId(), tcl.getAppKey(), timestamp, app_secret, tcl.getToken(), "audio", msg, groupId, String.valueOf(length), from));

        List list = new ArrayList();
        list.add(tcl.getToken());
        list.add(timestamp);
        // The length is sent and signed as its decimal string, e.g. 12 becomes "12".
        list.add(String.valueOf(length));
        list.add(from);
        list.add(msg);
        list.add(groupId);
        list.add("audio");
        return observe(service.sendVoiceMessage(tcl.getToken(), from, msg, "audio",  String.valueOf(length), groupId, tcl.getAppKey(), tcl.getClientId(), timestamp, SignatureUtil.getSignatureChat(context, list)));
    }

}
