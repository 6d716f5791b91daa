/*
 * Declares the Retrofit endpoints for the audio content side: favorites and favorite folders,
 * recent and hot search, category, section and album lists, album detail and purchases, playlists,
 * and play and player commands. Each method describes one HTTP request, and Retrofit generates the
 * implementation. The returned RxJava Observable performs the call when subscribed and emits the
 * decoded body. Most methods carry identity values such as tcl, ka, udid and an app key as query
 * parameters. Six favorite and folder calls carry tcl as a header instead. The interface holds no
 * state of its own.
 */
package com.altemex.kar.manager.Service;

import com.altemex.kar.bean.alarm.PlaySource;
import com.altemex.kar.bean.album.AlbumAlreadyBuy;
import com.altemex.kar.bean.album.AlbumDetail;
import com.altemex.kar.bean.album.Audio;
import com.altemex.kar.bean.album.AudioDetailInfo;
import com.altemex.kar.bean.album.AudioListsBean;
import com.altemex.kar.bean.album.FavoriteAudio;
import com.altemex.kar.bean.album.FavoriteBean;
import com.altemex.kar.bean.album.HotWordsResult;
import com.altemex.kar.bean.album.KarAlbumResponseInfo;
import com.altemex.kar.bean.album.MainCategoryListBean;
import com.altemex.kar.bean.album.PlayListAudio;
import com.altemex.kar.bean.album.SearchResultInfo;
import com.altemex.kar.bean.album.Section;
import com.altemex.kar.bean.device.KarResponseInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation, using an instance that has a base URL, a converter
 * able to decode the KarResponseInfo bodies and an RxJava call adapter. Every relative path below
 * resolves against that base URL.
 */
public interface KarMusicService {
    /**
     * On this POST every argument, including the favoInfo string, travels in the URL query rather
     * than in a request body. Retrofit URL-encodes each value, and a null argument drops its key
     * from the URL.
     */
    @POST("v2/favo/add")
    Observable<KarResponseInfo> addFavor(@Query("tcl") String tcl,
                                         @Query("favoInfo") String jsonString,
                                         @Query("udid") String udid,
                                         @Query("dAppkey") String appKey);

    /**
     * keyword and clear are plain strings sent as given. Passing null for either leaves that key
     * out of the query, since Retrofit skips null query values.
     */
    @POST("v1/content/search/delete")
    Observable<KarResponseInfo> deleteRecentSearch(@Query("tcl") String tcl,
                                           @Query("ka") String ka,
                                           @Query("dAppKey") String appKey,
                                           @Query("keyword") String keyword,
                                           @Query("clear") String clear);

    /**
     * Paging arguments are strings here, so a caller passes values such as "1" and "20" and they
     * appear as pageIndex=1&pageSize=20. The payload is the list of Audio items itself, with no
     * wrapping page object.
     */
    @POST("v1/content/hitParade")
    Observable<KarResponseInfo<List<Audio>>> getHotList(@Query("tcl") String tcl,
                                                        @Query("ka") String ka,
                                                        @Query("pageIndex") String pageIndex,
                                                        @Query("pageSize") String pageSize);

    /**
     * The whole request is one reportJsonStr query value. With encoded false, Retrofit
     * percent-encodes the JSON text, so callers pass raw JSON; encoding it beforehand would encode
     * it twice.
     */
    @POST("v1/hotword/findTop")
    Observable<KarResponseInfo<HotWordsResult>> getHotWords(
            @Query(value = "reportJsonStr", encoded = false) String json);

    /**
     * Uses the same path and the same five keys as queryAlbumListByCategoryName. Only the Java
     * parameter order differs, which changes the order of keys in the URL but not the set of keys
     * sent.
     */
    @POST("v3/content/queryTagList")
    Observable<KarResponseInfo<MainCategoryListBean>> getPageContent(@Query("ka") String ka,
                                                     @Query("tcl") String tcl,
                                                     @Query("dAppkey") String dAppkey,
                                                     @Query("category") String category,
                                                     @Query("type") String type);

