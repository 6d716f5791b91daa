/*
 * Declares a device's FAQ endpoints as a Retrofit interface returning RxJava Observables of
 * KarResponseInfo. Every path starts with /csc/, so Retrofit resolves each one from the host root
 * instead of appending it to the base URL's path. The five POST calls are keyed by karAccount and
 * deviceId, the listing call getFQA is a GET keyed by deviceId, and all six take tcl as their last
 * argument. creatByTemplate, createModle, updateFQA and deleteFQA also take a long id.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.bean.faq.FAQBeans;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FAQService {
    /**
     * 通过模板创建常见问答
     *
     * @param id
     * @param karAccount
     * @param deviceId
     * @param tcl
     * @return
     */
    @POST("/csc/v1/faq/_create/byTemplate")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo<FAQBean>> creatByTemplate(@Query("id") long id,
                                                         @Query("karAccount") String karAccount,
                                                         @Query("deviceId") String deviceId,
                                                         @Query("tcl") String tcl
    );

    /**
     * 创建常见问答
     *
     * @param karAccount
     * @param deviceId
     * @param question
     * @param answer
     * @param tcl
     * @return
     */
    @POST("/csc/v1/faq/_create")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo<FAQBean>> createFQA(@Query("karAccount") String karAccount,
                                                   @Query("deviceId") String deviceId,
                                                   @Query("question") String question,
                                                   @Query("answer") String answer,
                                                   @Query("tcl") String tcl
    );

    /**
     * 创建常见问答的关联
     *
     * @return
     */
    @POST("/csc/v1/faq/relation/_create")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo> createModle(@Query("id") long id,
                                            @Query("karAccount") String karAccount,
                                            @Query("deviceId") String deviceId,
                                            @Query("tcl") String tcl
    );

    /**
     * 编辑常见问答
     *
     * @param karAccount
     * @param id
     * @param deviceId
     * @param question
     * @param answer
     * @param tcl
     * @return
     */
    @POST("/csc/v1/faq/_update")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo> updateFQA(@Query("karAccount") String karAccount,
                                          @Query("id") long id,
                                          @Query("deviceId") String deviceId,
                                          @Query("question") String question,
                                          @Query("answer") String answer,
                                          @Query("tcl") String tcl
    );

    /**
     * 删除常见问答
     *
     * @param karAccount
     * @param id
     * @param deviceId
     * @param tcl
     * @return
     */
    @POST("/csc/v1/faq/_delete")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo> deleteFQA(@Query("karAccount") String karAccount,
                                          @Query("id") long id,
                                          @Query("deviceId") String deviceId,
                                          @Query("tcl") String tcl
    );

    /**
     * 查询常见问答
     *
     * @param type
     * @param deviceId
     * @param pageIndex
     * @param pageSize
     * @param tcl
     * @return
     */
    @GET("/csc/v1/faq")
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<KarResponseInfo<FAQBeans>> getFQA(@Query("type") int type,
                                                 @Query("deviceId") String deviceId,
                                                 @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("tcl") String tcl
    );
}
