/*
 * Fetches one book's detail content by posting a signed form to the server. It reads the device
 * appkey, account and udid from shared preferences and passes them with the id, in a fixed order,
 * to TCLUtil to get a signature object. That object is serialized to JSON as the "tcl" field next
 * to the same four plain fields. The reply is parsed into a YiFangBookDetailContentBean, and any
 * exception gives null.
 */
package com.altemex.kar.yifang;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;
import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YiFangHttpClient implements IYiFangClient {

    private Context mContext;

    public YiFangHttpClient(Context context) {
        this.mContext = context;
    }

    @Override
    public YiFangBookDetailContentBean queryBookDetailContent(String id) {
        String appkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        //TCL签名参数: ka+id+dAppkey+udid
        //tcl    请求者身份
        //ka     卡片账号
        //id     绘本id
        //dAppkey     设备类型
        //udid    设备唯一标识符
        List<String> elements = new ArrayList<String>();
        // The signature and the plain fields below are built from the same four variables, so they
        // cannot disagree.
        elements.add(karAccount);
        elements.add(id);
        elements.add(appkey);
        elements.add(udid);

        TCL tclSign = TCLUtil.getTCLInstance(mContext, elements);
        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tclSign));
        params.put("ka", karAccount);
        params.put("id", id);
        params.put("dAppkey", appkey);
        params.put("udid", udid);
        try {
            String jsonResult = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/notifications/text/record/query", params);
            return JsonParseUtil.json2Object(jsonResult, YiFangBookDetailContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the request or in parsing reaches callers only as null.
            return null;
        }
    }
}
