/*
 * Declares Retrofit endpoints for custom voice work: listing, choosing, updating and deleting
 * pronunciation voices, and creating, starting, polling and cancelling custom tasks. Others upload
 * recorded audio, send feedback and score spoken recordings. Apart from oralEvaluate and its three
 * variants, every call packs its arguments into one reportJsonStr query value that Retrofit
 * URL-encodes.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.tts.AuditionInfo;
import com.altemex.kar.bean.tts.CttsStatusBean;
import com.altemex.kar.bean.tts.CttsTaskInfo;
import com.altemex.kar.bean.tts.PronunciationListInfo;
import com.altemex.kar.bean.tts.TtsTaskStatus;
import com.altemex.kar.client.KarResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every method returns an RxJava Observable. Each subscription performs its own request and emits
 * the decoded KarResponseInfo or KarResult.
 */
public interface TTSService {
     /**
      * The payload is a bare string rather than a bean.
      */
     @POST("v1/pronounce/queryTrainingTextUrl")
     Observable<KarResponseInfo<String>> getAuditionStream(
             @Query(value = "reportJsonStr", encoded = false) String json);

    @POST("v1/pronounce/queryComposeAudioParam")
    Observable<KarResponseInfo<AuditionInfo>> getAuditionInfo(
            @Query(value = "reportJsonStr", encoded = false) String json);

    @POST("v1/pronounce/setPronPerson")
    Observable<KarResponseInfo> updateTTSPlayer(
            @Query(value = "reportJsonStr", encoded = false) String json);

    @POST("v2/pronounce/getPronPersonList")
    Observable<KarResponseInfo<PronunciationListInfo>> getPronunciationPersonList(
            @Query(value = "reportJsonStr", encoded = false) String json);

    @POST("v1/pronounce/updatePronPerson")
    Observable<KarResponseInfo> updatePronunciationPerson(
            @Query(value = "reportJsonStr", encoded = false) String json);

    @POST("v1/ttsRealTimeCustom/delTrainingModelCode")
    Observable<KarResponseInfo> deleteTTSPlayer(
            @Query(value = "reportJsonStr", encoded = false) String json);

    /**
     * The created task comes back as a CttsTaskInfo payload.
     */
    @POST("v1/ttsRealTimeCustom/addTask")
    Observable<KarResponseInfo<CttsTaskInfo>> createTtsTask(
            @Query(value = "reportJsonStr", encoded = false) String json);

    @POST("v1/ttsRealTimeCustom/startTask")
    Observable<KarResponseInfo> startTtsTask(
            @Query(value = "reportJsonStr", encoded = false) String json);

    /**
     * A single call returns one TtsTaskStatus snapshot. Checking again means subscribing again,
     * which issues a new request.
     */
    @POST("v1/ttsRealTimeCustom/queryTaskStatus")
    Observable<KarResponseInfo<TtsTaskStatus>> queryTtsTaskStatus(
            @Query(value = "reportJsonStr", encoded = false) String json);
    @POST("v1/ttsRealTimeCustom/queryResourceStatus")
    Observable<KarResponseInfo<CttsStatusBean>> queryCttsResourceStatus(
            @Query(value = "reportJsonStr",encoded = false) String json);
    @POST("v1/ttsRealTimeCustom/queryResourceText")
    Observable<KarResponseInfo<Map<String, String>>> queryResourceText(
            @Query(value = "reportJsonStr", encoded = false) String json);
    @Multipart
    @POST("v1/ttsRealTimeCustom/uploadTTSResuorce")
    Observable<KarResponseInfo> uploadAudioResource(
            @Query(value = "reportJsonStr", encoded = false) String json,
            @Part MultipartBody.Part file);

    /**
     * Posts to the same path with the same reportJsonStr parameter as
     * UserInfoService.userFeedback.
     */
    @POST("v1/user/feedback")
    Observable<KarResponseInfo> userFeedback(
            @Query(value = "reportJsonStr", encoded = false) String json
    );

    /**
     * Like the other task calls, the JSON string identifies the task.
     */
    @POST("v1/ttsRealTimeCustom/cancelTask")
    Observable<KarResponseInfo> cancelTtsTask(
            @Query(value = "reportJsonStr", encoded = false) String json);

    /**
     * The fixed headers are attached to every call. Retrofit splits each entry at its first colon
     * and trims the value, so the spacing differences between this method and the BJ, GZ and SH
     * variants change nothing. The four variants differ only in the base_url header value.
     */
    @Headers({
            "base_url:voice",
            "score-coefficient:1.0",
            "appkey:YOUR_APP_KEY",
            "Wrap-Create-Time:true",
            "X-EngineType:oral.zh_CH"
    })
    @Multipart
    @POST("eval/opus")
    Observable<KarResult> oralEvaluate(
            @Header("session-id") String sessionId,
            @Header("device-id") String deviceId,
            @Query("text") String text,
            @Query("mode") String mode,
            @Part MultipartBody.Part file);

    /**
     * Sends the same request as oralEvaluate, with base_url set to voicebj. session-id and
     * device-id come per call as headers, text and mode go in the query, and the audio is the
     * single unnamed part.
     */
    @Headers({
            "base_url:voicebj",
            "score-coefficient: 1.0",
            "appkey: YOUR_APP_KEY",
            "Wrap-Create-Time: true",
            "X-EngineType: oral.zh_CH"
    })
    @Multipart
    @POST("eval/opus")
    Observable<KarResult> oralEvaluateBJ(
            @Header("session-id") String sessionId,
            @Header("device-id") String deviceId,
            @Query("text") String text,
            @Query("mode") String mode,
            @Part MultipartBody.Part file);

    /**
     * Same request as oralEvaluate, with base_url set to voicegz.
     */
    @Headers({
            "base_url:voicegz",
            "score-coefficient: 1.0",
            "appkey: YOUR_APP_KEY",
            "Wrap-Create-Time: true",
            "X-EngineType: oral.zh_CH"
    })
    @Multipart
    @POST("eval/opus")
    Observable<KarResult> oralEvaluateGZ(
            @Header("session-id") String sessionId,
            @Header("device-id") String deviceId,
            @Query("text") String text,
            @Query("mode") String mode,
            @Part MultipartBody.Part file);

    /**
     * Same request as oralEvaluate, with base_url set to voicesh.
     */
    @Headers({
            "base_url:voicesh",
            "score-coefficient: 1.0",
            "appkey: YOUR_APP_KEY",
            "Wrap-Create-Time: true",
            "X-EngineType:oral.zh_CH"
    })
    @Multipart
    @POST("eval/opus")
    Observable<KarResult> oralEvaluateSH(
            @Header("session-id") String sessionId,
            @Header("device-id") String deviceId,
            @Query("text") String text,
            @Query("mode") String mode,
            @Part MultipartBody.Part file);


}
