/*
 * Declares Retrofit endpoints for accounts and devices: binding and unbinding devices, and child
 * profiles with their login, logout and tags. Others fetch the kar account and user info, device
 * roles, avatars, feedback, app versions and help content. Most calls pass identity values such as
 * tcl, ka, udid and an app key as query parameters. queryUserListByUniqueInfo instead takes a
 * prebuilt RequestBody, and the bind and direct unbind calls pack one JSON string into
 * reportJsonStr.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.userinfo.ChildInfo;
import com.altemex.kar.bean.userinfo.DeviceRoleBean;
import com.altemex.kar.bean.userinfo.UserFunctionDetail;
import com.altemex.kar.bean.userinfo.UserFunctionInfo;
import com.altemex.kar.bean.userinfo.UserInfo;
import com.altemex.kar.bean.userinfo.UserInfoBean;
import com.altemex.kar.bean.userinfo.VersionInfo;
import com.altemex.kar.bean.userinfo.YIfangResultBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserInfoService {
    /**
     * @param reportJsonStr  reportJsonStr 为 Json 对象按照一定格式生成的字符串。
     */
    @POST("user/direct_bind")
    Observable<KarResponseInfo> bindDeviceByUniqueInfo(@Query(value = "reportJsonStr", encoded = false) String reportJsonStr);

    /**
     * @param reportJsonStr reportJsonStr 为 Json 对象按照一定格式生成的字符串。
     */
    @POST("user/bindByDeviceInfo")
    Observable<KarResponseInfo> bindDeviceForGroup(@Query(value = "reportJsonStr", encoded = false) String reportJsonStr);

    /**
     * The child data is a string in the childInfo query key, followed by tcl. updateChildInfo
     * sends the same two keys, declared in the reverse Java order.
     */
    @POST("v1/child/add")
    Observable<KarResponseInfo> addChild(@Query("childInfo") String json, @Query("tcl") String tcl);

    /**
     * 更新儿童信息
     *
     * @param childInfo 儿童信息json
     */
    @POST("v1/child/update")
    Observable<KarResponseInfo> updateChildInfo(
            @Query("tcl") String tcl, @Query("childInfo") String childInfo);

    /**
     * 更新用户头像信息
     *
     * @param id     传用户名，手机号
     * @param app_ky dAppkey
     * @param file   头像文件
     */
    @Multipart
    @POST("v1/user/login/avatar")
    Observable<KarResponseInfo> updateChildAvatar(@Query("tcl") String tcl,
                                                  @Query("dAppkey") String app_ky,
                                                  @Query("id") String id,
                                                  @Query("type") String type,
                                                  @Query("rp") String rp,
                                                  @Part MultipartBody.Part file);

    /**
     * childID, rp and ka are strings, so a null childID leaves the key out of the URL instead of
     * failing on the client.
     */
    @POST("v1/child/delete")
    Observable<KarResponseInfo> deleteChild(@Query("tcl") String tcl, @Query("childID") String childID, @Query("rp") String rp,
                                            @Query("ka") String ka);

    /**
     * The argument udid2 is sent under the dAppkey key, not as a second udid. childLogout below
     * maps its arguments the same way.
     */
    @POST("v1/child/login")
    Observable<KarResponseInfo> childLogin(@Query("ka") String ka, @Query("childID") String childID, @Query("udid") String udid,
                                           @Query("dAppkey") String udid2,
                                           @Query("rp") String rp,
                                           @Query("tcl") String tcl);

    @POST("v1/child/logout")
    Observable<KarResponseInfo> childLogout(@Query("ka") String ka, @Query("childID") String childID, @Query("udid") String udid,
                                            @Query("dAppkey") String udid2, @Query("rp") String rp, @Query("tcl") String tcl);

    /**
     * The payload is the list of ChildInfo entries itself.
     */
    @POST("v1/child/query")
    Observable<KarResponseInfo<List<ChildInfo>>> queryChildInfo(
            @Query("tcl") String tcl,
            @Query("rp") String rp,
            @Query("ka") String ka
    );

    @POST("v1/child/query/one")
    Observable<KarResponseInfo<ChildInfo>> queryChildInfoOne(
            @Query("tcl") String tcl,
            @Query("childID") String childID,
            @Query("ka") String ka
    );

    /**
     * Paging arguments are strings, so a null page value is left out of the URL.
     */
    @POST("v1/child/tag/query")
    Observable<KarResponseInfo<List<String>>> queryChildTag(
            @Query("tcl") String tcl,
            @Query("dAppkey") String dAppkey,
            @Query("pageSize") String pageSize,
            @Query("pageIndex") String pageIndex,
            @Query("ka") String ka);

    /**
     * 根据 accessToken 和 udid 获取 kar 账号
     *
     * @param accessTk accessToken
     * @param udid     设备唯一识别码
     * @param mobile   手机号码
     * @return KarResponseInfo
     */
    @GET("user/login/getka")
    Observable<KarResponseInfo<String>> getKar(@Query("accessTk") String accessTk, @Query("udid") String udid, @Query("mobile") String mobile);

    /**
     * 用户信息系统接口
     *
     * @param karAccount kar 账号
     * @param tk         token
     * @return 用户信息
     */
    @GET("user/login/getui")
    Observable<KarResponseInfo<UserInfoBean>> getUserInfo(@Query("karAccount") String karAccount, @Query("tk") String tk);

    /**
     * The role comes back as a DeviceRoleBean payload rather than a boolean, and callers read the
     * answer from that bean.
     */
    @POST("deviceRole/getRole")
    Observable<KarResponseInfo<DeviceRoleBean>> isDeviceManager(@Query("karAccount") String karAccount, @Query("udid") String udid, @Query("dAppKey") String dAppkey, @Query("tcl") String tcl);

    /**
     * token and checkCode both travel in the query of this POST, URL-encoded by Retrofit.
     */
    @POST("deviceRole/verifyCheckCode")
    Observable<KarResponseInfo> toBeManager(@Query("karAccount") String karAccount, @Query("token") String token, @Query("checkCode") String checkCode, @Query("tcl") String tcl);

    /**
     * Posts to the same path with the same parameter as TTSService.userFeedback.
     */
    @POST("v1/user/feedback")
    Observable<KarResponseInfo> userFeedback(
            @Query(value = "reportJsonStr", encoded = false) String json
    );

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segments of the base URL. Every other path in these interfaces is relative.
     */
    @POST("/v1/notifications/text/record/query")
    Observable<KarResponseInfo<YIfangResultBean>> queryBookDetailContent(@Query("ka") String ka,
                                                                         @Query("udid") String udid,
                                                                         @Query("dAppkey") String dAppkey,
                                                                         @Query("id") String id,
                                                                         @Query("tcl") String tcl
    );

    /**
     * The argument named appKey is sent under the versionID key.
     */
    @GET("v1/app/version/query/specific")
    Observable<KarResponseInfo<String>> queryVersionUpdate(@Query("ka") String ka, @Query("versionID") String appKey);

    /**
     * type is an int, so it is always present in the URL, while a null ka or appkey is omitted.
     */
    @GET("v1/app/version/query/all")
    Observable<KarResponseInfo<List<VersionInfo>>> queryVersionList(@Query("type") int type, @Query("ka") String ka, @Query("appkey") String appkey);

    /**
     * imgX is a byte sent as its decimal value, so (byte) 2 appears as imgX=2. The int paging
     * values are always sent.
     */
    @GET("v1/user/help/query/all")
    Observable<KarResponseInfo<List<UserFunctionInfo>>> queryFunctionList(@Query("ka") String ka, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("appkey") String appkey, @Query("imgX") byte imgX);

    @GET("v1/user/help/query/specific")
    Observable<KarResponseInfo<UserFunctionDetail>> queryFunctionDetail(@Query("ka") String ka, @Query("featureID") int featureID);

    /**
     * The RequestBody is sent unchanged without a converter, so the caller sets both its JSON
     * content and its media type.
     */
    @POST("v1/deviceAuth/qbindList")
    Observable<KarResponseInfo<List<UserInfo>>> queryUserListByUniqueInfo(@Body RequestBody jsonObject);

    /**
     * The data string is URL-encoded into the query along with tcl.
     */
    @POST("v1/deviceAuth/unbindDevice")
    Observable<KarResponseInfo> adminUnbind(@Query("tcl") String tcl, @Query("data") String data);

    /**
     * Follows the same reportJsonStr pattern as bindDeviceByUniqueInfo, on the direct unbind path.
     */
    @POST("user/direct_unbind")
    Observable<KarResponseInfo> unbindDeviceByUniqueInfo(@Query(value = "reportJsonStr", encoded = false) String reportJsonStr);

    /**
     * As a GET, both udid and the search key appear in the URL.
     */
    @GET("user/search")
    Observable<KarResponseInfo<UserInfoBean>> searchUserInfoByPhoneNumber(@Query("udid") String udid, @Query("key") String key);

    /**
     * Only the userInfo string is sent, with no tcl, ka or app key.
     */
    @POST("user/login/updateui")
    Observable<KarResponseInfo> setUserInfo(
            @Query("userInfo") String userInfo);

    /**
     * Targets the same endpoint and keys as updateChildAvatar, in a different Java order. Both
     * need a MultipartBody.Part that the caller builds with its own form field name.
     */
    @Multipart
    @POST("v1/user/login/avatar")
    Observable<KarResponseInfo> updateUserAvatar(@Query("type") String type,
                                                 @Query("id") String id,
                                                 @Query("dAppkey") String dAppkey,
                                                 @Query("tcl") String tcl,
                                                 @Query("rp") String rp,
                                                 @Part MultipartBody.Part file);
}