    /**
     * Targets the same endpoint as querySearchList. This variant takes paging as strings, so null
     * omits them, whereas querySearchList uses int paging that is always present in the URL.
     */
    @POST("v2/content/search")
    Observable<KarResponseInfo<SearchResultInfo>> getSearchList(@Query("tcl") String tcl,
                                                                @Query("dAppKey") String dAppKey,
                                                                @Query("ka") String ka,
                                                                @Query("type") String type,
                                                                @Query("keyword") String keyword,
                                                                @Query("pageIndex") String pageIndex,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("udid") String udid);

    /**
     * 获取歌单列表API
     */
    @POST("v2/tb/playlist/qcpl")
    Observable<KarResponseInfo<AudioListsBean>> queryAudioListByType(@Query("tcl") String tcl,
                                                                     @Query("ka") String ka,
                                                                     @Query("udid") String udid,
                                                                     @Query("dAppkey") String appkey,
                                                                     @Query("userType") String userType,
                                                                     @Query("cts") String cts,
                                                                     @Query("plType") String plType,
                                                                     @Query("pageNo") String pageNo,
                                                                     @Query("pageSize") String pageSize,
                                                                     @Query("rp") String rp,
                                                                     @Query("uid") String uid);

    /**
     * 获取详情列表API
     */
    @GET("v3/content/queryAlbumContent")
    Observable<KarAlbumResponseInfo> getAudioList(@Query("t") String t,
                                                  @Query("ka") String ka,
                                                  @Query("udid") String udid,
                                                  @Query("dAppkey") String dAppKey,
                                                  @Query("source") int source,
                                                  @Query("pageIndex") int pageIndex,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("albumId") long albumId);

    /**
     * 播放命令请求
     */
    @GET("v3/tb/cp")
    Observable<KarResponseInfo<PlaySource>> playAudioV3(@Query("karAccount") String ka,
                                                        @Query("dAppkey") String dAppKey,
                                                        @Query("udid") String udid,
                                                        @Query("rp") String rp,
                                                        @Query("plType") int plType,
                                                        @Query("fid") long id,
                                                        @Query("index") int index,
                                                        @Query("albumId") long albumId, @Query("source") int source);

    /**
     * Compared with playAudioV3, this version sends a t value and no rp, and its response declares
     * no payload type. The ka argument is sent under the key karAccount. The primitive arguments
     * plType, fid, index, albumId and source can never be null, so they are always in the URL; for
     * example, albumId 0 is sent as albumId=0.
     */
    @GET("v2/tb/cp")
    Observable<KarResponseInfo> playAudioV2(@Query("t") String t,
                                            @Query("karAccount") String ka,
                                            @Query("udid") String udid,
                                            @Query("dAppkey") String dAppKey,
                                            @Query("plType") int plType,
                                            @Query("fid") long id,
                                            @Query("index") int index,
                                            @Query("albumId") long albumId, @Query("source") int source);

    /**
     * The player command is an int sent under the command key. Its meaning is defined by the
     * server, and as a primitive it is always present in the request.
     */
    @GET("inter/player")
    Observable<KarResponseInfo> controlAudio(@Query("t") String t,
                                             @Query("ka") String ka,
                                             @Query("udid") String udid,
                                             @Query("dAppkey") String dAppKey,
                                             @Query("command") int command);

    /**
     * 获取收藏audio列表
     */
    @POST("v2/favo/query")
    Observable<KarResponseInfo<Map<String, List<FavoriteAudio>>>> queryFavoriteAudioList(@Query("tcl") String tcl,
                                                                                         @Query("udid") String udid,
                                                                                         @Query("dAppkey") String dAppKey,
                                                                                         @Query("userType") String userType,
                                                                                         @Query("cts") String cts,
                                                                                         @Query("rp") String rp,
                                                                                         @Query("uidList") String uidList);

    /**
     * The payload is the list of PlayListAudio entries itself. pageNo and pageSize are strings
     * here, unlike the int paging of queryAlbumContentAlreadyBuy, so a null page argument is
     * omitted rather than sent.
     */
    @POST("v2/tb/playlist/query")
    Observable<KarResponseInfo<List<PlayListAudio>>> queryHistoryAudioList(@Query("tcl") String tcl,
                                                                           @Query("udid") String udid,
                                                                           @Query("dAppkey") String dAppKey,
                                                                           @Query("ka") String ka,
                                                                           @Query("userType") String userType,
                                                                           @Query("rp") String rp,
                                                                           @Query("pageNo") String pageNo,
                                                                           @Query("pageSize") String pageSize,
                                                                           @Query("uid") String uid);

