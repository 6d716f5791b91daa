/*
 * Declares the Retrofit endpoints for album categories, albums within a category, keyword search
 * and the top hot-word list. Each method returns an RxJava Observable that emits the parsed
 * response bean. Every argument is sent as a URL query parameter even though all four requests are
 * POST, so no request body is declared and the session and TCL values appear in the request URL.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.album.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.bean.album.XiMaLaYaAlbumsInfo;
import com.altemex.kar.bean.album.XiMaLaYaCategoryInfo;
import com.altemex.kar.bean.album.XiMaLaYaHotWord;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations, and each relative path is resolved
 * against the base URL of the Retrofit instance that creates it.
 */
public interface XiMaLaYaService {

    /**
     * The mediaType argument goes out as a query parameter literally named Content-Type, not as an
     * HTTP header. The paging values are strings, so callers format the numbers themselves, for
     * example pageIndex "1" and pageSize "20".
     */
    @POST("v1/content/xmly/albums")
    Observable<XiMaLaYaAlbumsInfo> queryAlbumsListByCategorys(@Query("categoryId") String categoryId, @Query("type") String type,
                                                              @Query("pageIndex") String pageIndex,
                                                              @Query("pageSize") String pageSize, @Query("karAccount") String sessionId,
                                                              @Query("dAppkey") String dAppkey, @Query("tcl") String tcl,
                                                              @Query("Content-Type") String mediaType);

    /**
     * Takes only the identity values karAccount, dAppkey and tcl, which the album and hot-word
     * calls also send.
     */
    @POST("v1/content/xmly/categorys")
    Observable<XiMaLaYaCategoryInfo> getCategorysList(@Query("karAccount") String sessionId,
                                                      @Query("dAppkey") String dAppkey, @Query("tcl") String tcl);

    /**
     * Unlike the other three calls, this one sends the session under the key ka and the app key
     * under dAppKey with a capital K. Only the annotation strings decide what the server receives.
     */
    @POST("v2/content/search")
    Observable<XiMaLaYaAlbumAudioInfo> queryAudioListByKeyword(@Query("keyword") String keyword,
                                                               @Query("pageIndex") String pageIndex,
                                                               @Query("pageSize") String pageSize,
                                                               @Query("type") String type,
                                                               @Query("source") String source,
                                                               @Query("Content-Type") String mediaType,
                                                               @Query("ka") String sessionId,
                                                               @Query("dAppKey") String dAppkey, @Query("tcl") String tcl);

    /**
     * count is a string giving how many hot words to request, and type and source pass through
     * unchanged as in the search call.
     */
    @POST("v2/hotword/findTop")
    Observable<XiMaLaYaHotWord> getHotWordList(@Query("type") String type,
                                               @Query("source") String source,
                                               @Query("count") String count,
                                               @Query("Content-Type") String mediaType,
                                               @Query("karAccount") String sessionId,
                                               @Query("dAppkey") String dAppkey, @Query("tcl") String tcl);
}
