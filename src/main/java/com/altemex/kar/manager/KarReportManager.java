/*
 * Builds JSON requests for the message and report endpoints and passes each resulting service call
 * to the inherited observe. Every method reads the TCL for the context and fills a "data" map with
 * device and account fields. It then places the TCL and that map side by side under "tcl" and
 * "data" and serializes the envelope as a UTF-8 JSON request body. Nothing is kept between calls,
 * so each request carries the TCL values current when it is built.
 */
package com.altemex.kar.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.device.ReportBeans;
import com.altemex.kar.bean.report.MessageCountInfo;
import com.altemex.kar.bean.report.MessagePageInfo;
import com.altemex.kar.manager.Service.ReportService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class KarReportManager extends ObserverLoader {
    private Context context;
    private ReportService service;

    /**
     * The Retrofit service proxy is created once here and reused by every request method. The
     * context is kept only so each call can look up the TCL again.
     */
    public KarReportManager(Context context){
        this.context = context;
        service = RetrofitManager.getInstance().create(ReportService.class);
    }

    /**
     * Only identity fields go into data, so the count is scoped by the udid, appKey and karAccount
     * taken from the TCL at call time.
     */
    public Observable<KarResponseInfo<MessageCountInfo>> queryUnreadMessageCount() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", tcl.getUdid());
        data.put("appKey", tcl.getdAppkey());
        data.put("karAccount", tcl.getKarAccount());
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonParseUtil.object2Json(baseBean));
        return observe(service.queryUnreadMessageCount(body));
    }

    /**
     * pageSize and currentPage are serialized unchecked as the caller's ints, so a call with 20
     * and 1 asks for the first page of twenty; range handling is left to the server.
     */
    public Observable<KarResponseInfo<MessagePageInfo>> queryMessagePage(int pageSize, int currentPage) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", tcl.getUdid());
        data.put("appKey", tcl.getdAppkey());
        data.put("karAccount", tcl.getKarAccount());
        data.put("pageSize", pageSize);
        data.put("currentPage", currentPage);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonParseUtil.object2Json(baseBean));
        return observe(service.queryMessagePage(body));
    }

    /**
     * The single id is wrapped in a one-element list, so both overloads send the same "ids" array
     * shape.
     */
    public Observable<KarResponseInfo> setMessageStatus(String id, boolean isRead) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        return setMessageStatus(ids, isRead);
    }

    /**
     * Unlike the two queries above, this data map has no karAccount: messages are selected by ids,
     * with only udid and appKey beside them. An empty list is still sent, as an empty array.
     */
    public Observable<KarResponseInfo> setMessageStatus(List<String> ids, boolean isRead) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", tcl.getUdid());
        data.put("appKey", tcl.getdAppkey());
        data.put("read", isRead);
        data.put("ids", ids);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonParseUtil.object2Json(baseBean));
        return observe(service.setMessageStatus(body));
    }

    /**
     * The date string is sent unchanged as indicatorDate; no format is checked or converted here.
     */
    public Observable<KarResponseInfo<ReportBeans>> getInteractReport(String date) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", tcl.getUdid());
        data.put("appKey", tcl.getdAppkey());
        data.put("indicatorDate", date);
        ArrayMap<String, Object> baseBean = new ArrayMap<>();
        baseBean.put("tcl", tcl);
        baseBean.put("data", data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JsonParseUtil.object2Json(baseBean));
        return observe(service.getInteractReport(body));
    }
}
