/*
 * Each public method builds one request with post, report or get and takes the reply text from
 * OkHttpUtils. It turns that text into a value with result, which unwraps the typed result of a
 * KarResponseInfo, or with errorCode. The helpers catch every exception, print it and return null,
 * so a network or parse failure passes upward as null or as -1. GET requests carry their identity
 * values only as query parameters, with no tcl. Preferences are read again on every request, so a
 * change there applies to the next call.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.bean.album.AudioListsBean;
import com.altemex.kar.bean.album.FavoriteAudio;
import com.altemex.kar.bean.album.HotWordsResult;
import com.altemex.kar.bean.album.KarAlbumResponseInfo;
import com.altemex.kar.bean.album.PlayListAudio;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 音频管理, the blocking twin of KarMusicManager: the same endpoints, each call waits for its reply.
 * Account, device and token come from SharedPreferencesHelper; form posts carry a TCL signed over
 * their values in order. A failed request gives null (-1 for int results).
 */
@Deprecated
public class KarAudioManager implements AudioManager {
    /**
     * plType values for the qcpl play-list query: current list 1, favorites 3.
     */
    private static final int TYPE_CURRENT = 1;
    private static final int TYPE_FAVORITE = 3;
    /**
     * command values that control sends to inter/player.
     */
    private static final int COMMAND_NEXT = 1;
    private static final int COMMAND_PREV = 2;
    private static final int COMMAND_VOLUME_UP = 3;
    private static final int COMMAND_VOLUME_DOWN = 4;
    private static final int COMMAND_RESUME = 5;
    private static final int COMMAND_PAUSE = 6;
    /**
     * Used for the preference reads, for building the TCL and for each OkHttpUtils call.
     */
    private Context mContext;

    public KarAudioManager(Context context) {
        mContext = context;
    }

    @Override
    public int resume() {
        // Returns the reply's error code, or -1 when the request or its parsing fails; the other
        // player controls work the same way.
        return control(COMMAND_RESUME);
    }

    @Override
    public int pause() {
        return control(COMMAND_PAUSE);
    }

    @Override
    public int playPre() {
        return control(COMMAND_PREV);
    }

    @Override
    public int playNext() {
        return control(COMMAND_NEXT);
    }

    @Override
    public int jumpToPlay(int index) {
        // The TCL is signed over ka, udid, dAppKey, the index and an empty rp, in that order.
        return errorCode(post("/v2/tb/playlist/jumpTo", "ka", ka(), "udid", udid(), "dAppKey", dAppkey(),
                "index", String.valueOf(index), "rp", ""));
    }

    // 0 表示失败
    @Override
    public int volumeUp() {
        // Error code 0 becomes 1. Any other code, including -1 for a failed request, becomes 0.
        return control(COMMAND_VOLUME_UP) == 0 ? 1 : 0;
    }

    @Override
    public int volumeDown() {
        return control(COMMAND_VOLUME_DOWN) == 0 ? 1 : 0;
    }

    @Override
    public List<Audio> getHotList(String category, String type) {
        // Sent as a form post with a TCL signed over ka, category and type; the method returns
        // null when the request or parsing fails.
        return result(post("/v1/content/hitParade", "ka", ka(), "category", category, "type", type),
                new TypeToken<KarResponseInfo<List<Audio>>>() {
                }.getType());
    }

