/*
 * Declares four Retrofit POST endpoints: an interaction statistics report and three notification
 * message calls. Each takes a prebuilt okhttp RequestBody, which Retrofit sends as given without a
 * converter, so the caller chooses the JSON content and its media type.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.device.ReportBeans;
import com.altemex.kar.bean.report.MessageCountInfo;
import com.altemex.kar.bean.report.MessagePageInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportService {

    @POST("v1/stats/interactions/report")
    Observable<KarResponseInfo<ReportBeans>> getInteractReport (@Body RequestBody jsonObject);

    @POST("v1/notifications/unread/count")
    Observable<KarResponseInfo<MessageCountInfo>> queryUnreadMessageCount(@Body RequestBody jsonObject);

    @POST("v1/notifications/pages/get")
    Observable<KarResponseInfo<MessagePageInfo>> queryMessagePage(@Body RequestBody jsonObject);

    @POST("v1/notifications/read/set")
    Observable<KarResponseInfo> setMessageStatus(@Body RequestBody jsonObject);

}
