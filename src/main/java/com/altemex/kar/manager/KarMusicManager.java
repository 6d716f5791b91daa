/*
 * Builds and sends the remote requests for audio browsing, playback control, favorites, play
 * lists, search and album purchase. Each method returns an Observable made by passing the
 * KarMusicService call to the inherited observe method. Most methods follow one pattern: fetch the
 * TCL object for the stored Context, compute a signature from selected request values and store it
 * on that object, serialize the object to JSON as device info, then pass that JSON with the single
 * values to the matching service method. The signature has to be set before serialization, because
 * the JSON captures the object as it is at that moment. A few methods only fix an argument and
 * delegate to another method here.
 */
package com.altemex.kar.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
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
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.manager.Service.KarMusicService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps no request data in fields besides the Context and the service proxy. Each call asks
 * TCLUtil for the TCL object again instead of holding it in a field.
 */
public class KarMusicManager extends ObserverLoader {
    /**
     * List ids that queryAudioListByType sends as listId. queryCurrentPlayList passes TYPE_CURRENT
     * (1), and the String-paged queryFavoriteAudioList passes TYPE_HISTORY (3).
     */
    private static final int TYPE_CURRENT = 1;
    private static final int TYPE_HISTORY = 3;
    private static final int TYPE_FAVORITE = 3;
    /**
     * Command codes sent as the last argument of controlAudio. Each playback or volume method
     * below sends exactly one of them; for example, pause sends 6.
     */
    private static final int COMMAND_NEXT = 1;
    private static final int COMMAND_PREV = 2;
    private static final int COMMAND_VOLUME_UP = 3;
    private static final int COMMAND_VOLUME_DOWN = 4;
    private static final int COMMAND_RESUME = 5;
    private static final int COMMAND_PAUSE = 6;

    /**
     * Read only to look up the TCL object through TCLUtil.getTCLInstance at the start of each
     * request.
     */
    private Context context;
    /**
     * Retrofit proxy built once in the constructor; every request method goes through it.
     */
    private KarMusicService musicservice;

    public KarMusicManager(Context context) {
        this.context = context;
        musicservice = RetrofitManager.getInstance().create(KarMusicService.class);
    }

