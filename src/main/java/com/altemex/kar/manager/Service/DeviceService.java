package com.altemex.kar.manager.Service;

import com.altemex.kar.alarm.bean.AlarmListInfo;
import com.altemex.kar.bean.alarm.RingInfoList;
import com.altemex.kar.bean.device.DeviceBaseInfo;
import com.altemex.kar.bean.device.DeviceBindInfoBean;
import com.altemex.kar.bean.device.DeviceDetailInfo;
import com.altemex.kar.bean.device.DeviceFeature;
import com.altemex.kar.bean.device.DeviceStatusInfo;
import com.altemex.kar.bean.device.DeviceTimeBeans;
import com.altemex.kar.bean.device.DeviceTimeMgrBean;
import com.altemex.kar.bean.device.DeviceUniqueInfo;
import com.altemex.kar.bean.device.InteractHistory;
import com.altemex.kar.bean.device.KarResponseInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 功能：设备接口
 */
public interface DeviceService {


    /**
     * 解绑设备
     *
     * @param sn      卡记录账号
     * @param tcl     设备udid
     * @param dAppkey 设备所属的产品key
     * @return 绑定信息
     */
    @GET("user/unbind")
    Observable<KarResponseInfo<DeviceBindInfoBean>> unBindDevice(@Query("karAccount") String sn, @Query("udid") String tcl, @Query("dAppkey") String dAppkey);

    /**
     * 绑定设备
     *
     * @param sn              卡记录账号
     * @param forceRebind     识别码
     * @param recommendMethod 验签值
     * @return
     */
    @POST("v1/user/bindLimitedKey")
    Observable<KarResponseInfo<DeviceBindInfoBean>> bindDevice(@Query("karAccount") String sn,
                                                               @Query("idenCode") String forceRebind,
                                                               @Query("tcl") String recommendMethod);


    /**
     * 获取绑定后的设备ID列表
     *
     * @param karAccount
     * @param param
     * @return
     */
    @POST("v1/user/qbind")
    Observable<KarResponseInfo<List<DeviceUniqueInfo>>> getBindDeviceInfoList(@Query("ka") String karAccount, @Query("tcl") String param);

    /**
     * 获取设备基本信息
     *
     * @param did   验签值
     * @param param 查询目标
     * @return 所有设备的信息
     */
    @POST("v2/user/login/showDeviceInfo")
    Observable<KarResponseInfo<List<DeviceBaseInfo>>> getDeviceBaseInfoList(@Query("tcl") String did, @Query("target") String param);

    /**
     * 获取所有关于设备的详细信息:
     */
    @POST("v1/user/login/getdi")
    Observable<KarResponseInfo<List<DeviceDetailInfo>>> getDeviceDetailInfoList(@Query("tcl") String did, @Query("target") String param);

    /**
     * 获取设备的交互历史
     */
    @POST("v1/user/query/moment")
    Observable<KarResponseInfo<InteractHistory>> getDeviceInteractHistory(@Query("tcl") String did,
                                                                          @Query("target") String param,
                                                                          @Query("offset") String offset,
                                                                          @Query("startTime") String startTime,
                                                                          @Query("ka") String ka);

    /**
     * 获取设备的状态信息
     *
     * @param did   验签值
     * @param param 查询目标
     * @return 设备的状态信息
     */
    @POST("v1/user/login/qDeviceStatus")
    Observable<KarResponseInfo<List<DeviceStatusInfo>>> getDeviceStatusInfoList(@Query("tcl") String did, @Query("target") String param);

    /**
     * 添加闹钟
     */
    @POST("v1/alarmClock/add")
    Observable<KarResponseInfo> addAlarm(@Query("reportJsonStr") String param);


    /**
     * 删除闹钟
     */
    @POST("v1/alarmClock/delete")
    Observable<KarResponseInfo> deleteAlarmById(@Query("reportJsonStr") String param);

    /**
     * 编辑闹钟
     */
    @POST("v1/alarmClock/edit")
    Observable<KarResponseInfo> updateAlarm(@Query("reportJsonStr") String param);

    /**
     * 查询当前的闹钟列表
     */
    @POST("v1/alarmClock/query")
    Observable<KarResponseInfo<AlarmListInfo>> queryAllAlarm(@Query("reportJsonStr") String param);

    /**
     * 指令交互
     */
    @POST("v1/custCMD/toDevice")
    Observable<KarResponseInfo> transferOrder(@Query("reportJsonStr") String param);

    /**
     * 获取铃声列表
     *
     * @param param
     * @return
     */
    @POST("v1/alarmClock/getRingList")
    Observable<KarResponseInfo<RingInfoList>> getRingInfoList(@Query("reportJsonStr") String param);

    /**
     * 更新 设备头像
     *
     * @param sn
     * @param tcl
     * @param headPic
     * @return
     */
    @Multipart
    @POST("v1/user/login/avatar")
    Observable<KarResponseInfo> updateDeviceAvatar(@Query("type") String type,
                                                   @Query("dAppkey") String sn,
                                                   @Query("id") String did,
                                                   @Query("rp") String rp,
                                                   @Query("tcl") String tcl,
                                                   @Part MultipartBody.Part headPic);

