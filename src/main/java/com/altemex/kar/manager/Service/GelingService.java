/*
 * Declares the Geling content endpoints as a Retrofit interface, each call returned as an RxJava
 * Observable. All six are POSTs that send every argument as a query parameter and end with
 * karAccount, dAppkey, udid and tcl. Their paths have no leading slash, so Retrofit appends each
 * one to the base URL's path. The v1 calls wrap their payload in KarResponseInfo. The two v2
 * calls, getAllGeLingIdList and queryBookList, parse the body straight into their own bean.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.album.GeLingBookInfo;
import com.altemex.kar.bean.album.GelingGeneralInfo;
import com.altemex.kar.bean.album.GelingSoundBooks;
import com.altemex.kar.bean.album.GelingSoundMenuBean;
import com.altemex.kar.bean.album.GelingSoundSemesterBean;
import com.altemex.kar.bean.album.GelingSoundVersionBean;
import com.altemex.kar.bean.device.KarResponseInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The same key can take a different argument type from one call to another. source is an int in
 * getBookList, getTerms and getVersions but a String in getTitles. versionId is an int in
 * getBookList but a String in queryBookList. An int is always sent, so 0 goes out as source=0,
 * while Retrofit leaves a null String out of the URL. getBookList, getTerms and getVersions also
 * accept a keyword String alongside the numeric filters.
 */
public interface GelingService {

    //获取格灵谐音听的默认信息
    @POST("v2/content/gl/defaultInfo")
    Observable<GelingGeneralInfo> getAllGeLingIdList(@Query("karAccount") String karAccount,
                                                            @Query("dAppkey") String dAppkey,
                                                            @Query("udid") String udid,
                                                            @Query("tcl") String tcl);

    //获取格灵谐音听书籍列表
    @POST("v1/content/gl/materialCatelog")
    Observable<KarResponseInfo<GelingSoundBooks>> getBookList(@Query("phaseId") int phaseId,
                                                              @Query("gradeId") int gradeId,
                                                              @Query("subjectId") int subjectId,
                                                              @Query("semesterId") int semesterId,
                                                              @Query("keyword") String keyword,
                                                              @Query("pageIndex") int pageIndex,
                                                              @Query("versionId") int versionId,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("source") int source,
                                                              @Query("karAccount") String karAccount,
                                                              @Query("dAppkey") String dAppkey,
                                                              @Query("udid") String udid,
                                                              @Query("tcl") String tcl);
    /**
     * Its argument order differs from getBookList: paging comes first (pageIndex, pageSize), then
     * phaseId, subjectId, gradeId, a String versionId and semesterId. Retrofit names each value by
     * its annotation, not by its position. So if two int arguments are swapped at a call site, the
     * code still compiles and sends each value under the other's key. This call takes no keyword
     * or source, and it returns GeLingBookInfo without a KarResponseInfo wrapper.
     */
    @POST("v2/content/gl/books")
    Observable<GeLingBookInfo> queryBookList(@Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("phaseId") int phaseId,
                                                 @Query("subjectId") int subjectId,
                                                 @Query("gradeId") int gradeId,
                                                 @Query("versionId") String versionId,
                                                 @Query("semesterId") int semesterId,
                                                 @Query("karAccount") String karAccount,
                                                 @Query("dAppkey") String dAppkey,
                                                 @Query("udid") String udid,
                                                 @Query("tcl") String tcl);

    //    格灵谐音听获取筛选的内容标题
    @POST("v1/content/gl/initMaterialMenu")
    Observable<KarResponseInfo<GelingSoundMenuBean>> getTitles(@Query("source") String source,
                                                               @Query("karAccount") String karAccount,
                                                               @Query("dAppkey") String dAppkey,
                                                               @Query("udid") String udid,
                                                               @Query("tcl") String tcl);

    //    格灵谐音听获取学期选项表
    @POST("v1/content/gl/materialSemester")
    Observable<KarResponseInfo<List<GelingSoundSemesterBean>>> getTerms(@Query("phaseId") int phaseId,
                                                                        @Query("gradeId") int gradeId,
                                                                        @Query("subjectId") int subjectId,
                                                                        @Query("keyword") String keyword,
                                                                        @Query("source") int source,
                                                                        @Query("karAccount") String karAccount,
                                                                        @Query("dAppkey") String dAppkey,
                                                                        @Query("udid") String udid,
                                                                        @Query("tcl") String tcl);

    //格灵谐音听获取版本选项表
    @POST("v1/content/gl/materialVersion")
    Observable<KarResponseInfo<List<GelingSoundVersionBean>>> getVersions(@Query("phaseId") int phaseId,
                                                                          @Query("gradeId") int gradeId,
                                                                          @Query("subjectId") int subjectId,
                                                                          @Query("keyword") String keyword,
                                                                          @Query("source") int source,
                                                                          @Query("karAccount") String karAccount,
                                                                          @Query("dAppkey") String dAppkey,
                                                                          @Query("udid") String udid,
                                                                          @Query("tcl") String tcl);

}
