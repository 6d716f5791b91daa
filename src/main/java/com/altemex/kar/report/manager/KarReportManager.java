/*
 * Implements ReportManager by posting JSON to the notification and statistics endpoints under
 * KarConstants.SERVER_DOMAIN and using the returned response string. Every method follows the same
 * path: build a TCL object from the context, put the request fields in an inner map, wrap it as
 * {"tcl": ..., "data": {...}}, serialize it with JsonParseUtil and post it through the OkHttpUtils
 * singleton. Depending on the method, the account and device values come from
 * SharedPreferencesHelper or from the caller. Each method catches every exception, prints the
 * stack trace and reports the failure as null or -1.
 */
package com.altemex.kar.report.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈报表类 服务接口
 */
@Deprecated
public class KarReportManager implements ReportManager{

    /**
     * Context used to read the stored account and device values, to build the TCL object and to
     * make the HTTP call; it is held for the manager's whole lifetime.
     */
    private Context mContext;

    public KarReportManager(Context context) {
        mContext = context;
    }

    /**
     * Reads udid, appKey and the last karAccount from SharedPreferencesHelper, so it needs no
     * arguments. The body sent is {"tcl": tcl, "data": {"udid": ..., "appKey": ..., "karAccount":
     * ...}}.
     */
    @Override
    public MessageCountInfo queryUnreadMessageCount() {
        String sessionId = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> tcl_param = new ArrayList<>();
        // An empty parameter list is passed, so the TCL object carries only what TCLUtil derives
        // from the context.
        TCL tcl = TCLUtil.getTCLInstance(mContext, tcl_param);

        ArrayMap requestMap = new ArrayMap();
        requestMap.put("udid", udid);
        requestMap.put("appKey", appKey);
        requestMap.put("karAccount", sessionId);


        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", tcl);
        paramsMap.put("data", requestMap);

        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/notifications/unread/count", JsonParseUtil.object2Json(paramsMap));
            // The TypeToken keeps the full generic type, so the result field is parsed as
            // MessageCountInfo. If parsing yields null, getResult throws, and the catch below
            // turns that into a null return.
            KarResponseInfo<MessageCountInfo> responseInfo = JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<MessageCountInfo>>() {
                    }.getType());
            return responseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any exception, including a network failure or an unparsable reply, so callers
        // must handle null.
        return null;
    }

    /**
     * udid and appKey come from the caller, but karAccount is still read from stored preferences.
     * pageSize and currentPage are sent as JSON numbers, for example 10 and 1.
     */
    @Override
    public MessagePageInfo queryMessagePage(String udid, String appKey, int pageSize, int currentPage) {
        String sessionId = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> tcl_param = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, tcl_param);

        ArrayMap requestMap = new ArrayMap();
        requestMap.put("udid", udid);
        requestMap.put("appKey", appKey);
        requestMap.put("pageSize", pageSize);
        requestMap.put("currentPage", currentPage);
        requestMap.put("karAccount", sessionId);

        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", tcl);
        paramsMap.put("data", requestMap);

        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/notifications/pages/get", JsonParseUtil.object2Json(paramsMap));
            KarResponseInfo<MessagePageInfo> responseInfo = JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<MessagePageInfo>>() {
                    }.getType());
            return responseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the single id in a one-element list and delegates, so both overloads send the same
     * request shape.
     */
    @Override
    public int setMessageStatus(String udid, String appKey, String ids, boolean status) {
        List<String> idList = new ArrayList<>();
        idList.add(ids);
        return setMessageStatus(udid, appKey, idList, status);
    }

    /**
     * Sends the read flag under "read" and the ids as a JSON array, with no karAccount. Returns
     * the server's error code, or -1 when the request or the parsing throws.
     */
    @Override
    public int setMessageStatus(String udid, String appKey, List<String> ids, boolean status) {
        List<String> tcl_param = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, tcl_param);

        ArrayMap requestMap = new ArrayMap();
        requestMap.put("udid", udid);
        requestMap.put("appKey", appKey);
        requestMap.put("read", status);
        requestMap.put("ids", ids);

        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", tcl);
        paramsMap.put("data", requestMap);

        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/notifications/read/set", JsonParseUtil.object2Json(paramsMap));
            // Parsed as the raw KarResponseInfo class because only the error code is read, not the
            // result payload.
            KarResponseInfo responseInfo = JsonTool.fromJson(result, KarResponseInfo.class);
            return responseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the response body unparsed, so the caller gets the whole JSON envelope, including
     * any error code, or null on failure.
     */
    @Override
    public String getInteractReport(String udid, String appKey, String indicatorDate) {
        List<String> tcl_param = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, tcl_param);

        ArrayMap requestMap = new ArrayMap();
        requestMap.put("udid", udid);
        requestMap.put("appKey", appKey);
        requestMap.put("indicatorDate", indicatorDate);

        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", tcl);
        paramsMap.put("data", requestMap);

        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/stats/interactions/report", JsonParseUtil.object2Json(paramsMap));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
