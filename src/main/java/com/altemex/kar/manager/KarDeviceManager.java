/*
 * Builds signed HTTP requests for a companion app that binds to, queries and controls a paired
 * device, and returns each server reply as an RxJava Observable wrapped by the inherited observe.
 * Almost every method follows the same order: fetch a fresh signing object from TCLUtil, compute
 * its signature over the exact values about to be sent, serialize it to JSON, then pass it with
 * the payload to the Retrofit DeviceService. Requests without explicit udid and dAppkey take them
 * from that signing object, and some read account or device data from SharedPreferencesHelper.
 * Feature reads and writes share two private helpers keyed by the numeric ID constants at the end
 * of the class. getDeviceAllInfo chains three list calls into one combined result.
 */
package com.altemex.kar.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.AlarmListInfo;
import com.altemex.kar.bean.alarm.RingInfoList;
import com.altemex.kar.bean.device.DeviceAllInfo;
import com.altemex.kar.bean.device.DeviceBaseInfo;
import com.altemex.kar.bean.device.DeviceBindInfoBean;
import com.altemex.kar.bean.device.DeviceDetailInfo;
import com.altemex.kar.bean.device.DeviceFeature;
import com.altemex.kar.bean.device.DeviceStatusInfo;
import com.altemex.kar.bean.device.DeviceTimeBeans;
import com.altemex.kar.bean.device.DeviceTimeMgrBean;
import com.altemex.kar.bean.device.DeviceUniqueInfo;
import com.altemex.kar.bean.device.InteractHistory;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.device.SleepData;
import com.altemex.kar.manager.Service.DeviceService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Kar设备管理服务，相关功能：
 * 1. 绑定/解绑
 * 2. 获取个人信息
 * 3. 设备和用户信息管理
 * 4. 设备端指令查询和操作：
 * （1）定时关机时间：查询、设置
 * （2）锁屏开关状态：查询、设置
 * （3）设备音量：查询、设置
 * （4）播放模式：查询、设置
 * （5）清空闹钟：查询
 * （6）设备功能列表：查询
 */

public class KarDeviceManager extends ObserverLoader {

    /**
     * Used to obtain the signing object and stored account and device values on every request, so
     * each call reflects whatever is stored at that moment.
     */
    private Context context;
    /**
     * Retrofit proxy created once in the constructor and shared by every request method in this
     * class.
     */
    private DeviceService service;


    /**
     * Creating the service here means constructing a manager needs no network access; requests
     * only start when the returned Observables are used.
     */
    public KarDeviceManager(Context context) {
        this.context = context;
        service = RetrofitManager.getInstance().create(DeviceService.class);
    }