    /**
     * The payload is a plain list of strings. The app key is sent under dAppKey with a capital K
     * here, while neighbouring methods use dAppkey. These literals are sent exactly as written, so
     * copying a key name from another method can change what the server receives.
     */
    @POST("v1/content/search/query")
    Observable<KarResponseInfo<List<String>>> queryRecentSearch(@Query("tcl") String tcl,
                                                                @Query("ka") String ka,
                                                                @Query("dAppKey") String dAppKey,
                                                                @Query("pageIndex") String pageIndex,
                                                                @Query("pageSize") String pageSize);

    /**
     * 搜索一体化
     */
    @POST("v2/content/search")
    Observable<KarResponseInfo<SearchResultInfo>> querySearchList(@Query("keyword") String keyword,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("pageIndex") int pageIndex,
                                                                  @Query("type") String type,
                                                                  @Query("ka") String ka,
                                                                  @Query("udid") String udid,
                                                                  @Query("dAppKey") String dAppKey,
                                                                  @Query("tcl") String tcl);

    /**
     * Sections come back as a bare list. All four identity arguments are strings, so any that is
     * null is left out of the URL.
     */
    @POST("v3/content/querySections")
    Observable<KarResponseInfo<List<Section>>> getSectionList(@Query("ka") String ka,
                                                              @Query("udid") String udid,
                                                              @Query("dAppkey") String dAppKey,
                                                              @Query("tcl") String tcl);

    /**
     * The category name is sent under the key category and the type under type; getPageContent
     * calls the same endpoint.
     */
    @POST("v3/content/queryTagList")
    Observable<KarResponseInfo<MainCategoryListBean>> queryAlbumListByCategoryName(@Query("category") String name,
                                                                                   @Query("type") String type,
                                                                                   @Query("dAppkey") String appkey,
                                                                                   @Query("ka") String ka,
                                                                                   @Query("tcl") String tcl);

    /**
     * getAudioList pages through an album over GET with a long albumId. This POST instead takes
     * albumId as a string and returns a single AlbumDetail payload.
     */
    @POST("album/albumDetail")
    Observable<KarResponseInfo<AlbumDetail>> queryAlbumContent(@Query("albumId") String albumId,
                                                               @Query("karAccount") String karAccount,
                                                               @Query("udid") String udid,
                                                               @Query("dAppKey") String dAppKey,
                                                               @Query("tcl") String tcl);

    /**
     * The index is a string here, while the play commands take an int index. A null index
     * therefore omits the key entirely rather than sending zero.
     */
    @POST("v2/tb/playlist/jumpTo")
    Observable<KarResponseInfo> jumpToPlay(@Query("tcl") String tcl,
                                           @Query("ka") String ka,
                                           @Query("udid") String udid,
                                           @Query("dAppKey") String dAppKey,
                                           @Query("index") String index,
                                           @Query("rp") String rp);

    /**
     * Like getHotWords, the request is one JSON string in the reportJsonStr query key, which
     * Retrofit encodes.
     */
    @POST("v2/audio/getAudioById")
    Observable<KarResponseInfo<AudioDetailInfo>> getAudioDetailInfo(
            @Query(value = "reportJsonStr", encoded = false) String json);

    /**
     * The raw KarResponseInfo type is used, so no payload type is declared for the purchase
     * result. All six arguments travel in the query of this POST.
     */
    @POST("contentPay/buyAsMember")
    Observable<KarResponseInfo> requestBuyAlbum(@Query("contentType") String type,
                                                @Query("contentId") String contentId,
                                                @Query("karAccount") String karAccount,
                                                @Query("udid") String udid,
                                                @Query("dAppKey") String dAppKey,
                                                @Query("tcl") String tcl);

    /**
     * Paging is int here, so both keys are always sent; arguments 20 and 1 give
     * pageSize=20&pageIndex=1.
     */
    @POST("contentPay/paidAlbumList")
    Observable<KarResponseInfo<AlbumAlreadyBuy>> queryAlbumContentAlreadyBuy(
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("karAccount") String karAccount,
            @Query("udid") String udid,
            @Query("dAppKey") String dAppKey,
            @Query("tcl") String tcl);

