/*
 * Declares the group chat endpoints as a Retrofit interface returning RxJava Observables of
 * KarResponseInfo. All seven calls are POSTs tagged with the literal header base_url:chat, and
 * they send their data only as query parameters. Each call starts with an accessToken and ends
 * with the same appKey, udid, timestamp and signature group, so the caller produces the token and
 * the signature. Creating a group, adding a device, removing a device and deleting a group return
 * an untyped response. queryDevice is the one call whose payload is parsed, into a list of
 * GroupDeviceInfo.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.chat.GroupDeviceInfo;
import com.altemex.kar.bean.device.KarResponseInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * sendTextMessage and sendVoiceMessage post to the same send_msg path. They differ in the type
 * value the caller passes and in their extra parameters: msg for text, and duration and url for
 * voice. Every argument here is a String, so Retrofit drops any argument left null from the URL
 * rather than sending it empty. deviceUdids and groupIds are each passed through as one query
 * value, and the caller sets whatever format they hold inside.
 */
public interface ChatService {
    /**
     * 加入群
     *
     * @return
     */
    @POST("rest/v1/group/add_device")
    @Headers({"base_url:chat"})
    Observable<KarResponseInfo> addDevice(@Query("accessToken") String accessToken,
                                          @Query("deviceUdids") String deviceUdids,
                                          @Query("groupId") String groupId,
                                          @Query("appKey") String appKey,
                                          @Query("udid") String udid,
                                          @Query("timestamp") String timestamp,
                                          @Query("signature") String signature);

    /**
     * 创建群
     *
     * @return
     */
    @POST("rest/v1/group/create_group")
    @Headers({"base_url:chat"})
    Observable<KarResponseInfo> createGroup(@Query("accessToken") String accessToken,
                                            @Query("groupId") String groupId,
                                            @Query("groupName") String groupName,
                                            @Query("appKey") String appKey,
                                            @Query("udid") String udid,
                                            @Query("timestamp") String timestamp,
                                            @Query("signature") String signature);

    /**
     * 退出群
     *
     * @return
     */
    @POST("rest/v1/group/del_device")
    @Headers({"base_url:chat"})
    Observable<KarResponseInfo> deleteDevice(@Query("accessToken") String accessToken,
                                             @Query("deviceUdids") String deviceUdids,
                                             @Query("groupId") String groupId,
                                             @Query("appKey") String appKey,
                                             @Query("udid") String udid,
                                             @Query("timestamp") String timestamp,
                                             @Query("signature") String signature);

    /**
     * 删除群
     *
     * @return
     */
    @POST("rest/v1/group/del_group")
    @Headers({"base_url:chat"})
    Observable<KarResponseInfo> deleteGroup(@Query("accessToken") String accessToken,
                                            @Query("groupId") String groupId,
                                            @Query("appKey") String appKey,
                                            @Query("udid") String udid,
                                            @Query("timestamp") String timestamp,
                                            @Query("signature") String signature);

    /**
     * 查询群聊成员
     *
     * @return
     */
    @POST("rest/v1/group/query_device")
    @Headers({"base_url:chat"})
    Observable<KarResponseInfo<List<GroupDeviceInfo>>> queryDevice(@Query("accessToken") String accessToken,
                                                                   @Query("groupIds") String groupIds,
                                                                   @Query("appKey") String appKey,
                                                                   @Query("udid") String udid,
                                                                   @Query("timestamp") String timestamp,
                                                                   @Query("signature") String signature);

    /**
     * 发送文字消息
     *
     * @return
     */
    @POST("rest/v1/group/send_msg")
    @Headers({"base_url:chat"})
    Observable<KarResponseInfo> sendTextMessage(@Query("accessToken") String accessToken,
                                                @Query("fromUser") String fromUser,
                                                @Query("groupId") String groupId,
                                                @Query("type") String typeId,
                                                @Query("msg") String content,
                                                @Query("appKey") String appKey,
                                                @Query("udid") String udid,
                                                @Query("timestamp") String timestamp,
                                                @Query("signature") String signature);

    /**
     * 发送语音消息
     *
     * @return
     */
    @POST("rest/v1/group/send_msg")
    @Headers({"base_url:chat"})
    Observable<KarResponseInfo> sendVoiceMessage(@Query("accessToken") String accessToken,
                                                 @Query("fromUser") String fromUser,
                                                 @Query("groupId") String groupId,
                                                 @Query("type") String typeId,
                                                 @Query("duration") String duration,
                                                 @Query("url") String url,
                                                 @Query("appKey") String appKey,
                                                 @Query("udid") String udid,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("signature") String signature);
}