    /**
     * 绑定设备
     */
    public Observable<KarResponseInfo<DeviceBindInfoBean>> bindDevice(String QRCodeStr) {
        // A fresh signing object is fetched per call, so the signature set below applies only to
        // this request.
        final TCL tCL = TCLUtil.getTCLInstance(context);

        //计算签名信息
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getKarAccount(), QRCodeStr));
        // The account and QR string sent must be the same values signed on the line above, or the
        // signature would not match the request.
        return observe(service.bindDevice(tCL.getKarAccount(), QRCodeStr, JsonParseUtil.object2Json(tCL)));
    }

    /**
     * 解绑设备
     */
    public Observable<KarResponseInfo<DeviceBindInfoBean>> unBindDevice() {
        // Unbinds the device whose udid and dAppkey are held by the current signing object; the
        // overload below unbinds an explicitly named device instead.
        final TCL tCL = TCLUtil.getTCLInstance(context);
        return observe(service.unBindDevice(tCL.getKarAccount(), tCL.getUdid(), tCL.getdAppkey()));
    }

    /**
     * 解绑设备
     */
    public Observable<KarResponseInfo<DeviceBindInfoBean>> unBindDevice(String udid, String dAppKey) {
        final TCL tCL = TCLUtil.getTCLInstance(context);
        // Only the account comes from the signing object here; udid and dAppKey are sent exactly
        // as the caller passes them.
        return observe(service.unBindDevice(tCL.getKarAccount(), udid, dAppKey));
    }


    /**
     * 获取设备的所有信息
     */
    public Observable<KarResponseInfo<DeviceAllInfo>> getDeviceAllInfo() {
        // Shared accumulator filled step by step by the doOnNext callbacks below, then returned as
        // the final result. It is created once per call, so subscribing to the returned Observable
        // again overwrites the same instance.
        final DeviceAllInfo deviceAllInfo = new DeviceAllInfo();//包含了 1、2、3的所有信息

        // Runs the requests one after another: the bound list first, then base info for that list,
        // then detail info. An error at any step ends the chain, so no partial DeviceAllInfo is
        // emitted.
        return observe(
                getBindDeviceInfoList()//1、获取绑定设备列表

                        .doOnNext(new Consumer<KarResponseInfo<List<DeviceUniqueInfo>>>() {

                            @Override
                            public void accept(KarResponseInfo<List<DeviceUniqueInfo>> response) throws Exception {
                                // Stored first because step 3 reads this list back from the
                                // accumulator rather than from step 2's response.
                                deviceAllInfo.setmUniqueInfoList(response.getResult());
                            }
                        })
                        .flatMap(new Function<KarResponseInfo<List<DeviceUniqueInfo>>, Observable<KarResponseInfo<List<DeviceBaseInfo>>>>() {
                            @Override
                            public Observable<KarResponseInfo<List<DeviceBaseInfo>>> apply(KarResponseInfo<List<DeviceUniqueInfo>> response) throws Exception {
                                //2、获取设备基本信息列表。
                                return getDeviceBaseInfoList(response.getResult());
                            }
                        })

                        .doOnNext(new Consumer<KarResponseInfo<List<DeviceBaseInfo>>>() {
                            @Override
                            public void accept(KarResponseInfo<List<DeviceBaseInfo>> response) throws Exception {
                                // Base info is only stored here; the next flatMap ignores this
                                // response and works from the unique list saved in step 1.
                                deviceAllInfo.setmBaseInfos(response.getResult());
                            }
                        })


                        .flatMap(new Function<KarResponseInfo<List<DeviceBaseInfo>>, Observable<KarResponseInfo<List<DeviceDetailInfo>>>>() {
                            @Override
                            public Observable<KarResponseInfo<List<DeviceDetailInfo>>> apply(KarResponseInfo<List<DeviceBaseInfo>> response) throws Exception {
                                //3、获取设备详细信息
                                return getDeviceDetailInfoList(deviceAllInfo.getmUniqueInfoList());
                            }
                        })

                        .doOnNext(new Consumer<KarResponseInfo<List<DeviceDetailInfo>>>() {
                            @Override
                            public void accept(KarResponseInfo<List<DeviceDetailInfo>> response) throws Exception {
                                // After this step all three lists are filled, provided each
                                // request returned a result.
                                deviceAllInfo.setmDetailInfos(response.getResult());
                            }
                        })
                        .map(new Function<KarResponseInfo<List<DeviceDetailInfo>>, KarResponseInfo<DeviceAllInfo>>() {
                            @Override
                            public KarResponseInfo<DeviceAllInfo> apply(KarResponseInfo<List<DeviceDetailInfo>> response) throws Exception {
                                // The combined response takes its error code and message only from
                                // the detail request; codes from the first two requests are not
                                // carried over.
                                KarResponseInfo<DeviceAllInfo> deviceInfo = new KarResponseInfo<>();
                                deviceInfo.setErrorCode(response.getErrorCode());
                                deviceInfo.setMessage(response.getMessage());
                                deviceInfo.setResult(deviceAllInfo);
                                return deviceInfo;
                            }
                        })

        );
    }


    /**
     * 获取设备的全部绑定信息
     */

    public Observable<KarResponseInfo<List<DeviceUniqueInfo>>> getBindDeviceInfoList() {
        // The signature covers only the account, which is also the sole data value sent with the
        // request.
        final TCL tCL = TCLUtil.getTCLInstance(context);
        //计算签名信息
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getKarAccount()));
        return observe(service.getBindDeviceInfoList(tCL.getKarAccount(), JsonParseUtil.object2Json(tCL)))
                .doOnNext(new Consumer<KarResponseInfo<List<DeviceUniqueInfo>>>() {
                    @Override
                    public void accept(KarResponseInfo<List<DeviceUniqueInfo>> response) throws Exception {
                        response.getResult();
                    }
                });


    }


    /**
     * 获取设备的基本信息列表(批量)
     */
    public Observable<KarResponseInfo<List<DeviceBaseInfo>>> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceUniqueInfos) {

        // The signing list holds each device's dAppkey followed by its udid. For example, devices
        // (k1,u1) and (k2,u2) give [k1, u1, k2, u2]. An empty input list gives an empty signing
        // list, and a null list throws NullPointerException in the loop.
        List<String> appKeys = new ArrayList<>();
        for (DeviceUniqueInfo info : deviceUniqueInfos) {
            appKeys.add(info.getdAppkey());
            appKeys.add(info.getUdid());
        }
        // Unlike the single-device calls, the signing values are given straight to getTCLInstance
        // instead of through setSignature afterwards.
        TCL tCL = TCLUtil.getTCLInstance(context, appKeys);
        return observe(service.getDeviceBaseInfoList(JsonParseUtil.object2Json(tCL), JsonParseUtil.object2Json(deviceUniqueInfos)));
    }


    /**
     * 获取设备详细信息(批量)
     */
    public Observable<KarResponseInfo<List<DeviceDetailInfo>>> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceUniqueInfos) {

        // Builds the same interleaved dAppkey and udid list as getDeviceBaseInfoList, so both
        // calls sign the device list the same way.
        List<String> appKeys = new ArrayList<>();
        for (DeviceUniqueInfo info : deviceUniqueInfos) {
            appKeys.add(info.getdAppkey());
            appKeys.add(info.getUdid());
        }
        TCL tCL = TCLUtil.getTCLInstance(context, appKeys);

        return observe(service.getDeviceDetailInfoList(JsonParseUtil.object2Json(tCL),
                JsonParseUtil.object2Json(deviceUniqueInfos)));
    }


    /**
     * 获取设备状态列表(批量)
     */
    public Observable<KarResponseInfo<List<DeviceStatusInfo>>> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceUniqueInfos) {

        // Same interleaved dAppkey and udid signing list as the other batch queries.
        List<String> appKeys = new ArrayList<>();
        for (DeviceUniqueInfo info : deviceUniqueInfos) {
            appKeys.add(info.getdAppkey());
            appKeys.add(info.getUdid());
        }
        TCL tCL = TCLUtil.getTCLInstance(context, appKeys);
        return observe(service.getDeviceStatusInfoList(JsonParseUtil.object2Json(tCL), JsonParseUtil.object2Json(deviceUniqueInfos)));
    }

    /**
     * 获取设备交互历史
     */
    public Observable<KarResponseInfo<InteractHistory>> getDeviceInteractHistory(List<DeviceUniqueInfo> deviceUniqueInfos, int pageSize, String next) {

        // The signing list is each device's dAppkey and udid, then the stored account, the page
        // size and the paging cursor. For example, one device with pageSize 20 gives [k1, u1,
        // account, "20", next].
        List<String> appKeys = new ArrayList<>();
        for (DeviceUniqueInfo info : deviceUniqueInfos) {
            appKeys.add(info.getdAppkey());
            appKeys.add(info.getUdid());
        }
        appKeys.add(SharedPreferencesHelper.getLastKarAccount(context));
        // The page size is signed and sent as the same decimal string, so the signed value and the
        // sent value stay identical.
        appKeys.add(String.valueOf(pageSize));
        appKeys.add(next);

        TCL tCL = TCLUtil.getTCLInstance(context, appKeys);//计算签名信息

        return observe(service.getDeviceInteractHistory(JsonParseUtil.object2Json(tCL), JsonParseUtil.object2Json(deviceUniqueInfos), String.valueOf(pageSize), next, tCL.getKarAccount()));
    }

    /**
     * 获取设备交互历史
     */
    public Observable<KarResponseInfo<InteractHistory>> getDeviceInteractHistory(DeviceUniqueInfo deviceUniqueInfo, int pageSize, String next) {
        // Wraps a single device in a one-element list so the batch version does all the signing
        // and sending.
        List<DeviceUniqueInfo> deviceUniqueInfos = new ArrayList<>();
        deviceUniqueInfos.add(deviceUniqueInfo);
        return getDeviceInteractHistory(deviceUniqueInfos, pageSize, next);
    }

    /**
     * 获取用户音频
     */
    public Observable<KarResponseInfo<String>> queryUserAudioBySessionId(String sessionId) {
        // Signs the account together with the session id, the two values sent alongside the
        // signature.
        final TCL tCL = TCLUtil.getTCLInstance(context);
        //计算签名信息
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getKarAccount(), sessionId));
        String signature = JsonParseUtil.object2Json(tCL);

        return observe(service.queryUserAudioBySessionId(signature, tCL.getKarAccount(), sessionId));
    }


    /**
     * 更新设备信息
     */

    public Observable<KarResponseInfo> updateDeviceInfo(String udid, String dappkey, String nickName, String bbName, String gender, String birt) {
        // The payload is a plain JSON map with these six keys and no signing object. Note that the
        // birth date argument is stored under the key "birth".
        ArrayMap<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("udid", udid);
        paramMap.put("dAppkey", dappkey);
        paramMap.put("nickName", nickName);
        paramMap.put("bbName", bbName);
        paramMap.put("gender", gender);
        paramMap.put("birth", birt);

        return observe(service.updateDeviceInfo(JsonParseUtil.object2Json(paramMap)));
    }

    /**
     * 更新默认设备信息
     */

    public Observable<KarResponseInfo> updateDefaultDeviceInfo(String nickName, String bbName, String gender, String birt) {

        // The target device is whichever udid and appkey SharedPreferencesHelper has stored, so
        // this depends on a device having been saved there earlier.
        return updateDeviceInfo(SharedPreferencesHelper.getDeviceUdid(context), SharedPreferencesHelper.getDeviceAppkey(context), nickName, bbName, gender, birt);
    }


    /**
     * 指令交互
     */
    public Observable<KarResponseInfo> transferOrder(String udid, String dAppkey, String command, String extraData) {

        // The signature covers the signing object's own dAppkey and udid, followed by command and
        // extraData in that order.
        TCL tCL = TCLUtil.getTCLInstance(context);
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getKarAccount(), tCL.getdAppkey(), tCL.getUdid(), command, extraData));

        // The request body nests these data fields under "data" and the signed object under "tcl"
        // in one JSON document.
        ArrayMap<String, String> dataMap = new ArrayMap<>();
        dataMap.put("karAccount", tCL.getKarAccount());
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppkey);
        dataMap.put("command", command);
        dataMap.put("extraValue", extraData);

        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("tcl", tCL);
        param.put("data", dataMap);
        return observe(service.transferOrder(JsonParseUtil.object2Json(param)));
    }


    /**
     * 更新设备头像信息
     */
    public Observable<KarResponseInfo> updateDeviceAvatar(String filePath) {

        // The signature covers the empty string and "2" in the same order they are passed to the
        // service call below.
        final TCL tCL = TCLUtil.getTCLInstance(context);
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getKarAccount(), tCL.getdAppkey(), tCL.getUdid(), "", "2"));

        String sign = JsonParseUtil.object2Json(tCL);

        File file = new File(filePath);
        // The file is read from filePath when the request body is written, so the path has to
        // point to a readable file at that time.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The multipart field is named "file" and carries the file's own name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);


        return observe(service.updateDeviceAvatar("2", tCL.getdAppkey(), tCL.getUdid(), "", sign, filePart));

    }

    /**
     * 获取闹钟铃声信息
     */

    public Observable<KarResponseInfo<RingInfoList>> getRingInfoList() {


        // Built from an empty signing list, and the "data" map is sent empty, so the request
        // carries no parameters beyond the signing object.
        TCL tCL = TCLUtil.getTCLInstance(context, new ArrayList<String>());
        ArrayMap paramMap = new ArrayMap<>();
        ArrayMap<String, Object> urlMap = new ArrayMap<>();
        urlMap.put("tcl", tCL);
        urlMap.put("data", paramMap);
        return observe(service.getRingInfoList(JsonParseUtil.object2Json(urlMap)));


    }

    /**
     * Creates an alarm on the device held by the signing object, using the nested "tcl" and "data"
     * JSON body shared by the alarm calls.
     */
    public Observable<KarResponseInfo> addAlarm(Alarm alarm) {

        TCL tCL = TCLUtil.getTCLInstance(context);
        // The signed sequence is udid, dAppkey, expireTime, ringAudioId, repeatTimes, label,
        // isOpen, then weekList as JSON. Numbers are signed as decimal strings while the data map
        // holds the raw values.
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), tCL.getdAppkey(), alarm.getExpireTime(), String.valueOf(alarm.getRingAudioId()), String.valueOf(alarm.getRepeatTimes()), alarm.getLabel(), String.valueOf(alarm.getIsOpen()), JsonTool.toJson(alarm.getWeekList())));

        ArrayMap paramMap = new ArrayMap<>();
        paramMap.put("deviceId", tCL.getUdid());
        paramMap.put("dAppkey", tCL.getdAppkey());

        paramMap.put("expireTime", alarm.getExpireTime());
        paramMap.put("weekList", alarm.getWeekList());
        paramMap.put("ringAudioId", alarm.getRingAudioId());
        paramMap.put("repeatTimes", alarm.getRepeatTimes());
        paramMap.put("label", alarm.getLabel());
        paramMap.put("isOpen", alarm.getIsOpen());

        ArrayMap<String, Object> urlMap = new ArrayMap<>();
        urlMap.put("tcl", tCL);
        urlMap.put("data", paramMap);
        return observe(service.addAlarm(JsonParseUtil.object2Json(urlMap)));


    }

    /**
     * Wraps one id in a list so single and batch deletes go through the same signed request.
     */
    public Observable<KarResponseInfo> deleteAlarmById(int id) {
        List<Integer> ids = new ArrayList<>();
        ids.add(id);
        return deleteAlarmById(ids);
    }

    public Observable<KarResponseInfo> deleteAlarmById(List<Integer> ids) {


        TCL tCL = TCLUtil.getTCLInstance(context);
        // The whole id list is signed as one JSON string, so the ids in the body must be in the
        // same order as the ids signed.
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), tCL.getdAppkey(), JsonTool.toJson(ids)));

        ArrayMap paramMap = new ArrayMap<>();
        paramMap.put("deviceId", tCL.getUdid());
        paramMap.put("dAppkey", tCL.getdAppkey());
        paramMap.put("alarmClockIds", ids);

        ArrayMap<String, Object> urlMap = new ArrayMap<>();
        urlMap.put("tcl", tCL);
        urlMap.put("data", paramMap);

        return observe(service.deleteAlarmById(JsonParseUtil.object2Json(urlMap)));


    }


    /**
     * Same as addAlarm with the alarm's id added: it is signed just before weekList and sent under
     * the key "id".
     */
    public Observable<KarResponseInfo> updateAlarm(Alarm alarm) {


        TCL tCL = TCLUtil.getTCLInstance(context);
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), tCL.getdAppkey(), alarm.getExpireTime(), String.valueOf(alarm.getRingAudioId()), String.valueOf(alarm.getRepeatTimes()), alarm.getLabel(), String.valueOf(alarm.getIsOpen()), String.valueOf(alarm.getAlarmClockId()), JsonTool.toJson(alarm.getWeekList())));

        ArrayMap paramMap = new ArrayMap<>();
        paramMap.put("deviceId", tCL.getUdid());
        paramMap.put("dAppkey", tCL.getdAppkey());

        paramMap.put("id", alarm.getAlarmClockId());
        paramMap.put("expireTime", alarm.getExpireTime());
        paramMap.put("weekList", alarm.getWeekList());
        paramMap.put("ringAudioId", alarm.getRingAudioId());
        paramMap.put("repeatTimes", alarm.getRepeatTimes());
        paramMap.put("label", alarm.getLabel());
        paramMap.put("isOpen", alarm.getIsOpen());

        ArrayMap<String, Object> urlMap = new ArrayMap<>();
        urlMap.put("tcl", tCL);
        urlMap.put("data", paramMap);
        return observe(service.updateAlarm(JsonParseUtil.object2Json(urlMap)));


    }

    public Observable<KarResponseInfo<AlarmListInfo>> queryAllAlarm() {


        // Lists alarms for the device held by the signing object; only its udid and dAppkey are
        // signed and sent.
        TCL tCL = TCLUtil.getTCLInstance(context);
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), tCL.getdAppkey()));

        ArrayMap paramMap = new ArrayMap<>();
        paramMap.put("deviceId", tCL.getUdid());
        paramMap.put("dAppkey", tCL.getdAppkey());

        ArrayMap<String, Object> urlMap = new ArrayMap<>();
        urlMap.put("tcl", tCL);
        urlMap.put("data", paramMap);
        return observe(service.queryAllAlarm(JsonParseUtil.object2Json(urlMap)));

    }


    /**
     * Shared write path for the set feature methods. featureParams must be an ArrayMap with at
     * least one entry, because only the value at index 0 is signed; each caller passes exactly one
     * entry.
     */
    private Observable<KarResponseInfo> updateFeature(int featureId, Map<String, Object> featureParams) {

        TCL tCL = TCLUtil.getTCLInstance(context);
        //签名使用参数表中的第一个值
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), String.valueOf(((ArrayMap) featureParams).valueAt(0)), String.valueOf(featureId), tCL.getKarAccount(), tCL.getdAppkey()));
        String sign = JsonParseUtil.object2Json(tCL);

        return observe(service.updateFeature(JsonParseUtil.object2Json(featureParams),
                String.valueOf(featureId), tCL.getdAppkey(),
                tCL.getUdid(), tCL.getKarAccount(), sign));

    }


    /**
     * 1.定时关机时间
     */
    public Observable<KarResponseInfo> setDeviceShutDownTime(int hours) {

        // The single entry "timeToLive" becomes the signed value in updateFeature.
        ArrayMap<String, Object> featureParams = new ArrayMap<>();
        featureParams.put("timeToLive", hours);
        return updateFeature(KarDeviceManager.ID_DEVICE_SHUT_DOWN_TIME, featureParams);

    }


    /**
     * 2.锁屏开关状态
     */
    public Observable<KarResponseInfo> setDeviceLockStatus(int status) {


        ArrayMap<String, Object> featureParams = new ArrayMap<>();
        // The single entry "status" carries the lock state to updateFeature.
        featureParams.put("status", status);

        return updateFeature(KarDeviceManager.ID_DEVICE_LOCK_STATUS, featureParams);

    }


    /**
     * 3.设备音量
     */
    public Observable<KarResponseInfo> setDeviceVolume(int volume) {


        ArrayMap<String, Object> featureParams = new ArrayMap<>();
        // The single entry "volume" carries the level to updateFeature.
        featureParams.put("volume", volume);


        return updateFeature(KarDeviceManager.ID_DEVICE_VOLUME, featureParams);

    }

    /**
     * 4.播放模式
     */
    public Observable<KarResponseInfo> setDevicePlayMode(int playMode) {


        ArrayMap<String, Object> featureParams = new ArrayMap<>();
        // The cast to byte keeps only the low eight bits. For example, 300 becomes 44, so only
        // values from -128 to 127 are sent unchanged.
        featureParams.put("playMode", (byte) playMode);


        return updateFeature(KarDeviceManager.ID_DEVICE_PLAY_MODE, featureParams);

    }


    /**
     * Unlike the feature setters, this uses the nested "tcl" and "data" JSON body and signs udid,
     * time and dAppkey in that order.
     */
    public Observable<KarResponseInfo> setDeviceSleepTime(int time) {

        TCL tCL = TCLUtil.getTCLInstance(context);
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), String.valueOf(time), tCL.getdAppkey()));
        ArrayMap<String, Object> featureParams = new ArrayMap<>();
        featureParams.put("tcl", tCL);
        featureParams.put("data", new SleepData(tCL.getUdid(), tCL.getdAppkey(), time));

        return observe(service.setDeviceSleepTime(JsonParseUtil.object2Json(featureParams)));

    }

    /**
     * 1.查询定时关机时间
     */
    public Observable<KarResponseInfo<DeviceFeature>> getDeviceShutDownTime() {

        // 1 matches ID_DEVICE_SHUT_DOWN_TIME, the same id used when setting this value.
        return queryFeature(1);

    }


    /**
     * 2.查询锁屏开关状态
     */
    public Observable<KarResponseInfo<DeviceFeature>> getDeviceLockStatus() {

        // 2 matches ID_DEVICE_LOCK_STATUS.
        return queryFeature(2);

    }


    /**
     * 3.查询设备音量
     */
    public Observable<KarResponseInfo<DeviceFeature>> getDeviceVolume() {


        // 3 matches ID_DEVICE_VOLUME.
        return queryFeature(3);
    }


    /**
     * 4.查询设备播放模式
     */
    public Observable<KarResponseInfo<DeviceFeature>> getDevicePlayMode() {


        // 4 matches ID_DEVICE_PLAY_MODE.
        return queryFeature(4);
    }


    /**
     * 查询设备的功能列表
     */
    public Observable<KarResponseInfo<Map<String, List<String>>>> queryDeviceCapability() {

        //查询设备的功能列表，id 是6
        final TCL tCL = TCLUtil.getTCLInstance(context);
        // Signs the same sequence as queryFeature, but through a separate service call whose
        // result is a map of lists instead of a DeviceFeature.
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), String.valueOf(KarDeviceManager.ID_DEVICE_CAPABILITY), tCL.getKarAccount(), tCL.getdAppkey()));
        String sign = JsonParseUtil.object2Json(tCL);
        return observe(service.queryCapabilityFeature(String.valueOf(KarDeviceManager.ID_DEVICE_CAPABILITY), tCL.getdAppkey(), tCL.getUdid(), tCL.getKarAccount(), sign));
    }

    //查询清空闹铃能力
    public Observable<KarResponseInfo<DeviceFeature>> queryDeviceAlarmCapability() {

        // Reads feature 5 through the shared queryFeature path.
        return queryFeature(ID_DEVICE_ALARM_CAPABILITY);
    }

    public Observable<KarResponseInfo<List<String>>> querRecommendSearchWords() {

        final TCL tCL = TCLUtil.getTCLInstance(context);
        // Feature 7 is signed in the same udid, id, account, dAppkey order as queryFeature, but
        // the reply is a list of strings.
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), String.valueOf(ID_RECOMMEND_SEARCH), tCL.getKarAccount(), tCL.getdAppkey()));
        String sign = JsonParseUtil.object2Json(tCL);
        return observe(service.querRecommendSearchWords(String.valueOf(ID_RECOMMEND_SEARCH), tCL.getdAppkey(), tCL.getUdid(), tCL.getKarAccount(), sign));
    }

    /**
     * Shared read path. The feature id is signed and sent as a decimal string, so the signed and
     * sent values match.
     */
    private Observable<KarResponseInfo<DeviceFeature>> queryFeature(int featureId) {
        final TCL tCL = TCLUtil.getTCLInstance(context);
        tCL.setSignature(SignatureUtil.getSignature(tCL, tCL.getUdid(), String.valueOf(featureId), tCL.getKarAccount(), tCL.getdAppkey()));
        String sign = JsonParseUtil.object2Json(tCL);
        return observe(service.queryFeature(String.valueOf(featureId), tCL.getdAppkey(), tCL.getUdid(), tCL.getKarAccount(), sign));
    }


    /**
     * 删除智能配置中的定时策略
     */
    public Observable<KarResponseInfo> deviceDeleteTimeManager(String id) {
        // Time-manager requests identify the device by one key, dAppkey then udid joined by a
        // colon, such as "k1:u1".
        final TCL tCL = TCLUtil.getTCLInstance(context);
        String key = tCL.getdAppkey() + ":" + tCL.getUdid();
        // The signed order is key, account, id, the same order used in the request.
        tCL.setSignature(SignatureUtil.getSignature(tCL, key, tCL.getKarAccount(), id));
        String sign = JsonParseUtil.object2Json(tCL);
        return observe(service.deviceDeleteTimeManager(sign, tCL.getKarAccount(), key, id));
    }

    /**
     * 添加智能配置中的定时策略
     */
    public Observable<KarResponseInfo<DeviceTimeMgrBean>> deviceAddTimeManager(String timeOffset, String effectiveStart,
             String effectiveEnd, String weekdays, String orderOn, String orderOff) {
        final TCL tCL = TCLUtil.getTCLInstance(context);
        String key = tCL.getdAppkey() + ":" + tCL.getUdid();
        // The signature lists orderOn before weekdays and orderOff last, while the request passes
        // weekdays before orderOn. Changing the order in either call changes what is signed
        // relative to what is sent.
        tCL.setSignature(SignatureUtil.getSignature(tCL, key, tCL.getKarAccount(), timeOffset, effectiveStart, effectiveEnd, orderOn, weekdays, orderOff));
        String sign = JsonParseUtil.object2Json(tCL);
        return observe(service.deviceAddTimeManager(sign, tCL.getKarAccount(), key, timeOffset, effectiveStart, effectiveEnd, weekdays, orderOn, orderOff));
    }

    /**
     * 更新智能配置中的定时策略
     */
    public Observable<KarResponseInfo> deviceUpdateTimeManager(String timeOffset,
            String effectiveStart, String effectiveEnd, String weekdays, String orderOn) {
        final TCL tCL = TCLUtil.getTCLInstance(context);
        String key = tCL.getdAppkey() + ":" + tCL.getUdid();
        // The signature puts timeOffset last, after effectiveStart, effectiveEnd, orderOn and
        // weekdays, while it is the first argument of this method.
        tCL.setSignature(SignatureUtil.getSignature(tCL, key, tCL.getKarAccount(), effectiveStart, effectiveEnd, orderOn, weekdays, timeOffset));
        String sign = JsonParseUtil.object2Json(tCL);
        return observe(service.deviceUpdateTimeManager(sign, tCL.getKarAccount(), key, effectiveStart, effectiveEnd, weekdays, orderOn, timeOffset));
    }

    public Observable<KarResponseInfo<DeviceTimeBeans>> deviceQueryTimeManager() {
        final TCL tCL = TCLUtil.getTCLInstance(context);
        String key = tCL.getdAppkey() + ":" + tCL.getUdid();
        // Only the combined device key is signed and sent, so the reply covers the current device
        // alone.
        tCL.setSignature(SignatureUtil.getSignature(tCL, key));
        String sign = JsonParseUtil.object2Json(tCL);
        return observe(service.deviceQueryTimeManager(sign, key));
    }


    /**
     * Feature ids are sent and signed as decimal strings. The setters refer to these constants,
     * while the getters pass the same numbers as literals.
     */
    private static final int ID_DEVICE_SHUT_DOWN_TIME = 1;//关机时间
    private static final int ID_DEVICE_LOCK_STATUS = 2; //定时开关锁屏的状态
    private static final int ID_DEVICE_VOLUME = 3; //音量大小
    private static final int ID_DEVICE_PLAY_MODE = 4;//播放模式
    private static final int ID_DEVICE_ALARM_CAPABILITY = 5;//清空闹铃的能力
    private static final int ID_DEVICE_CAPABILITY = 6;//设备所有的功能列表
    private static final int ID_RECOMMEND_SEARCH = 7;//推荐搜索词
}
