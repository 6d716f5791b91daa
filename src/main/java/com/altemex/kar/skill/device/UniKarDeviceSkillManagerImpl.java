/*
 * Reads the target robot's udid and dAppkey, plus the last account for feature calls, from
 * SharedPreferencesHelper on each call, so a device switch stored there applies at once. Setters
 * go through updateFeature and getters through queryFeature, both built on featureParams for the
 * signed parameters, while the capability list and sleep time take their own paths. Every failure
 * is printed and turned into -1 or null rather than thrown.
 */
package com.altemex.kar.skill.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.bean.device.SleepData;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * 设备技能: the controlled robot's settings (v1/device/query, v1/device/update by feature id) and
 * its sleep time, the blocking twin of KarDeviceManager's feature calls. Setters return the
 * reply's errorCode (0 成功), getters the setting's value, which the query reply carries under the
 * key the update sends; -1 when the request fails. The capability TypeToken is
 * the nested class CapabilityType.
 */
@Deprecated
public class UniKarDeviceSkillManagerImpl {
    /**
     * Ids 1 to 4 and 6 are what featureID carries to v1/device/query and v1/device/update.
     */
    private static final int ID_DEVICE_SHUT_DOWN_TIME = 1;//关机时间
    private static final int ID_DEVICE_LOCK_STATUS = 2;//锁屏
    private static final int ID_DEVICE_VOLUME = 3;//音量
    private static final int ID_DEVICE_PLAY_MODE = 4;//播放模式
    private static final int ID_DEVICE_CAPABILITY = 6;//功能列表
    /**
     * Used for the preference lookups and every HTTP call.
     */
    private Context mContext;

    public UniKarDeviceSkillManagerImpl(Context context) {
        mContext = context;
    }

    public int setDeviceShutDownTime(int hours) {
        return updateFeature(ID_DEVICE_SHUT_DOWN_TIME, "timeToLive", hours);
    }

    public int getDeviceShutDownTime() {
        return queryFeature(ID_DEVICE_SHUT_DOWN_TIME, "timeToLive");
    }

    public int setDeviceLockStatus(int status) {
        return updateFeature(ID_DEVICE_LOCK_STATUS, "status", status);
    }

    public int getDeviceLockStatus() {
        return queryFeature(ID_DEVICE_LOCK_STATUS, "status");
    }

    public int setDeviceVolume(int volume) {
        return updateFeature(ID_DEVICE_VOLUME, "volume", volume);
    }

    public int getDeviceVolume() {
        return queryFeature(ID_DEVICE_VOLUME, "volume");
    }

    public int setDevicePlayMode(int playMode) {
        return updateFeature(ID_DEVICE_PLAY_MODE, "playMode", playMode);
    }

    public int getDevicePlayMode() {
        return queryFeature(ID_DEVICE_PLAY_MODE, "playMode");
    }

    /**
     * 设备功能列表: capability name to its commands; null when the request fails.
     */
    public Map<String, List<String>> queryDeviceCapability() {
        // A failed query, a missing result key or JSON that does not fit the map type all throw
        // and end in null.
        try {
            JSONObject reply = new JSONObject(query(ID_DEVICE_CAPABILITY));
            return JsonTool.fromJson(reply.getString("result"), new CapabilityType(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置休眠时间, signed udid, time, dAppkey like KarDeviceManager.setDeviceSleepTime
     */
    public int setDeviceSleepTime(int time) {
        // The TCL here signs udid, time and dAppkey, in that order.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> values = new ArrayList<>();
        values.add(udid);
        values.add(String.valueOf(time));
        values.add(dAppkey);
        // Unlike featureParams, the TCL object goes in as is and the whole map is turned into JSON
        // once, as reportJsonStr, the only form parameter.
        Map<String, Object> reportInfo = new ArrayMap<>();
        reportInfo.put("tcl", TCLUtil.getTCLInstance(mContext, values));
        reportInfo.put("data", new SleepData(udid, dAppkey, time));
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportInfo));
        return errorCode("/v1/deviceMgr/setSleepIdleTime", params);
    }

    /**
     * One value, two encodings: featurePara carries it as a JSON number under key, while the
     * signature covers its decimal string, e.g. volume 7 gives {"volume":7} and the signed value
     * "7".
     */
    private int updateFeature(int featureId, String key, int value) {
        Map<String, Object> featurePara = new ArrayMap<>();
        featurePara.put(key, value);
        // featurePara is added after featureParams has built the signature, so only the value's
        // string form is among the signed values.
        ArrayMap<String, String> params = featureParams(featureId, String.valueOf(value));
        params.put("featurePara", JsonParseUtil.object2Json(featurePara));
        return errorCode("/v1/device/update", params);
    }

    private int queryFeature(int featureId, String key) {
        try {
            // getInt also accepts a numeric string and truncates decimals, e.g. "3.9" gives 3; a
            // missing result or key, or a non-numeric value, throws and gives -1.
            return new JSONObject(query(featureId)).getJSONObject("result").getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private String query(int featureId) throws Exception {
        // Returns the raw reply; callers parse it and catch what it throws.
        return OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/device/query", featureParams(featureId, null));
    }

    /**
     * featureID, dAppkey, udid, ka and the TCL signed over udid, the value (updates only), the
     * feature id, ka and dAppkey.
     */
    private ArrayMap<String, String> featureParams(int featureId, String value) {
        // Read fresh on each call; a value never stored is passed on as found.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> values = new ArrayList<>();
        values.add(udid);
        // value is null for queries, but it stays the second entry, so the order udid, value,
        // featureID, ka, dAppkey is the same for queries and updates.
        values.add(value);
        values.add(String.valueOf(featureId));
        values.add(ka);
        values.add(dAppkey);
        // Only featureID, dAppkey, udid and ka go out as plain params; the value reaches the
        // server only through the signature here and through featurePara in updateFeature.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("featureID", String.valueOf(featureId));
        params.put("dAppkey", dAppkey);
        params.put("udid", udid);
        params.put("ka", ka);
        // Unlike setDeviceSleepTime, the TCL object is serialized into its own JSON string
        // parameter.
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, values)));
        return params;
    }

    /**
     * Shared by the feature setters and setDeviceSleepTime: posts to SERVER_DOMAIN plus path and
     * returns errorCode as an int; a network error, a reply that is not JSON or a missing
     * errorCode all yield -1.
     */
    private int errorCode(String path, ArrayMap<String, String> params) {
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + path, params);
            return new JSONObject(result).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The subclass fixes Map<String, List<String>> as its generic superclass, so getType reports
     * the full nested type despite erasure and JsonTool can build the lists.
     */
    private static class CapabilityType extends TypeToken<Map<String, List<String>>> {

        /**
         * 外部实例
         */
        final UniKarDeviceSkillManagerImpl outer;

        CapabilityType(UniKarDeviceSkillManagerImpl outer) {
            super();
            this.outer = outer;
        }
    }
}
