/*
 * Binds and unbinds devices, and queries and updates device data, by calling the server. Bind and
 * unbind requests are asynchronous GETs: each sends a begin event, and its response returns
 * through the shared inner callback, which checks the error code, builds a DeviceResult and
 * forwards it with an end event to the listener set in setKarCallback. The query and update
 * methods block on a synchronous POST and return the parsed result directly, or null or -1 when
 * any exception is caught. The "default" device is whichever udid and appkey SharedPreferences
 * holds, and a MY_BIND_DEVICE response saves the first listed device there when none is stored.
 */
package com.altemex.kar.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.device.DeviceInfo;
import com.altemex.kar.client.device.DeviceParams;
import com.altemex.kar.client.device.DeviceResult;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.device.bean.KarOrderResponse;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理器实现类
 */
@Deprecated
public class UniKarDeviceManagerImpl implements UniKarDeviceManager, UniKarCallback {
    /**
     * Used to read SharedPreferences and the phone ID, and passed to every HTTP call.
     */
    private Context mContext;
    /**
     * External listener; null until setKarCallback is called. Every forward checks for null first,
     * so results, errors and events arriving before a listener is set are dropped.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;
    /**
     * One instance is shared by every asynchronous request; onResult tells the responses apart
     * only by the TAGEnum passed to getAsyn.
     */
    private UniKarDeviceSkillcallback uniKarDevicecallback = new UniKarDeviceSkillcallback();

