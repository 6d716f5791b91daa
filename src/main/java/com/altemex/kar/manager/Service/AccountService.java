/*
 * Declares the account endpoints as a Retrofit interface. Each method becomes an HTTP call whose
 * verb and path come from its annotation, and its result arrives as an RxJava Observable of
 * KarResponseInfo, sent once that Observable is subscribed. Nine of the eleven calls carry the
 * literal header base_url:account. The calls that take a signature share the same subsystemId,
 * clientId, timestamp and signature query parameters, and the caller computes the signature before
 * calling. Nothing here holds state, and the interface is usable only after a Retrofit instance
 * builds an implementation of it.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.userinfo.KoudaiigushiTiket;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.YunXinResultBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only login, registerAccount and resetPassword are form-encoded, and in each of them the password
 * alone travels as a body field while every other argument stays in the query string. Retrofit
 * drops a query or field whose String value is null, but int arguments such as smsTemplateId are
 * always sent, so 0 goes out as smsTemplateId=0. getAccessToken sends its refreshToken argument
 * under the key flushToken, and refreshAccessToken sends momRefreshToken under accessToken.
 * loginYunXin's path starts with a slash, so Retrofit resolves it from the host root rather than
 * under the base URL's path. koudaigushiGetTiket sends only ka and tcl and sets no header.
 */
public interface AccountService {

    /**
     * 判断账号是否存在
     *
     * @param account
     * @return
     */
    @POST("rest/v2/user/is_user_exist")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo> checkAccountExist(@Query("account") String account,
                                                  @Query("subsystemId") String subsystemId,
                                                  @Query("clientId") String clientId,
                                                  @Query("timestamp") String timestamp,
                                                  @Query("signature") String signature);

    /**
     * 退出登录
     *
     * @param accessToken
     * @return
     */
    @POST("rest/v2/user/logout")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo> exitLogin(@Query("accessToken") String accessToken,
                                          @Query("subsystemId") String subsystemId,
                                          @Query("clientId") String clientId,
                                          @Query("timestamp") String timestamp,
                                          @Query("signature") String signature);


    /**
     * 通过RefreshToken获取AccessToken
     *
     * @param refreshToken
     * @return
     */
    @POST("rest/v2/token/get_access_token")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo<AccountResult>> getAccessToken(@Query("flushToken") String refreshToken,
                                                              @Query("subsystemId") String subsystemId,
                                                              @Query("clientId") String clientId,
                                                              @Query("timestamp") String timestamp,
                                                              @Query("signature") String signature);

    /**
     * 获取服务器时间戳
     *
     * @return
     */
    @GET("timestamp.jsp")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo> getServerTimestamp();


    /**
     * 获取验证码
     *
     * @param account
     * @return
     */
    @POST("rest/v2/phone/send_phone_code")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo> getVeriCode(
            @Query("userCell") String account,
            @Query("subsystemId") String subsystemId,
            @Query("clientId") String clientId,
            @Query("timestamp") String timestamp,
            @Query("signature") String signature,
            @Query("smsTemplateId") int smsTemplateId,
            @Query("phoneAreaCode") String phoneAreaCode
    );

    /**
     * 获取移动端ticket
     *
     * @param ka
     * @param timestamp
     * @return
     */
    @POST("v1/pocket/ticket")
    Observable<KarResponseInfo<KoudaiigushiTiket>> koudaigushiGetTiket(@Query("ka") String ka,
                                                                        @Query("tcl") String timestamp);

    /**
     * 登录
     *
     * @param username
     * @param password
     * @param subsystemId
     * @param clientId
     * @param timestamp
     * @param signature
     * @return
     */
    @FormUrlEncoded
    @POST("rest/v2/user/login")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo<AccountResult>> login(@Query("account") String username,
                                                     @Field("password") String password,
                                                     @Query("subsystemId") String subsystemId,
                                                     @Query("clientId") String clientId,
                                                     @Query("timestamp") String timestamp,
                                                     @Query("signature") String signature);

    /**
     * 免登录
     *
     * @param karAccount
     * @param refreshToken
     * @param tcl
     * @return
     */
    @POST("/csc/v1/im/user/assign/app")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo<YunXinResultBean>> loginYunXin(@Query("karAccount") int karAccount,
                                                              @Query("refreshToken") String refreshToken,
                                                              @Query("tcl") String tcl
    );

    /**
     * 使用refreshToken更新accessToken
     *
     * @param momRefreshToken
     * @param subsystemId
     * @param clientId
     * @param timestamp
     * @param signature
     * @return
     */
    @POST("rest/v2/token/refresh_access_token")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo<AccountResult>> refreshAccessToken(@Query("accessToken") String momRefreshToken,
                                                                  @Query("subsystemId") String subsystemId,
                                                                  @Query("clientId") String clientId,
                                                                  @Query("timestamp") String timestamp,
                                                                  @Query("signature") String signature);

    /**
     * 注册
     *
     * @param phoneUser
     * @param phoneCode
     * @param password
     * @param subsystemId
     * @param clientId
     * @param timestamp
     * @param smsTemplateId
     * @param phoneAreaCode
     * @param signature
     * @return
     */
    @FormUrlEncoded
    @POST("rest/v2/phone/register_user")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo<AccountResult>> registerAccount(@Query("userCell") String phoneUser,
                                                               @Query("phoneCode") String phoneCode,
                                                               @Field("password") String password,
                                                               @Query("subsystemId") String subsystemId,
                                                               @Query("clientId") String clientId,
                                                               @Query("timestamp") String timestamp,
                                                               @Query("smsTemplateId") int smsTemplateId,
                                                               @Query("phoneAreaCode") String phoneAreaCode,
                                                               @Query("signature") String signature);

    /**
     * 重置密码
     *
     * @param phoneUser
     * @param phoneCode
     * @param password
     * @param smsTemplateId
     * @param phoneAreaCode
     * @param subsystemId
     * @param clientId
     * @param timestamp
     * @param signature
     * @return
     */
    @FormUrlEncoded
    @POST("rest/v2/phone/reset_pwd")
    @Headers({"base_url:account"})
    Observable<KarResponseInfo> resetPassword(@Query("userCell") String phoneUser,
                                              @Query("phoneCode") String phoneCode,
                                              @Field("password") String password,
                                              @Query("smsTemplateId") int smsTemplateId,
                                              @Query("phoneAreaCode") String phoneAreaCode,
                                              @Query("subsystemId") String subsystemId,
                                              @Query("clientId") String clientId,
                                              @Query("timestamp") String timestamp,
                                              @Query("signature") String signature);

}
