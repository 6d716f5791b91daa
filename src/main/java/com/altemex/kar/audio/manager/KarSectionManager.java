/*
 * Loads the homepage section list from the querySections path for the current account and device.
 * It builds a TCL from account, appkey and udid, then posts it with those values under the
 * HOMEPAGE_CONTENT tag. It reads the "result" array of the reply with org.json and converts each
 * element into a Section.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class KarSectionManager implements SectionManager {
    private Context mContext;

    public KarSectionManager(Context context) {
        mContext = context;
    }

    /**
     * Returns sections in server order. An empty array gives an empty list, while a missing
     * "result" key, a non-JSON reply or a failed request is caught and gives null.
     */
    @Override
    public List<Section> getSectionList() {
        String deviceKa = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> params = new ArrayList<>();
        params.add(deviceKa);
        params.add(dAppkey);
        params.add(udid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        // This endpoint takes the account under "ka", not "karAccount" as the other managers send
        // it.
        paramsMap.put("ka", deviceKa);
        paramsMap.put("dAppkey", dAppkey);
        paramsMap.put("udid", udid);
        Log.d("TEMPLOG", "tcl param = " + JsonParseUtil.object2Json(tcl) + ", ka = " + deviceKa);
        String url = KarConstants.SERVER_DOMAIN + "/v3/content/querySections";
        try {
            String respond = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.HOMEPAGE_CONTENT,  url, paramsMap);
            JSONObject object = new JSONObject(respond);
            JSONArray array = object.getJSONArray("result");
            List<Section> dataList = new ArrayList<>();
            for (int i = 0; i < array.length(); i ++) {
                // Each element is turned back into a JSON string so JsonParseUtil can map it onto
                // Section.
                Section section = JsonParseUtil.json2Object(array.getJSONObject(i).toString(), Section.class);
                dataList.add(section);
            }
            return dataList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
