package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.kangli.KangliAudioUrl;
import com.altemex.kar.bean.kangli.KangliScriptAudios;
import com.altemex.kar.bean.kangli.KangliScriptInfo;
import com.altemex.kar.bean.kangli.ScriptInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface KangliService {
    /**
     * 新增脚本接口
     *
     * @param tcl      验签值
     * @param udid     卡记录标识【智能音箱厂家提供的唯一标识】，唯一设备标识
     * @param dAppkey  智能设备所属的产品key
     * @param scriptId 脚本ID
     * @param rp       签名值
     * @param ka       用户的卡记录id（对应卡记录账户表主键卡记录id的值）
     * @param file     期待执行的脚本文件
     * @return
     */
    @Multipart
    @POST("v1/custCMD/addScript")
    Observable<KarResponseInfo<KangliScriptInfo>> addScript(@Query("tcl") String tcl,
                                                            @Query("udid") String udid,
                                                            @Query("dAppkey") String dAppkey,
                                                            @Query("scriptId") String scriptId,
                                                            @Query("rp") String rp,
                                                            @Query("ka") String ka,
                                                            @Part MultipartBody.Part file);

    /**
     * @param tcl        验签值
     * @param udid       卡记录标识【智能音箱厂家提供的唯一标识】，唯一设备标识
     * @param dAppkey    智能设备所属的产品key
     * @param scriptId   脚本ID
     * @param scriptName 脚本名称
     * @param rp         签名值
     * @param ka         用户的卡记录id（对应卡记录账户表主键卡记录id的值）
     * @param file       MP3音频文件
     * @return
     */
    @Multipart
    @POST("v1/custCMD/addParamContent")
    Observable<KarResponseInfo<KangliScriptInfo>> addScriptParams(@Query("tcl") String tcl,
                                                                  @Query("udid") String udid,
                                                                  @Query("dAppkey") String dAppkey,
                                                                  @Query("scriptId") String scriptId,
                                                                  @Query("scriptName") String scriptName,
                                                                  @Query("rp") String rp,
                                                                  @Query("ka") String ka,
                                                                  @Part MultipartBody.Part file);

    /**
     * @param tcl    验签值
     * @param udid   卡记录标识，唯一设备标识
     * @param dAppkey 智能设备所属的产品key
     * @param scriptId 脚本ID
     * @param rp       签名值
     * @param ka       用户的卡记录id（对应卡记录账户表主键卡记录账号的值）
     * @return
     */
    @POST("v1/custCMD/editCurrentScriptItem")
    Observable<KarResponseInfo> saveScriptParams(@Query("tcl") String tcl
            , @Query("udid") String udid
            , @Query("dAppkey") String dAppkey
            , @Query("scriptId") String scriptId
            , @Query("rp") String rp
            , @Query("ka") String ka
    );


    /**
     * Audio upload. index places the clip within scriptId, and queryAudioList and delAudios take
     * the same key. duration, bitrate, frequency, channel, audioType and title describe the
     * uploaded file. They go out as caller-supplied strings with no checking here, so they must
     * match the file part for the server's record to be consistent.
     */
    @Multipart
    @POST("v1/custCMD/addAudio")
    Observable<KarResponseInfo<KangliAudioUrl>> addAudio(@Query("tcl") String tcl,
                                                         @Query("udid") String udid,
                                                         @Query("dAppkey") String dAppkey,
                                                         @Query("ka") String ka,
                                                         @Query("scriptId") String scriptId,
                                                         @Query("index") String index,
                                                         @Query("rp") String rp,
                                                         @Query("duration") String duration,
                                                         @Query("bitrate") String bitrate,
                                                         @Query("frequency") String frequency,
                                                         @Query("channel") String channel,
                                                         @Query("audioType") String audioType,
                                                         @Query("title") String title,
                                                         @Part MultipartBody.Part file);

    /**
     * @param tcl
     * @param udid
     * @param dAppkey
     * @param scriptId
     * @param rp
     * @param ka
     * @return
     */
    @POST("v1/custCMD/delScript")
    Observable<KarResponseInfo> delScript(@Query("tcl") String tcl,
                                          @Query("udid") String udid,
                                          @Query("dAppkey") String dAppkey,
                                          @Query("scriptId") String scriptId,
                                          @Query("rp") String rp,
                                          @Query("ka") String ka);

    /**
     * @param tcl
     * @param udid
     * @param dAppkey
     * @param scriptId
     * @param index
     * @param rp
     * @param ka
     * @return
     */
    @POST("v1/custCMD/delAudios")
    Observable<KarResponseInfo> delAudios(@Query("tcl") String tcl,
                                          @Query("udid") String udid,
                                          @Query("dAppkey") String dAppkey,
                                          @Query("scriptId") String scriptId,
                                          @Query("index") String index,
                                          @Query("rp") String rp,
                                          @Query("ka") String ka);

    /**
     * Removes one parameter-content entry, chosen by index within scriptId. The endpoint name
     * pairs it with addScriptParams (addParamContent), which has no index, so the index has to
     * come from a listing such as queryContentList.
     */
    @POST("v1/custCMD/delParamContent")
    Observable<KarResponseInfo> delScriptParams(@Query("tcl") String tcl,
                                                @Query("udid") String udid,
                                                @Query("dAppkey") String dAppkey,
                                                @Query("scriptId") String scriptId,
                                                @Query("index") String index,
                                                @Query("rp") String rp,
                                                @Query("ka") String ka
    );

    /**
     * @param tcl     验签值
     * @param udid    卡记录标识，唯一设备标识
     * @param dAppkey 智能设备所属的产品key
     * @param scriptId 脚本Id
     * @param index    音频编号
     * @param rp       签名值
     * @param ka       用户的卡记录id（对应卡记录账户表主键卡记录账号的值）
     * @return
     */
    @POST("v1/custCMD/queryAudioList")
    Observable<KarResponseInfo<KangliScriptAudios>> queryAudioList(@Query("tcl") String tcl,
                                                                   @Query("udid") String udid,
                                                                   @Query("dAppkey") String dAppkey,
                                                                   @Query("scriptId") String scriptId,
                                                                   @Query("index") String index,
                                                                   @Query("rp") String rp,
                                                                   @Query("ka") String ka
    );

    /**
     * @param tcl
     * @param udid
     * @param dAppkey
     * @param scriptId
     * @param rp
     * @param ka
     * @return
     */
    @POST("v1/custCMD/queryParamContentList")
    Observable<KarResponseInfo<KangliScriptAudios>> queryContentList(@Query("tcl") String tcl,
                                                                     @Query("udid") String udid,
                                                                     @Query("dAppkey") String dAppkey,
                                                                     @Query("scriptId") String scriptId,
                                                                     @Query("rp") String rp,
                                                                     @Query("ka") String ka
    );

    /**
     * @param tcl     验签值
     * @param udid    卡记录标识，唯一设备标识
     * @param dAppkey 智能设备所属的产品key
     * @param rp      签名值
     * @param ka      用户的卡记录id（对应卡记录账户表主键卡记录账号的值）
     */
    @POST("v1/custCMD/getScriptId")
    Observable<KarResponseInfo<ScriptInfo>> getScriptId(@Query("tcl") String tcl,
                                                        @Query("udid") String udid,
                                                        @Query("dAppkey") String dAppkey,
                                                        @Query("rp") String rp,
                                                        @Query("ka") String ka
    );

}