    /**
     * Stores only the context; no listener is set until setKarCallback.
     */
    public UniKarDeviceManagerImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback caller) {
        // Replaces any earlier listener; responses still in flight are delivered to whichever
        // listener is set when they arrive.
        this.mCallback = caller;
    }

    @Override
    @Deprecated
    public void bindDevice(DeviceParams deviceParams) {
        // The begin event is sent before the request is issued, so a listener gets 2001 before any
        // result or error for this bind.
        returnBeginEvent(TAGEnum.BIND_DEVICE);
        // The access token is URL-encoded because it goes into the query string; if encoding
        // throws, the catch keeps the unencoded value and the request still goes out.
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {
        }
        String id = DeviceInfoUtil.getPhoneID(mContext);
        // Only the token is encoded; account, verification code and phone ID are inserted as they
        // are. Example: a token "a+b/c" is sent as "a%2Bb%2Fc".
        String url = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), deviceParams.getDeviceVeriCode(), token, id);
        // The response is delivered to uniKarDevicecallback.onResult with tag BIND_DEVICE, not
        // returned here.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.BIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + url, uniKarDevicecallback);
    }

    @Override
    public void bindDevice(String idenCode) {
        returnBeginEvent(TAGEnum.BIND_DEVICE);
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {
        }
        String id = DeviceInfoUtil.getPhoneID(mContext);
        String url = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), idenCode, token, id);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.BIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + url, uniKarDevicecallback);
    }

    @Override
    public DeviceBindInfoBean bindDeviceSyn(String idenCode) {
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {
        }
        String id = DeviceInfoUtil.getPhoneID(mContext);
        String url = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), idenCode, token, id);
        try {
            String result = OkHttpUtils.getInstance().getSyn(
                    mContext, TAGEnum.BIND_DEVICE, KarConstants.SERVER_DOMAIN + url);
            return JsonParseUtil.json2Object(result, DeviceBindInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @Deprecated
    public void unBindDevice(DeviceParams unbindParam) {
        // Begin event 2003 goes out before the request; udid and appkey come from the caller's
        // params and go into the URL unencoded.
        returnBeginEvent(TAGEnum.UNBIND_DEVICE);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = unbindParam.getBindDeviceUdid();
        String dAppkey = unbindParam.getDeviceAppkey();
        String url = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s", karAccount, udid, dAppkey);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + url, uniKarDevicecallback);
    }

    @Override
    public void unBindDevice() {
        // Unbinds the default device, whose udid and appkey are read from SharedPreferences at
        // call time.
        returnBeginEvent(TAGEnum.UNBIND_DEVICE);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String url = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s",
                karAccount, udid, dAppkey);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + url, uniKarDevicecallback);
    }

    @Override
    public void unBindDevice(String udid, String dAppkey) {
        // Unlike the other unbind overloads, this one sends no begin event, so a listener gets the
        // result and end event 2004 with no 2003 before them.
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String url = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s",
                karAccount, udid, dAppkey);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "",
                KarConstants.SERVER_DOMAIN + url, uniKarDevicecallback);
    }

    @Override
    public List<DeviceUniqueInfo> getBindDeviceInfoList() {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParam = new ArrayList<>();
        tclParam.add(karAccount);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParam);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("ka", karAccount);
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.MY_BIND_DEVICE,
                    KarConstants.SERVER_DOMAIN + "/v1/user/qbind", params);
            List<DeviceUniqueInfo> deviceList = new ArrayList<>();
            KarResponseInfo<List<DeviceUniqueInfo>> info;
            // The anonymous TypeToken subclass keeps the full generic type
            // KarResponseInfo<List<DeviceUniqueInfo>> at runtime; a plain class literal would lose
            // the element type to erasure.
            info = (KarResponseInfo<List<DeviceUniqueInfo>>) JsonTool.fromJson(result.toString(),
                    new TypeToken<KarResponseInfo<List<DeviceUniqueInfo>>>() {
                    }.getType());
            deviceList = info.getResult();
            return deviceList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DeviceBaseInfo getDefaultDeviceBaseInfo() {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(udid, dAppKey);
        List<DeviceUniqueInfo> deviceUniqueInfos = new ArrayList<>();
        deviceUniqueInfos.add(deviceUniqueInfo);
        List<DeviceBaseInfo> baseInfos = getDeviceBaseInfoList(deviceUniqueInfos);
        if (baseInfos == null || baseInfos.size() == 0) {
            return null;
        }
        return baseInfos.get(0);
    }

    @Override
    public List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceInfoList) {
        List<String> tclVerify = new ArrayList<>();
        for (DeviceUniqueInfo tmpDeviceInfo : deviceInfoList) {
            tclVerify.add(tmpDeviceInfo.getdAppkey());
            tclVerify.add(tmpDeviceInfo.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclVerify);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        // The same device list is sent serialized as "target", so its order has to match the
        // values given to TCLUtil.
        params.put("target", JsonParseUtil.object2Json(deviceInfoList));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE,
                    KarConstants.SERVER_DOMAIN + "/v2/user/login/showDeviceInfo", params);
            List<DeviceBaseInfo> deviceMomentResultList = new ArrayList<>();
            KarResponseInfo<List<DeviceBaseInfo>> info = (KarResponseInfo<List<DeviceBaseInfo>>) JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<List<DeviceBaseInfo>>>() {
                    }.getType());
            deviceMomentResultList = info.getResult();
            return deviceMomentResultList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DeviceDetailInfo getDefaultDeviceDetailInfo() {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(udid, dAppKey);
        List<DeviceUniqueInfo> deviceUniqueInfos = new ArrayList<>();
        deviceUniqueInfos.add(deviceUniqueInfo);
        List<DeviceDetailInfo> detailInfos = getDeviceDetailInfoList(deviceUniqueInfos);
        if (detailInfos == null || detailInfos.size() == 0) {
            return null;
        }
        return detailInfos.get(0);
    }

    @Override
    public List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceInfoList) {
        List<String> tclVerify = new ArrayList<>();
        for (DeviceUniqueInfo tmpDeviceInfo : deviceInfoList) {
            tclVerify.add(tmpDeviceInfo.getdAppkey());
            tclVerify.add(tmpDeviceInfo.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclVerify);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("target", JsonParseUtil.object2Json(deviceInfoList));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE,
                    KarConstants.SERVER_DOMAIN + "/v1/user/login/getdi", params);
            List<DeviceDetailInfo> deviceMomentResultList = new ArrayList<>();
            KarResponseInfo<List<DeviceDetailInfo>> info = (KarResponseInfo<List<DeviceDetailInfo>>) JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<List<DeviceDetailInfo>>>() {
                    }.getType());
            deviceMomentResultList = info.getResult();
            return deviceMomentResultList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DeviceStatusInfo getDefaultDeviceStatusInfo() {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(udid, dAppKey);
        List<DeviceUniqueInfo> deviceUniqueInfos = new ArrayList<>();
        deviceUniqueInfos.add(deviceUniqueInfo);
        List<DeviceStatusInfo> statusInfos = getDeviceStatusInfoList(deviceUniqueInfos);
        if (statusInfos == null || statusInfos.size() == 0) {
            return null;
        }
        return statusInfos.get(0);
    }

    @Override
    public List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceInfoList) {
        List<String> tclVerify = new ArrayList<>();
        for (DeviceUniqueInfo tmpDeviceInfo : deviceInfoList) {
            tclVerify.add(tmpDeviceInfo.getdAppkey());
            tclVerify.add(tmpDeviceInfo.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclVerify);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("target", JsonParseUtil.object2Json(deviceInfoList));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE,
                    KarConstants.SERVER_DOMAIN + "/v1/user/login/qDeviceStatus", params);
            List<DeviceStatusInfo> deviceStatusList = new ArrayList<>();
            KarResponseInfo<List<DeviceStatusInfo>> info = (KarResponseInfo<List<DeviceStatusInfo>>) JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<List<DeviceStatusInfo>>>() {
                    }.getType());
            deviceStatusList = info.getResult();
            return deviceStatusList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> deviceInfoList, int timeSpace, String timeFrame) {
        List<String> tclVerify = new ArrayList<>();
        for (DeviceUniqueInfo tmpDeviceInfo : deviceInfoList) {
            tclVerify.add(tmpDeviceInfo.getdAppkey());
            tclVerify.add(tmpDeviceInfo.getUdid());
        }
        tclVerify.add(SharedPreferencesHelper.getLastKarAccount(mContext));
        tclVerify.add(String.valueOf(timeSpace));
        tclVerify.add(timeFrame);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclVerify);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("target", JsonParseUtil.object2Json(deviceInfoList));
        params.put("ka", SharedPreferencesHelper.getLastKarAccount(mContext));
        params.put("offset", String.valueOf(timeSpace));
        params.put("startTime", timeFrame);
        try {
            // An empty tag is passed here rather than a TAGEnum, and the parsed result is returned
            // directly.
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/user/query/moment", params);
            KarResponseInfo<InteractHistory> info = (KarResponseInfo<InteractHistory>) JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<InteractHistory>>() {
                    }.getType());
            InteractHistory history = info.getResult();
            return history;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public InteractHistory getDeviceInteractHistory(DeviceUniqueInfo deviceInfo,
                                                    int timeSpace, String timeFrame) {
        List<DeviceUniqueInfo> list = new ArrayList<>();
        list.add(deviceInfo);
        return getDeviceInteractHistory(list, timeSpace, timeFrame);
    }

    @Override
    public String queryUserAudioBySessionId(String sessionId) {
        List<String> tclVerify = new ArrayList<>();
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        tclVerify.add(karAccount);
        tclVerify.add(sessionId);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclVerify);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("ka", karAccount);
        params.put("sid", sessionId);
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/user/request/audio/query", params);
            KarResponseInfo<String> info = (KarResponseInfo<String>) JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<String>>() {
                    }.getType());
            String audioPath = info.getResult();
            return audioPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int updateDeviceInfo(String udid, String dAppKey, String nickName, String bbName, String gender, String birth) {
        ArrayMap<String, String> devInfoParams = new ArrayMap<>();
        devInfoParams.put("udid", udid);
        devInfoParams.put("dAppkey", dAppKey);
        devInfoParams.put("nickName", nickName);
        devInfoParams.put("bbName", bbName);
        devInfoParams.put("gender", gender);
        devInfoParams.put("birth", birth);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("devInfo", JsonParseUtil.object2Json(devInfoParams));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/user/login/updatedi", params);
            JSONObject obj = new JSONObject(result);
            int errorCode = obj.getInt("errorCode");
            return errorCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int updateDefaultDeviceInfo(String nickName, String bbName, String gender, String birth) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        return updateDeviceInfo(udid, dAppKey, nickName, bbName, gender, birth);
    }

    @Override
    public String transferOrder(String udid, String dAppKey, String command, String cmdPara) {
        List<String> tclVerify = new ArrayList<>();
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        tclVerify.add(karAccount);
        tclVerify.add(udid);
        tclVerify.add(dAppKey);
        tclVerify.add(command);
        tclVerify.add(cmdPara);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclVerify);
        ArrayMap<String, Object> data = new ArrayMap<>();
        // The account goes out as a number: "" becomes 0 and "12345" becomes 12345. This runs
        // outside the try, so a null account or one that is not an int-range decimal throws to the
        // caller.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey", dAppKey);
        data.put("command", command);
        data.put("extraValue", cmdPara);
        ArrayMap<String, Object> order = new ArrayMap<>();
        order.put("tcl", tcl);
        order.put("data", data);
        ArrayMap<String, String> params = new ArrayMap<>();
        // The TCL object is nested as an object inside the order map here, and the whole order is
        // serialized once, not as separate parameters.
        params.put("reportJsonStr", JsonParseUtil.object2Json(order));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/custCMD/toDevice", params);
            KarOrderResponse info = JsonTool.fromJson(result, KarOrderResponse.class);
            String oid = info.getErrorCode();
            return oid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int updateDeviceAvatar(String path) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // ownerType 2 and the empty rp appear both in the values given to TCLUtil, in the order
        // "2", "", udid, appkey, and in the form fields, so they must be changed together.
        int ownerType = 2;
        String rp = "";
        List<String> tclVerify = new ArrayList<>();
        tclVerify.add(String.valueOf(ownerType));
        tclVerify.add(rp);
        tclVerify.add(udid);
        tclVerify.add(dAppKey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclVerify);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonTool.toJson(tcl));
        params.put("id", udid);
        params.put("dAppkey", dAppKey);
        params.put("type", String.valueOf(ownerType));
        params.put("rp", "");
        ArrayMap<String, String> filePaths = new ArrayMap<>();
        filePaths.put("file", path);
        try {
            String result = OkHttpUtils.getInstance().postSynWithPic(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/user/login/avatar", params, filePaths);
            JSONObject obj = new JSONObject(result);
            int errorCode = obj.getInt("errorCode");
            return errorCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Event type 1 is sent through the inner callback's onEvent, which rewrites it to the tag's
     * begin code before it reaches the listener.
     */
    private void returnBeginEvent(TAGEnum tagEnum) {
        KarEvent beginEvent = new KarEvent();
        beginEvent.setTag(tagEnum);
        // 1 = begin
        beginEvent.setEventType(1);
        if (uniKarDevicecallback != null)
            uniKarDevicecallback.onEvent(beginEvent);
    }

    /**
     * Returns early with no listener, since onEvent would drop the event anyway; otherwise sends
     * type 2, which onEvent rewrites to the tag's end code.
     */
    private void returnEndEvent(TAGEnum tagEnum) {
        if (mCallback == null)
            return;

        KarEvent endEvent = new KarEvent();
        endEvent.setTag(tagEnum);
        // 2 = end
        endEvent.setEventType(2);
        uniKarDevicecallback.onEvent(endEvent);
    }

    /**
     * Receives the raw responses of the asynchronous requests and the events from this class, and
     * turns them into listener calls.
     */
    private class UniKarDeviceSkillcallback implements UniKarInnerCallback {

        @Override
        public void onError(KarError karError) {
            if (mCallback == null)
                return;
            mCallback.onError(karError);
        }

        @Override
        public void onResult(KarResult origKarResult) {
            TAGEnum tag = origKarResult.getTag();
            String result = (String) origKarResult.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK UniKarDeviceManager innerCallback result = " + result);

            boolean foundErr = false;
            // ErrorCode.getErrorCode yields an Integer or a String. For an Integer, 0 and 3012
            // both count as success, and any other value, such as 1001, becomes a KarError with
            // the message from ErrorCode.errorMsg. For a String, only "uc_0000" is success. Any
            // other type is not treated as an error.
            Object errorObj = ErrorCode.getErrorCode(result);
            KarError karError = new KarError();
            if (errorObj instanceof Integer) {
                int errorCode = (Integer) errorObj;
                // 3012 is treated as success as well
                if (errorCode != 0 && errorCode != 3012) {
                    foundErr = true;
                    karError.setErrorCode(errorCode);
                    String errorMsg = ErrorCode.errorMsg(errorCode);
                    karError.setErrorMsg(errorMsg);
                }
            } else if (errorObj instanceof String) {
                String ucErrorCode = (String) errorObj;
                if (!ucErrorCode.equals("uc_0000")) {
                    foundErr = true;
                    karError.setUcerrorCode(ucErrorCode);
                    // For string codes, the message is parsed from the full response rather than
                    // looked up by code.
                    String updateErrorMsg = ErrorCode.parseUCErrorMsg(result);
                    karError.setErrorMsg(updateErrorMsg);
                }
            }
            // On error the listener gets onError and then the end event, but never onResult for
            // this response.
            if (foundErr) {
                uniKarDevicecallback.onError(karError);
                returnEndEvent(tag);
                return;
            }

            // The DeviceResult carries only the raw response string and tag; the listener parses
            // origResult itself.
            DeviceResult deviceResult = new DeviceResult();
            deviceResult.setOrigResult(result);
            deviceResult.setTag(tag);
            List<DeviceInfo> deviceInfos = new ArrayList<>();
            // Only MY_BIND_DEVICE changes state here; other tags such as UNBIND_DEVICE go straight
            // to delivery.
            switch (tag) {
                case BIND_DEVICE:
                    try {
                        JSONObject obj = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MY_BIND_DEVICE:
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Reads the "set" array. Example: [{k1,u1},{k2,u2}] with no saved udid
                        // stores k1 and u1 as the default device. If a udid is already saved,
                        // nothing changes. If "set" or a key is missing, the exception skips the
                        // save step entirely.
                        JSONArray array = obj.getJSONArray("set");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject deviceObj = array.getJSONObject(i);
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setdAppkey(deviceObj.getString("dAppkey"));
                            deviceInfo.setUdid(deviceObj.getString("udid"));
                            deviceInfos.add(deviceInfo);
                        }
                        String savedUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
                        // The default device is set only once: a saved udid is never overwritten
                        // by a later bound-device list.
                        if (deviceInfos.size() >= 1 && TextUtils.isEmpty(savedUdid)) {
                            DeviceInfo deviceInfo = deviceInfos.get(0);
                            SharedPreferencesHelper.setDeviceAppkey(mContext, deviceInfo.getdAppkey());
                            SharedPreferencesHelper.setDeviceUdid(mContext, deviceInfo.getUdid());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

            if (foundErr) {
                uniKarDevicecallback.onError(karError);
            }
            // With no listener, both the result and the end event are dropped.
            if (mCallback == null)
                return;
            // The result is delivered before the end event, so a listener sees the end code after
            // the data.
            mCallback.onResult(deviceResult);
            returnEndEvent(tag);
        }

        @Override
        public void onEvent(KarEvent origKarEvent) {
            switch (origKarEvent.getEventType()) {
                // begin
                case 1:
                    switch (origKarEvent.getTag()) {
                        case BIND_DEVICE:
                            origKarEvent.setEventType(2001);
                            break;
                        case UNBIND_DEVICE:
                            origKarEvent.setEventType(2003);
                            break;
                        case MY_BIND_DEVICE:
                            origKarEvent.setEventType(2005);
                            break;
                        default:
                            break;
                    }
                    break;
                // end
                case 2:
                    switch (origKarEvent.getTag()) {
                        case BIND_DEVICE:
                            origKarEvent.setEventType(2002);
                            break;
                        case UNBIND_DEVICE:
                            origKarEvent.setEventType(2004);
                            break;
                        case MY_BIND_DEVICE:
                            origKarEvent.setEventType(2006);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            if (mCallback == null)
                return;
            mCallback.onEvent(origKarEvent);
        }
    }
}