    /**
     * 查询数据源
     */
    @GET("v1/dataSource/query")
    Observable<KarResponseInfo<KarResponseInfo<Map<Integer, String>>>> queryDataSource(@Query("ka") String ka);

    /**
     * 查询收藏夹列表
     *
     * @return 收藏夹列表
     */
    @GET("v1/favo/folder/query")
    Observable<KarResponseInfo<List<FavoriteBean>>> queryFavoriteList(
            @Header("tcl") String tcl,
            @Query("mAppKey") String mAppKey,
            @Query("x") byte x);

    /**
     * 按收藏夹查询收藏audio列表
     *
     * @param tcl      信息标识
     * @param udid     设备标识
     * @param type     查询收藏列表类型
     * @param uidList  由多个 uid 拼接而成的字符串
     * @param folderID 收藏夹 ID
     */
    @GET("v3/favo/query")
    Observable<KarResponseInfo<Map<String, List<FavoriteAudio>>>> queryFavoriteAudioList(@Header("tcl") String tcl,
                                                                                         @Query("udid") String udid,
                                                                                         @Query("dAppKey") String dAppKey,
                                                                                         @Query("userType") String userType,
                                                                                         @Query("cts") String cts,
                                                                                         @Query("type") String type,
                                                                                         @Query("uidList") String uidList,
                                                                                         @Query("folderID") int folderID);

    /**
     * Compared with queryFavoriteStatus on v2/favo/query/one, this v1 call is a POST with tcl in
     * the query and the key dAppkey. The v2 call is a GET with tcl as a header and the key
     * dAppKey.
     */
    @POST("v1/favo/query/one")
    Observable<KarResponseInfo> isFavorite(@Query("tcl") String tcl,
                                           @Query("udid") String udid,
                                           @Query("dAppkey") String dAppKey,
                                           @Query("id") String id,
                                           @Query("type") String type);

    /**
     * 查询收藏状态
     */
    @GET("v2/favo/query/one")
    Observable<KarResponseInfo> queryFavoriteStatus(
            @Header("tcl") String tcl,
            @Query("udid") String udid,
            @Query("dAppKey") String dAppKey,
            @Query("id") String fid,
            @Query("type") String type);

    /**
     * Overloads the v2 delFavor below. Java tells them apart by the fifth and sixth parameter
     * types: String fID and rp here, long fID and int folderID there. Passing a long ID and an int
     * folder therefore selects the v2 path.
     */
    @POST("v1/favo/delete")
    Observable<KarResponseInfo> delFavor(@Query("tcl") String tcl,
                                         @Query("uid") String uid,
                                         @Query("dAppkey") String appKey,
                                         @Query("userType") int userType,
                                         @Query("fID") String fId, @Query("rp") String rp);

    /**
     * Follows the same favoInfo-in-query pattern as addFavor, but on the v3 path with tcl as a
     * header. Retrofit leaves out a header whose value is null.
     */
    @POST("v3/favo/add")
    Observable<KarResponseInfo> addAudioToFolder(@Header("tcl") String tcl,
                                                 @Query("favoInfo") String jsonString,
                                                 @Query("udid") String udid,
                                                 @Query("dAppKey") String dAppKey);

    /**
     * fID is a long and folderID an int, so both are always sent. The destination travels as the
     * to string, whose format is decided by the server.
     */
    @POST("v1/favo/move")
    Observable<KarResponseInfo> moveAudio(@Header("tcl") String tcl,
                                          @Query("uid") String uid,
                                          @Query("dAppKey") String appKey,
                                          @Query("userType") String userType,
                                          @Query("fID") long fId,
                                          @Query("folderID") int folderID,
                                          @Query("to") String to);

    /**
     * Compared with the v1 overload, this delete drops rp, adds an int folderID and sends tcl as a
     * header.
     */
    @POST("v2/favo/delete")
    Observable<KarResponseInfo> delFavor(@Header("tcl") String tcl,
                                         @Query("uid") String uid,
                                         @Query("dAppKey") String appKey,
                                         @Query("userType") int userType,
                                         @Query("fID") long fId,
                                         @Query("folderID") int folderID);

}