    /**
     * 修改设备信息
     */
    @POST("user/login/updatedi")
    Observable<KarResponseInfo> updateDeviceInfo(@Query("devInfo") String param);

    /**
     * 查询用户的推荐词
     */
    @POST("v1/device/query")
    Observable<KarResponseInfo<List<String>>> querRecommendSearchWords(@Query("featureID") String param, @Query("dAppkey") String dAppkey, @Query("udid") String udid, @Query("ka") String ka, @Query("tcl") String tcl);


    /**
     * 查询设备能力集（体验馆模块）
     *
     * @param featureID 查询ID的字段
     * @param ka        卡记录账号
     * @param tcl       验签值
     * @return
     */
    @POST("v1/device/query")
    Observable<KarResponseInfo<Map<String, List<String>>>> queryCapabilityFeature(@Query("featureID") String featureID,
                                                                                  @Query("dAppkey") String dAppkey,
                                                                                  @Query("udid") String udid,
                                                                                  @Query("ka") String ka,
                                                                                  @Query("tcl") String tcl);

    /**
     * 设置设备state
     */
    @POST("v1/deviceMgr/setSleepIdleTime")
    Observable<KarResponseInfo> setDeviceSleepTime(@Query("reportJsonStr") String reportJsonStr);


    /**
     * 更新设备关于类型的信息 【设备特征】
     */
    @POST("v1/device/update")
    Observable<KarResponseInfo> updateFeature(@Query("featurePara") String featurePara, @Query("featureID") String featureID, @Query("dAppkey") String dAppkey, @Query("udid") String udid,
                                              @Query("ka") String ka, @Query("tcl") String tcl);

    /**
     * 获取设备关于类型的信息 【设备特征】
     */
    @POST("v1/device/query")
    Observable<KarResponseInfo<DeviceFeature>> queryFeature(@Query("featureID") String featureID,
                                                            @Query("dAppkey") String dAppkey,
                                                            @Query("udid") String udid,
                                                            @Query("ka") String ka,
                                                            @Query("tcl") String tcl);


    /**
     * 根据SessionId获取录音文件的下载地址
     *
     * @param tcl        验签值
     * @param karAccount 卡记录账户
     * @param sessionId  录音文件对应的SessionId
     * @return
     */
    @POST("v1/user/request/audio/query")
    Observable<KarResponseInfo<String>> queryUserAudioBySessionId(@Query("tcl") String tcl,
                                                                  @Query("ka") String karAccount,
                                                                  @Query("sid") String sessionId);



    //****************************************定时管理部分接口服务*********************************************/

    /**
     * 添加定时器
     *
     * @param tcl
     * @param karAccount
     * @param deviceId
     * @param startDate
     * @param repeatPeriod
     * @param name
     * @param resourceType
     * @param resourceId
     * @param time
     * @return
     */
    @POST("v1/task/_create")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo<DeviceTimeMgrBean>> deviceAddTimeManager(@Query("tcl") String tcl,
                                                                        @Query("karAccount") String karAccount,
                                                                        @Query("deviceId") String deviceId,
                                                                        @Query("startDate") String startDate,
                                                                        @Query("repeatPeriod") String repeatPeriod,
                                                                        @Query("name") String name,
                                                                        @Query("resourceType") String resourceType,
                                                                        @Query("resourceId") String resourceId,
                                                                        @Query("time") String time
    );

    /**
     * 删除定时器
     *
     * @param tcl
     * @param karAccount
     * @param deviceId
     * @param id
     * @return
     */
    @POST("v1/task/_delete")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo> deviceDeleteTimeManager(@Query("tcl") String tcl,
                                                        @Query("karAccount") String karAccount,
                                                        @Query("deviceId") String deviceId,
                                                        @Query("id") String id
    );

    /**
     * 更新定时器
     *
     * @param tcl
     * @param karAccount
     * @param deviceId
     * @param repeatPeriod
     * @param name
     * @param resourceType
     * @param resourceId
     * @param id
     * @return
     */
    @POST("v1/task/_update")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo> deviceUpdateTimeManager(@Query("tcl") String tcl,
                                                        @Query("karAccount") String karAccount,
                                                        @Query("deviceId") String deviceId,
                                                        @Query("repeatPeriod") String repeatPeriod,
                                                        @Query("name") String name,
                                                        @Query("resourceType") String resourceType,
                                                        @Query("resourceId") String resourceId,
                                                        @Query("id") String id
    );


    /**
     * 查询定时器
     *
     * @param tcl
     * @param deviceId
     * @return
     */
    @GET("v1/task")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo<DeviceTimeBeans>> deviceQueryTimeManager(@Query("tcl") String tcl,
                                                                        @Query("deviceId") String deviceId
    );


}