    @Override
    public List<Audio> getSearchList(String keyword, int pageSize, int pageIndex) {
        // Unwraps two levels: first the KarResponseInfo result, then the list inside
        // SearchResultInfo.
        SearchResultInfo searchResult = result(post("/v2/content/search", "dAppKey", dAppkey(), "ka", ka(),
                "type", "audio", "keyword", keyword, "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize), "udid", udid()),
                new TypeToken<KarResponseInfo<SearchResultInfo>>() {
                }.getType());
        return searchResult == null ? null : searchResult.getResult();
    }

    @Override
    public Audio getAudioDetailInfo(long albumId) {
        // The id goes out as resourceId inside data. The TCL is signed separately over udid, the
        // id and dAppkey, in that order.
        Map<String, Object> data = new ArrayMap<>();
        data.put("resourceId", String.valueOf(albumId));
        data.put("dAppkey", dAppkey());
        data.put("udid", udid());
        return result(report("/v2/audio/getAudioById", data, udid(), String.valueOf(albumId), dAppkey()),
                new TypeToken<KarResponseInfo<Audio>>() {
                }.getType());
    }

    @Override
    public Map<Integer, String> queryDataSource() {
        // A GET with only ka; the result is parsed with the type from AudioMapTypeToken.
        return result(get("/v1/dataSource/query", "ka", ka()), new AudioMapTypeToken(this).getType());
    }

    /**
     * 专辑音频的一页 (v3/content/queryAlbumContent): the reply holds the page under "list".
     */
    @Override
    public List<Audio> queryAudioList(long albumId, int pageIndex, int pageSize) {
        try {
            // Parses the reply as KarAlbumResponseInfo directly instead of going through result. A
            // failed get yields null, and any exception from parsing or from reading the page is
            // caught, so the method returns null.
            KarAlbumResponseInfo page = JsonTool.fromJson(get("/v3/content/queryAlbumContent", "t", token(),
                    "albumId", String.valueOf(albumId), "ka", ka(), "pageIndex", String.valueOf(pageIndex),
                    "pageSize", String.valueOf(pageSize), "dAppkey", dAppkey(), "udid", udid()),
                    KarAlbumResponseInfo.class);
            return page.getList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 播放列表 (v2/tb/playlist/qcpl) of one list type; albumArtist goes as the page size and
     * category as the page number, as in KarMusicManager.queryAudioListByType.
     */
    @Override
    public List<Audio> queryAudioListByType(int type, String albumArtist, String category) {
        // udid is sent twice, as udid and as uid. Every value, including the empty rp, is part of
        // the signature.
        AudioListsBean lists = result(post("/v2/tb/playlist/qcpl", "ka", ka(), "udid", udid(), "dAppkey", dAppkey(),
                "userType", "1", "cts", "0", "plType", String.valueOf(type), "pageNo", category,
                "pageSize", albumArtist, "rp", "", "uid", udid()),
                new TypeToken<KarResponseInfo<AudioListsBean>>() {
                }.getType());
        return lists == null ? null : toAudios(lists.getPlaylst());
    }

    @Override
    public List<Audio> queryAudioListByAlbumName(long albumId) {
        // Always asks for the first page of 20.
        return queryAudioList(albumId, 1, 20);
    }

    @Override
    public List<String> queryRecentSearch(int pageSize, int pageIndex) {
        return result(post("/v1/content/search/query", "ka", ka(), "dAppKey", dAppkey(),
                "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize)),
                new TypeToken<KarResponseInfo<List<String>>>() {
                }.getType());
    }

    /**
     * clear true empties the whole history; false deletes the keyword only.
     */
    @Override
    public int deleteRecentSearch(String keyword, boolean clear) {
        // clear goes out as the string "true" or "false".
        return errorCode(post("/v1/content/search/delete", "ka", ka(), "dAppKey", dAppkey(),
                "keyword", keyword, "clear", String.valueOf(clear)));
    }

    @Override
    public int deleteRecentSearch(String keyword) {
        return deleteRecentSearch(keyword, false);
    }

    @Override
    public List<String> getHotWords(int limit) {
        // count is stored as an Integer, so it is written as a JSON number inside data. No signed
        // values are passed, so the TCL is built from an empty list.
        Map<String, Object> data = new ArrayMap<>();
        data.put("count", limit);
        data.put("type", "child");
        HotWordsResult hotWords = result(report("/v1/hotword/findTop", data),
                new TypeToken<KarResponseInfo<HotWordsResult>>() {
                }.getType());
        return hotWords == null ? null : hotWords.getData();
    }

    @Override
    public List<Audio> queryCurrentPlayList(String albumName, String audioName) {
        // albumName becomes the page size and audioName the page number, so ("20", "1") asks for
        // page 1 of 20.
        return queryAudioListByType(TYPE_CURRENT, albumName, audioName);
    }

    @Override
    public List<Audio> queryFavoriteAudioList(String albumName, String audioName) {
        return queryAudioListByType(TYPE_FAVORITE, albumName, audioName);
    }

    /**
     * true 收藏 (v2/favo/add), false 取消收藏 (v1/favo/delete)
     */
    @Override
    public KarResponseInfo setFavorite(Audio audio, boolean isFavorite) {
        // fid is used only by the delete branch.
        String fid = String.valueOf(audio.getAudioId());
        String reply;
        if (isFavorite) {
            // The add request carries a MusicCommonInfo as JSON with type "tb" and userType 1,
            // while the delete request sends an empty folderID.
            MusicCommonInfo info = new MusicCommonInfo();
            info.setName(audio.getTitle());
            info.setType("tb");
            info.setfID(audio.getAudioId());
            info.setUserType(1);
            info.setUid(udid());
            reply = post("/v2/favo/add", "favoInfo", JsonParseUtil.object2Json(info), "udid", udid(), "dAppkey", dAppkey());
        } else {
            reply = post("/v1/favo/delete", "udid", udid(), "dAppkey", dAppkey(), "userType", "1", "fID", fid, "folderID", "");
        }
        // A failed request gives null; otherwise the whole reply is parsed as an untyped
        // KarResponseInfo.
        return reply == null ? null : JsonTool.fromJson(reply, KarResponseInfo.class);
    }

    @Override
    public boolean isFavorite(String albumName, String audioName) {
        // Returns true only for error code 0, so a failed request (-1) reads as not favorited.
        // albumName is sent as uid and audioName as fid.
        return errorCode(post("/v1/favo/query/one", "udid", udid(), "dAppkey", dAppkey(), "uid", albumName,
                "fid", audioName)) == 0;
    }

    @Override
    public boolean isFavorite(Audio audio) {
        // Uses the device udid as uid and the audio id as fid.
        return isFavorite(udid(), String.valueOf(audio.getAudioId()));
    }

    /**
     * 播放历史 (v2/tb/playlist/query); the two values are the page size and the page number.
     */
    @Override
    public List<Audio> queryHistoryAudioList(String albumName, String audioName) {
        List<PlayListAudio> history = result(post("/v2/tb/playlist/query", "udid", udid(), "dAppkey", dAppkey(),
                "ka", ka(), "userType", "1", "rp", "", "pageNo", audioName, "pageSize", albumName, "uid", udid()),
                new TypeToken<KarResponseInfo<List<PlayListAudio>>>() {
                }.getType());
        // toAudios passes null through, so a failed query returns null.
        return toAudios(history);
    }

    /**
     * 收藏列表 (v2/favo/query) of this robot from the time cts on, every folder together.
     */
    @Override
    public List<Audio> queryFavoriteAudioList(int cts) {
        Map<String, List<FavoriteAudio>> favorites = result(post("/v2/favo/query", "udid", udid(), "dAppkey", dAppkey(),
                "userType", "1", "cts", String.valueOf(cts), "rp", "",
                "uidList", JsonParseUtil.object2Json(Arrays.asList(udid()))),
                new TypeToken<KarResponseInfo<Map<String, List<FavoriteAudio>>>>() {
                }.getType());
        if (favorites == null) {
            return null;
        }
        List<Audio> audios = new ArrayList<>();
        // Folder keys are dropped and all entries are flattened in the map's iteration order. Only
        // the id, title and image are copied, so every other Audio field keeps its default.
        for (List<FavoriteAudio> folder : favorites.values()) {
            for (FavoriteAudio favorite : folder) {
                Audio audio = new Audio();
                audio.setAudioId(favorite.getfID());
                audio.setTitle(favorite.getName());
                audio.setImgUrl(favorite.getImgUrl());
                audios.add(audio);
            }
        }
        return audios;
    }

    @Override
    public List<Audio> queryFavoriteAudioListV2(int musicInfoMode) {
        // Passes musicInfoMode through as cts.
        return queryFavoriteAudioList(musicInfoMode);
    }

    @Override
    public int playAudio(long albumId, long audioId, int musicInfoMode) {
        // The account goes out under the key karAccount here, not ka.
        return errorCode(get("/v1/tb/cp", "karAccount", ka(), "udid", udid(), "fid", String.valueOf(audioId),
                "dAppkey", dAppkey(), "albumId", String.valueOf(albumId), "plType", String.valueOf(musicInfoMode)));
    }

    @Override
    public KarResponseInfo playAudioV2(long albumId, long audioId, int musicInfoMode, int action, int position) {
        // action is sent as source and position as index, along with the token t.
        String reply = get("/v2/tb/cp", "t", token(), "karAccount", ka(), "udid", udid(), "dAppkey", dAppkey(),
                "plType", String.valueOf(musicInfoMode), "fid", String.valueOf(audioId), "index", String.valueOf(position),
                "albumId", String.valueOf(albumId), "source", String.valueOf(action));
        return reply == null ? null : JsonTool.fromJson(reply, KarResponseInfo.class);
    }

    // 播放控制 (inter/player)
    private int control(int command) {
        // A GET, so the token and identity travel as query parameters and no TCL is built.
        return errorCode(get("/inter/player", "t", token(), "ka", ka(), "udid", udid(), "dAppkey", dAppkey(),
                "command", String.valueOf(command)));
    }

    /**
     * Null in gives null out, and an empty list gives an empty list; each entry is converted with
     * toAudio.
     */
    private List<Audio> toAudios(List<PlayListAudio> playList) {
        if (playList == null) {
            return null;
        }
        List<Audio> audios = new ArrayList<>();
        for (PlayListAudio playListAudio : playList) {
            audios.add(playListAudio.toAudio());
        }
        return audios;
    }

    /**
     * 表单提交: the given key/value pairs plus a TCL signed over the values in their order.
     */
    private String post(String path, String... keyValues) {
        // keyValues alternates key and value, so an odd count throws on i + 1. For ("ka", "a",
        // "index", "3"), the signed values are [a, 3] and the form gets ka, index and tcl. With a
        // duplicate key, the last value wins in the form, but both values are signed.
        List<String> values = new ArrayList<>();
        ArrayMap<String, String> params = new ArrayMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.add(keyValues[i + 1]);
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // Put after the caller's pairs, so a caller key named tcl is replaced.
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, values)));
        try {
            return OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + path, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * reportJsonStr = {"tcl": TCL signed over the given values, "data": data}
     */
    private String report(String path, Map<String, Object> data, String... signed) {
        // The TCL object and data go in together and are serialized into one JSON string, sent as
        // the only form field.
        Map<String, Object> reportInfo = new ArrayMap<>();
        reportInfo.put("tcl", TCLUtil.getTCLInstance(mContext, new ArrayList<>(Arrays.asList(signed))));
        reportInfo.put("data", data);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportInfo));
        try {
            return OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + path, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String get(String path, String... query) {
        // addQueryParameter percent-encodes each value; pairs follow the same key-then-value
        // layout as post.
        HttpUrl.Builder url = HttpUrl.parse(KarConstants.SERVER_DOMAIN + path).newBuilder();
        for (int i = 0; i < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        try {
            return OkHttpUtils.getInstance().getSyn(mContext, "", url.build().toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The result of a KarResponseInfo reply of the given type; null when the reply is missing or bad.
    private <T> T result(String reply, Type type) {
        // The cast to T is unchecked and relies on the TypeToken passed in. A null reply, a bad
        // reply or a missing result all end as null.
        try {
            KarResponseInfo<T> response = JsonTool.fromJson(reply, type);
            return response.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int errorCode(String reply) {
        try {
            // A failed request, an unparseable reply and a server code of -1 all return -1 and
            // cannot be told apart.
            return JsonTool.fromJson(reply, KarResponseInfo.class).getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private String ka() {
        // Read fresh on each call, so nothing is cached in this object.
        return SharedPreferencesHelper.getLastKarAccount(mContext);
    }

    private String udid() {
        return SharedPreferencesHelper.getDeviceUdid(mContext);
    }

    private String dAppkey() {
        return SharedPreferencesHelper.getDeviceAppkey(mContext);
    }

    private String token() {
        return SharedPreferencesHelper.getAccessToken(mContext);
    }
}