    /**
     * The signature covers account, pageType, content and app key in that order. The service
     * receives account, device JSON and key, then content before pageType, so the call order
     * differs from the signing order.
     */
    public Observable<KarResponseInfo<MainCategoryListBean>> getPageContent(String pageType, String content) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), pageType, content, tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.getPageContent(tcl.getKarAccount(), deviceInfo, tcl.getdAppkey(), content, pageType));
    }

    /**
     * Sends token, account, udid and key straight from the TCL object with no signature step. The
     * service takes curPage and pageSize before orderType and albumId.
     */
    public Observable<KarAlbumResponseInfo> getAudioList(long albumId, int orderType, int curPage, int pageSize) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.getAudioList(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), curPage, pageSize, orderType, albumId));
    }

    /**
     * Unsigned, like getAudioList. The service receives orderType and playlistId before
     * playTimePos, audioId and playPos, which is not this method's parameter order.
     */
    public Observable<KarResponseInfo> playAudioV2(long audioId, long playlistId, int orderType, int playPos, int playTimePos) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.playAudioV2(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), orderType, playlistId, playTimePos, audioId, playPos));
    }

    /**
     * Sends the caller's token in place of tcl.getToken(), with account, key and udid ahead of it.
     * The response body is typed as PlaySource.
     */
    public Observable<KarResponseInfo<PlaySource>> playAudioV3(long audioId, long playlistId, int orderType, int playPos, int playTimePos, String token) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.playAudioV3(tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(), token, orderType, playlistId, playTimePos, audioId, playPos));
    }

    /**
     * The six control methods differ only in the command code. Each sends token, account, udid and
     * key without setting a signature.
     */
    public Observable<KarResponseInfo> playNext() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.controlAudio(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), COMMAND_NEXT));

    }

    public Observable<KarResponseInfo> playPre() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.controlAudio(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), COMMAND_PREV));
    }

    public Observable<KarResponseInfo> resume() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.controlAudio(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), COMMAND_RESUME));
    }

    public Observable<KarResponseInfo> pause() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.controlAudio(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), COMMAND_PAUSE));
    }

    public Observable<KarResponseInfo> volumeUp() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.controlAudio(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), COMMAND_VOLUME_UP));
    }

    public Observable<KarResponseInfo> volumeDown() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.controlAudio(tcl.getToken(), tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), COMMAND_VOLUME_DOWN));
    }

    /**
     * Takes the flag as given: true calls addFavor for the audio, false calls delFavor.
     */
    public Observable<KarResponseInfo> setFavorite(Audio audio, boolean nowIsFavor) {
        return nowIsFavor ? addFavor(audio) : delFavor(audio);
    }

    /**
     * Tests the flag negated, unlike the Audio overload. false calls addFavor with the type and
     * folder, and true calls delFavor with the folder id.
     */
    public Observable<KarResponseInfo> setFavorite(MusicCommonInfo musicCommonInfo, int folder_id, String type, boolean nowIsFavor) {
        return !nowIsFavor ? addFavor(musicCommonInfo, type, folder_id) : delFavor(musicCommonInfo, folder_id);
    }

    /**
     * Signs audio id, udid, the fixed user type "1", an empty folder and the key. The request
     * sends the same values, with the id made a string by concatenation and the folder left as an
     * empty string.
     */
    private Observable<KarResponseInfo> delFavor(Audio audio) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(audio.getAudioId()), tcl.getUdid(), "1", "", tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.delFavor(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), 1, audio.getAudioId() + "", ""));
    }

    /**
     * Same shape as the Audio variant, but the id comes from getfID and the folder id is signed as
     * text while being sent as an int.
     */
    private Observable<KarResponseInfo> delFavor(MusicCommonInfo musicCommonInfo, int folder_id) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(musicCommonInfo.getfID()), tcl.getUdid(), "1", String.valueOf(folder_id), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.delFavor(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), 1, musicCommonInfo.getfID(), folder_id));
    }

    /**
     * Signs account, title, audio id, udid, "1", type "tb", an empty folder and the key. The body
     * comes from getFavorInfo with folder -1, so no folder id is set on it.
     */
    private Observable<KarResponseInfo> addFavor(Audio audio) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), audio.getTitle(), String.valueOf(audio.getAudioId()), tcl.getUdid(), "1", "tb", "", tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.addFavor(deviceInfo, getFavorInfo(audio, tcl.getUdid(), "tb", -1), tcl.getUdid(), tcl.getdAppkey()));
    }

    /**
     * Changes the caller's MusicCommonInfo in place (user type 1, uid, type, and folder unless -1)
     * before serializing it, so the passed object keeps these values after the call.
     */
    private Observable<KarResponseInfo> addFavor(MusicCommonInfo musicCommonInfo, String type, int folder_id) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), musicCommonInfo.getName(), String.valueOf(musicCommonInfo.getfID()), tcl.getUdid(), "1", type, String.valueOf(folder_id), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        musicCommonInfo.setUserType(1);
        musicCommonInfo.setUid(tcl.getUdid());
        musicCommonInfo.setType(type);
        // -1 means no folder: the folder field is left as it was instead of being set to -1.
        if (folder_id != -1) {
            musicCommonInfo.setFolderID(folder_id);
        }
        // Posts to addAudioToFolder, while the Audio overload posts to addFavor.
        return observe(musicservice.addAudioToFolder(deviceInfo, JsonParseUtil.object2Json(musicCommonInfo), tcl.getUdid(), tcl.getdAppkey()));
    }

    /**
     * Builds a new MusicCommonInfo from the audio's title and id with user type 1 and the given
     * uid and type, and returns its JSON. For example, folderId -1 leaves the folder field unset,
     * while 7 sets it to 7.
     */
    private String getFavorInfo(Audio audio, String uid, String type, int folderId) {
        String name = audio.getTitle();
        long fId = audio.getAudioId();
        MusicCommonInfo musicCommonInfo = new MusicCommonInfo();
        musicCommonInfo.setName(name);
        musicCommonInfo.setType(type);
        musicCommonInfo.setfID(fId);
        musicCommonInfo.setUserType(1);
        musicCommonInfo.setUid(uid);
        if (folderId != -1) {
            musicCommonInfo.setFolderID(folderId);
        }
        return JsonParseUtil.object2Json(musicCommonInfo);
    }

    /**
     * 是否在默认文件夹的收藏列表中
     */
    public Observable<KarResponseInfo> isFavorite(String uid, String fid) {
        // Signs udid, the passed uid, fid and key. The passed uid is sent separately from the
        // device udid.
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), uid, fid, tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.isFavorite(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), uid, fid));
    }


    /**
     * Same signing order as isFavorite, with id and type in place of uid and fid.
     */
    public Observable<KarResponseInfo> queryFavoriteStatus(String id, String type) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), id, type, tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryFavoriteStatus(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), id, type));
    }

    /**
     * 查询指定默认文件夹收藏音频列表
     */
    public Observable<KarResponseInfo<Map<String, List<FavoriteAudio>>>> queryFavoriteAudioList(int pageIndex) {
        // No page size is given here. The folder argument is fixed to "1" and the uid to an empty
        // string. The uids list holds only this device's udid and is sent as a JSON array.
        TCL tcl = TCLUtil.getTCLInstance(context);
        List<String> uids = new ArrayList<>();
        uids.add(tcl.getUdid());
        // Signature order is udid, page index, "1", empty uid, key. The service receives "1"
        // before the page index.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), String.valueOf(pageIndex), String.valueOf(1), "", tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryFavoriteAudioList(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), String.valueOf(1), String.valueOf(pageIndex), "", JsonParseUtil.object2Json(uids)));
    }

    /**
     * 查询默认文件夹列表
     */
    public Observable<KarResponseInfo<List<FavoriteBean>>> queryFavoriteList(byte containAudio) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        List<String> uids = new ArrayList<>();
        uids.add(tcl.getUdid());
        // The signature covers just containAudio as decimal text (1 becomes "1") and the key. The
        // request carries no separate udid.
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(containAudio), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryFavoriteList(deviceInfo, tcl.getdAppkey(), containAudio));
    }

    /**
     * 查询指定默认文件夹收藏音频列表
     */
    public Observable<KarResponseInfo<Map<String, List<FavoriteAudio>>>> queryFavoriteAudioList(int pageIndex, int pageSize, String uid) {
        // Extends the single-argument variant with pageSize and a caller uid. pageSize is appended
        // last in both the signature and the service call.
        TCL tcl = TCLUtil.getTCLInstance(context);
        List<String> uids = new ArrayList<>();
        uids.add(tcl.getUdid());
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), String.valueOf(pageIndex), String.valueOf(1), uid, tcl.getdAppkey(), String.valueOf(pageSize)));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryFavoriteAudioList(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), String.valueOf(1), String.valueOf(pageIndex), uid, JsonParseUtil.object2Json(uids), pageSize));
    }

    /**
     * 移动收藏音频
     */
    public Observable<KarResponseInfo> moveAudio(long source_folderId, int dest_folderId, String uid) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // The source folder is a long and the destination an int. Both are signed as text with the
        // uid and a fixed "1", and the service receives that "1" before the folder ids.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), String.valueOf(source_folderId), String.valueOf(dest_folderId), uid, String.valueOf(1), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.moveAudio(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), String.valueOf(1), source_folderId, dest_folderId, uid));
    }

    /**
     * 查询当前播放列表
     */
    public Observable<KarResponseInfo<AudioListsBean>> queryCurrentPlayList(String pageSize, String pageNo) {
        // Delegates with list id 1. Note the argument order is pageSize then pageNo.
        return queryAudioListByType(TYPE_CURRENT, pageSize, pageNo);
    }

    /**
     * 查询收藏列表
     */
    public Observable<KarResponseInfo<AudioListsBean>> queryFavoriteAudioList(String pageSize, String pageNo) {
        // Delegates with TYPE_HISTORY, whose value is 3.
        return queryAudioListByType(TYPE_HISTORY, pageSize, pageNo);
    }

    /**
     * 查询历史播放列表
     */
    public Observable<KarResponseInfo<List<PlayListAudio>>> queryHistoryAudioList(String pageIndex, String pageSize) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // The udid is signed twice at the start, followed by account, "1", an empty string and the
        // key. The service gets pageSize before pageIndex, the reverse of this method's parameter
        // order.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), tcl.getUdid(), tcl.getKarAccount(), String.valueOf(1), "", tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryHistoryAudioList(deviceInfo, tcl.getUdid(), tcl.getdAppkey(), tcl.getKarAccount(), String.valueOf(1), "", String.valueOf(pageSize), String.valueOf(pageIndex), tcl.getUdid()));
    }

    /**
     * The whole request is a single JSON string. Key "tcl" holds the signed TCL object, and key
     * "data" holds resourceId, dAppkey and udid as strings. For id 42, data carries resourceId
     * "42".
     */
    public Observable<KarResponseInfo<AudioDetailInfo>> getAudioDetailInfo(long resourceId) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), String.valueOf(resourceId), tcl.getdAppkey()));
        Map<String, String> extMap = new ArrayMap<>();
        extMap.put("resourceId", String.valueOf(resourceId));
        extMap.put("dAppkey", tcl.getdAppkey());
        extMap.put("udid", tcl.getUdid());
        Map<String, Object> map = new ArrayMap<>();
        // The signature was set above, before the object goes into the map, so the serialized map
        // carries it.
        map.put("tcl", tcl);
        map.put("data", extMap);
        return observe(musicservice.getAudioDetailInfo(JsonParseUtil.object2Json(map)));
    }


    /**
     * 获取搜索列表
     */
    public Observable<KarResponseInfo<SearchResultInfo>> getSearchList(String query, int page, int pageSize) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // The search type is fixed to "audio" in both the signature and the call. querySearchList
        // uses "album" with a different signing order.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), String.valueOf(pageSize), String.valueOf(page), "audio", query, tcl.getKarAccount(), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.getSearchList(deviceInfo, tcl.getdAppkey(), tcl.getKarAccount(), "audio", query, String.valueOf(pageSize), String.valueOf(page), tcl.getUdid()));
    }


    /**
     * 获取热门列表
     */
    public Observable<KarResponseInfo<List<Audio>>> getHotList(String type, String id) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Signs only id, type and account, with no app key, and the call sends no key either.
        tcl.setSignature(SignatureUtil.getSignature(tcl, id, type, tcl.getKarAccount()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.getHotList(deviceInfo, tcl.getKarAccount(), id, type));
    }

    /**
     * 获取热词、标签
     */
    public Observable<KarResponseInfo<HotWordsResult>> getHotWords(int count) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Wraps the TCL object and a data map of count and the fixed type "child" into one JSON
        // string, like getAudioDetailInfo, but no setSignature call is made here.
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("count", count);
        paramsMap.put("type", "child");
        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", tcl);
        map.put("data", paramsMap);
        return observe(musicservice.getHotWords(JsonParseUtil.object2Json(map)));
    }

    /**
     * 查询最近搜索
     */
    public Observable<KarResponseInfo<List<String>>> queryRecentSearch(int pageCount, int pageIndex) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Signs page index, then count, account and key. The service also receives the index
        // before the count.
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(pageIndex), String.valueOf(pageCount), tcl.getKarAccount(), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryRecentSearch(deviceInfo, tcl.getKarAccount(), tcl.getdAppkey(), String.valueOf(pageIndex), String.valueOf(pageCount)));
    }

    /**
     * 删除最近搜索
     */
    public Observable<KarResponseInfo>  deleteRecentSearch(String parames) {
        // Delegates with all set to false, which is sent as the text "false".
        return deleteRecentSearch(parames, false);
    }

    /**
     * 删除最近搜索
     */
    public Observable<KarResponseInfo>  deleteRecentSearch(String parames, boolean all) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // The flag is signed and sent as "true" or "false" via String.valueOf, after the parames
        // string.
        tcl.setSignature(SignatureUtil.getSignature(tcl, parames, String.valueOf(all), tcl.getKarAccount(), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.deleteRecentSearch(deviceInfo, tcl.getKarAccount(), tcl.getdAppkey(), parames, String.valueOf(all)));
    }

    /**
     * 点击跳转
     */
    public Observable<KarResponseInfo> jumpToPlay(int playPosition) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // An empty string leads the signature and is also sent as the last service argument. The
        // position travels as decimal text.
        tcl.setSignature(SignatureUtil.getSignature(tcl, "", String.valueOf(playPosition), tcl.getKarAccount(), tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.jumpToPlay(deviceInfo, tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), String.valueOf(playPosition), ""));
    }

    public Observable<KarResponseInfo<KarResponseInfo<Map<Integer, String>>>> queryDataSource() {
        // Unsigned; only the account is sent. The response nests a second KarResponseInfo around a
        // map from integer keys to strings.
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(musicservice.queryDataSource(tcl.getKarAccount()));
    }

    /**
     * pageNo is passed to the service before pageSize. String.valueOf turns a null value into the
     * text "null" rather than failing.
     */
    public Observable<KarResponseInfo<AudioListsBean>> queryAudioListByType(int listId, String pageSize, String pageNo) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Signs udid twice, then account, listId, "1", "0", an empty string and the key. For
        // example, queryCurrentPlayList("20", "1") sends listId "1", page "1" and size "20".
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getUdid(), tcl.getUdid(), tcl.getKarAccount(), String.valueOf(listId), String.valueOf(1), String.valueOf(0), "", tcl.getdAppkey()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryAudioListByType(deviceInfo, tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), String.valueOf(1), String.valueOf(0), String.valueOf(listId), String.valueOf(pageNo), String.valueOf(pageSize), "", tcl.getUdid()));

    }

    public Observable<KarResponseInfo<MainCategoryListBean>> queryAlbumListByCategoryName(String categoryName) {
        // Fixes the section type to "subCategory" and uses the category name as the section title.
        return queryAlbumListBySectionInfo(categoryName, "subCategory");
    }

    public Observable<KarResponseInfo<MainCategoryListBean>> queryAlbumListByAlbumType(String albumType) {
        // Leaves the title empty and sends the album type as the section type.
        return queryAlbumListBySectionInfo("", albumType);
    }

    public Observable<KarResponseInfo<MainCategoryListBean>> queryAlbumListBySectionInfo(String sectionTitle, String sectionType) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Signing order is account, title, type, key. The service takes title and type first and
        // the device JSON last.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), sectionTitle, sectionType, tcl.getdAppkey()));
        String tcl_string = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryAlbumListByCategoryName(sectionTitle, sectionType, tcl.getdAppkey(), tcl.getKarAccount(), tcl_string));
    }

    public Observable<KarResponseInfo<SearchResultInfo>> querySearchList(String query, int page, int pageSize) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String type = "album";
        // Signs account, key, udid, the fixed type "album", the query, then pageSize before page.
        // The service takes query and paging first.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(), type, query, String.valueOf(pageSize), String.valueOf(page)));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.querySearchList(query, page, pageSize, type, tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), deviceInfo));
    }

    public Observable<KarResponseInfo<AlbumDetail>> queryAlbumContent(String id) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String type = "album";
        // Signs the same first four values as querySearchList, followed by the album id, which the
        // service receives first.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(), type, id));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryAlbumContent(id, tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), deviceInfo));
    }

    public Observable<KarResponseInfo<AlbumAlreadyBuy>> queryAlbumContentAlreadyBuy(int pageIndex, int pageSize) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Page index and size are signed as text but sent as ints ahead of the identity values.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(), String.valueOf(pageIndex), String.valueOf(pageSize)));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.queryAlbumContentAlreadyBuy(pageIndex, pageSize, tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), deviceInfo));
    }

    public Observable<KarResponseInfo> requestBuyAlbum(String id, String payInfo) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // The pay info string is signed and sent unchanged. It comes ahead of the id in the
        // service call, the reverse of the signing order.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid(), id, payInfo));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.requestBuyAlbum(payInfo, id, tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), deviceInfo));
    }

    public Observable<KarResponseInfo<List<Section>>> getSectionList() {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // The signature covers only account, key and udid, the same three values that are sent
        // beside the device JSON.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid()));
        String deviceInfo = JsonParseUtil.object2Json(tcl);
        return observe(musicservice.getSectionList( tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), deviceInfo));
    }

}
