/*
 * Implements AlarmManager by turning each operation into one OkHttpUtils postSyn call to a path
 * under KarConstants.SERVER_DOMAIN and parsing the JSON reply with JsonTool. Each method builds
 * the same envelope: a data map of request fields and a TCL object that TCLUtil builds from a list
 * of string values go under "tcl" and "data" in reportInfo, which JsonParseUtil turns into the
 * single form field reportJsonStr. Device id and app key are read from SharedPreferencesHelper on
 * every call, not cached. Exceptions are caught and printed, then become -1 from the int methods
 * and null from the list methods.
 */
package com.altemex.kar.alarm.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.AlarmListInfo;
import com.altemex.kar.alarm.bean.AlarmResultInfo;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.ObjectUtils;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：   闹钟管理类
 */
@Deprecated
public class KarAlarmManager implements AlarmManager {

    private static final String TAG = "KarAlarmManager";
    /**
     * Context handed to every TCLUtil, SharedPreferencesHelper and OkHttpUtils call; it is kept as
     * given for the object's lifetime.
     */
    private Context mContext;

    public KarAlarmManager(Context context) {
        mContext = context;
    }

    /**
     * 获取系统铃声列表
     *
     * @return return   null 获取错误
     * return not null 系统铃声列表
     */

    @Override
    public List<RingInfo> getRingInfoList() {
        // Unlike the other methods, this one reads no device id or app key: TCLUtil gets an empty
        // value list and data stays an empty map.
        TCL tcl = TCLUtil.getTCLInstance(mContext, new ArrayList<String>());
        Map<String, Object> data = new ArrayMap<>();
        Map<String, Object> reportInfo = new ArrayMap<>();
        reportInfo.put("tcl", tcl);
        reportInfo.put("data", data);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportInfo));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/getRingList", params);
            Log.d(TAG, "getRingInfoList : " + result);
            // The anonymous TypeToken subclass captures the full generic type, so JsonTool can
            // build the result field as an AlarmResultInfo.
            KarResponseInfo<AlarmResultInfo> karResponseInfo = (KarResponseInfo<AlarmResultInfo>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<AlarmResultInfo>>() {
            }.getType());
            // Both checks guard the chained call; a missing envelope or result, like any exception
            // from the post or parse, ends in the null return below.
            if (karResponseInfo != null && karResponseInfo.getResult() != null) {
                return karResponseInfo.getResult().getRingList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加提醒
     *
     * @param alarm return  -1 提交错误
     *              return  0 提交成功
     *              return  >0 提交失败
     */
    @Override
    public int addAlarm(Alarm alarm) {
        // Runs before any getter is called on alarm, so a null alarm is checked with this message
        // before preferences or the network are touched.
        ObjectUtils.checkNull(alarm, "alarm can't be null !");
        String deviceId = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String expireTime = alarm.getExpireTime();
        List<Integer> weekList = alarm.getWeekList();
        int ringAudioId = alarm.getRingAudioId();
        int repeatTimes = alarm.getRepeatTimes();
        String label = alarm.getLabel();
        int isOpen = alarm.getIsOpen();
        // Keys here are the wire field names; the app key goes under dAppkey, and weekList and the
        // ints go in as values, not strings. The alarm's id, ring name and ring URL are not sent
        // when adding.
        Map<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceId);
        data.put("dAppkey", deviceAppkey);
        data.put("expireTime", expireTime);
        data.put("weekList", weekList);
        data.put("ringAudioId", ringAudioId);
        data.put("repeatTimes", repeatTimes);
        data.put("label", label);
        data.put("isOpen", isOpen);
        Map<String, Object> reportInfo = new ArrayMap<>();

        // paramsList holds the same values as data, each as a string and in the order they were
        // put into data, so weekList is written as JSON text and the ints with String.valueOf; it
        // is passed only to TCLUtil.
        List<String> paramsList = new ArrayList<>();
        paramsList.add(deviceId);
        paramsList.add(deviceAppkey);
        paramsList.add(expireTime);
        paramsList.add(JsonTool.toJson(weekList));
        paramsList.add(String.valueOf(ringAudioId));
        paramsList.add(String.valueOf(repeatTimes));
        paramsList.add(label);
        paramsList.add(String.valueOf(isOpen));
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        reportInfo.put("tcl", tcl);
        reportInfo.put("data", data);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportInfo));
        try {
            // Posts to /v1/alarmClock/add and parses the reply as a raw KarResponseInfo, since
            // only its error code is read.
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/add", params);
            Log.d(TAG, "addAlarm : " + result);
            KarResponseInfo karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {
            }.getType());
            // Returns the server's error code, where 0 is success. If parsing yields null, the
            // NullPointerException here is caught and the method returns -1 as for a failed post.
            return karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the post, the parse or the getErrorCode call threw.
        return -1;
    }

    /**
     * 根据id删除提醒
     *
     * @param id return  -1 提交错误
     *           return  0 提交成功
     *           return  >0 提交失败
     */
    @Override
    public int deleteAlarmById(int id) {
        // Wraps the single id in a one-element list so both variants share one request; deleting
        // id 7 sends alarmClockIds as a list holding just 7.
        List<Integer> idList = new ArrayList<>();
        idList.add(id);
        return deleteAlarmById(idList);
    }

    /**
     * 根据id集合删除对应的提醒
     *
     * @param idList return  -1 提交错误
     *               return  0 提交成功
     *               return  >0 提交失败
     */
    @Override
    public int deleteAlarmById(List<Integer> idList) {
        String deviceId = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        Map<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceId);
        data.put("dAppkey", deviceAppkey);
        // The id list goes into data as given; it is not checked, so an empty list is still
        // posted.
        data.put("alarmClockIds", idList);
        Map<String, Object> reportInfo = new ArrayMap<>();

        List<String> paramsList = new ArrayList<>();
        paramsList.add(deviceId);
        paramsList.add(deviceAppkey);
        // The ids enter paramsList as one JSON string, not as separate entries, so the list has
        // three items whatever the number of ids.
        paramsList.add(JsonTool.toJson(idList));
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        reportInfo.put("tcl", tcl);
        reportInfo.put("data", data);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportInfo));
        try {
            // Posts to /v1/alarmClock/delete; the error code is handled as in addAlarm, with -1
            // for any exception.
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/delete", params);
            Log.d(TAG, "deleteAlarmById : " + result);
            KarResponseInfo karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {
            }.getType());
            return karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 修改提醒
     *
     * @param alarm return  -1 提交错误
     *              return  0 提交成功
     *              return  >0 提交失败
     */
    @Override
    public int updateAlarm(Alarm alarm) {
        ObjectUtils.checkNull(alarm, "alarm can't be null !");
        String deviceId = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        // Unlike addAlarm, the alarm's own id is read and sent, under data key id and as the third
        // paramsList entry; ring name and URL are still not sent.
        int alarmClockId = alarm.getAlarmClockId();
        String expireTime = alarm.getExpireTime();
        List<Integer> weekList = alarm.getWeekList();
        int ringAudioId = alarm.getRingAudioId();
        int repeatTimes = alarm.getRepeatTimes();
        String label = alarm.getLabel();
        int isOpen = alarm.getIsOpen();
        Map<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceId);
        data.put("dAppkey", deviceAppkey);
        data.put("id", alarmClockId);
        data.put("expireTime", expireTime);
        data.put("weekList", weekList);
        data.put("ringAudioId", ringAudioId);
        data.put("repeatTimes", repeatTimes);
        data.put("label", label);
        data.put("isOpen", isOpen);
        Map<String, Object> reportInfo = new ArrayMap<>();

        List<String> paramsList = new ArrayList<>();
        paramsList.add(deviceId);
        paramsList.add(deviceAppkey);
        paramsList.add(String.valueOf(alarmClockId));
        paramsList.add(expireTime);
        paramsList.add(JsonTool.toJson(weekList));
        paramsList.add(String.valueOf(ringAudioId));
        paramsList.add(String.valueOf(repeatTimes));
        paramsList.add(label);
        paramsList.add(String.valueOf(isOpen));
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        reportInfo.put("tcl", tcl);
        reportInfo.put("data", data);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportInfo));
        try {
            // Same envelope and result handling as addAlarm, posted to /v1/alarmClock/edit.
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/edit", params);
            Log.d(TAG, "updateAlarm : " + result);
            KarResponseInfo karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {
            }.getType());
            return karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询所有闹钟
     *
     * @return return not null 闹钟列表
     * return null 查询失败
     */
    @Override
    public List<Alarm> queryAllAlarm() {
        // Only the device id and app key are sent, in both data and paramsList, so TCLUtil gets a
        // two-item list.
        String deviceId = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        Map<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceId);
        data.put("dAppkey", deviceAppkey);
        Map<String, Object> reportInfo = new ArrayMap<>();

        List<String> paramsList = new ArrayList<>();
        paramsList.add(deviceId);
        paramsList.add(deviceAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        reportInfo.put("tcl", tcl);
        reportInfo.put("data", data);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportInfo));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/query", params);
            Log.d(TAG, "queryAllAlarm : " + result);
            KarResponseInfo<AlarmListInfo> karResponseInfo = (KarResponseInfo<AlarmListInfo>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<AlarmListInfo>>() {
            }.getType());
            // The envelope and result are not null-checked here as in getRingInfoList; a null at
            // either throws inside the try and ends as the null return below, so null stands for
            // both a failed call and a missing result. A reply whose result has no alarmClockList
            // also gives null.
            return karResponseInfo.getResult().getAlarmClockList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
