/*
 * Fetches album lists, search results, album detail and bought albums, and sends purchase
 * requests, by synchronous posts to endpoints under KarConstants.SERVER_DOMAIN. Each public method
 * reads the stored account and device app key (most also the udid) from SharedPreferencesHelper
 * and passes an ordered list of those values to TCLUtil.getTCLInstance. It then puts that object's
 * JSON plus the plain values into a form map and posts it with OkHttpUtils.postSyn. The three
 * queryTagList calls decode through parseResult; the rest use JsonTool with a KarResponseInfo type
 * token. Any exception inside a method's try is printed and becomes a null return, so callers must
 * handle null.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.AlbumAlreadyBuy;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class KarAlbumManager implements AlbumManager {
    private static final String TAG = KarAlbumManager.class.getSimpleName();
    /**
     * The only state; used to read stored values and handed to TCLUtil and OkHttpUtils on every
     * call.
     */
    private Context mContext;

    public KarAlbumManager(Context context) {
        this.mContext = context;
    }

    /**
     * 通过分类名称，获取专辑列表
     *
     * @param categoryName 分类名称
     * @return 专辑列表
     */
    public List<Album> queryAlbumListByCategoryName(String categoryName) {
        // Read fresh on each call, so a change of stored account or app key applies to the next
        // request without creating a new manager.
        final String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        final String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        // TCLUtil receives the values in this exact order: ka, app key, category, "subCategory".
        // Each method builds its own list with its own order, so keep a method's list in step with
        // the values it sends in params.
        List<String> paramsList = new ArrayList<>();
        paramsList.add(ka);
        paramsList.add(dAppkey);
        paramsList.add(categoryName);
        paramsList.add("subCategory");

        Map<String, String> params = new ArrayMap<>();
        // The TCL object and its token are obtained before the try, so an exception from TCLUtil
        // or getToken reaches the caller instead of becoming null.
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("ka", ka);
        params.put("dAppkey", dAppkey);
        params.put("category", categoryName);
        params.put("type", "subCategory");
        // The %s placeholders are filled here; the same values also travel in params.
        String url = String.format(KarConstants.SERVER_DOMAIN + "/v3/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s",
                tcl.getToken(), "subCategory", categoryName, ka, dAppkey);
        String result;
        try {
            // Example: categoryName "music" posts to SERVER_DOMAIN +
            // "/v3/content/queryTagList?t=<token>&type=subCategory&category=music&ka=<ka>&dAppkey=<appkey>",
            // with those values also in the form; String.format inserts them without URL encoding.
            result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT, url, params);
            Log.d(TAG, "queryAlbumListByCategoryName: " + result);
            // parseResult yields null when the body lacks "result" or fails to parse, and that
            // falls through to the final null. A null body makes result.contains throw, and the
            // catch also ends in null.
            List<Album> albums = parseResult(result);
            if (albums != null) {
                return albums;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 通过专辑类别，获取专辑列表
     *
     * @param albumType 专辑类别
     * @return 专辑列表
     */
    public List<Album> queryAlbumListByAlbumType(AlbumType albumType) {
        String type = "";
        // albumType must not be null: switching on null throws NullPointerException outside the
        // try. BANNER becomes "banner"; any other value would leave type as the empty string.
        switch (albumType) {
            case BANNER:
                type = "banner";
                break;
            default:
                break;
        }
        final String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        final String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> paramsList = new ArrayList<>();
        paramsList.add(ka);
        paramsList.add(dAppkey);
        // Category is sent empty for type-based queries, both in the list given to TCLUtil and in
        // the form.
        paramsList.add("");
        paramsList.add(type);

        Map<String, String> params = new ArrayMap<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("ka", ka);
        params.put("dAppkey", dAppkey);
        params.put("category", "");
        params.put("type", type);
        // Example: BANNER gives
        // "...queryTagList?t=<token>&type=banner&category=&ka=<ka>&dAppkey=<appkey>".
        String url = String.format(KarConstants.SERVER_DOMAIN + "/v3/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s",
                tcl.getToken(), type, "", ka, dAppkey);
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT, url, params);
            Log.d(TAG, "queryAlbumListByAlbumType: " + result);
            List<Album> albums = parseResult(result);
            if (albums != null) {
                return albums;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 通过专辑版块信息，获取专辑列表
     *
     * @param category category值
     * @param type     type值
     * @return 专辑列表
     */
    public List<Album> queryAlbumListBySectionInfo(String category, String type) {
        // Same request shape as queryAlbumListByCategoryName, except that both category and type
        // come from the caller rather than type being fixed to "subCategory".
        final String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        final String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> paramsList = new ArrayList<>();
        paramsList.add(ka);
        paramsList.add(dAppkey);
        paramsList.add(category);
        paramsList.add(type);

        Map<String, String> params = new ArrayMap<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("ka", ka);
        params.put("dAppkey", dAppkey);
        params.put("category", category);
        params.put("type", type);
        String url = String.format(KarConstants.SERVER_DOMAIN + "/v3/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s",
                tcl.getToken(), type, category, ka, dAppkey);
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT, url, params);
            Log.d(TAG, "queryAlbumListByCategoryName: " + result);
            List<Album> albums = parseResult(result);
            if (albums != null) {
                return albums;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 查询搜素结果列表
     * @param keyword   关键字
     * @param pageSize  pageSize
     * @param pageIndex pageIndex
     * @return 搜素结果列表
     */
    @Override
    public List<Audio> querySearchList(String keyword, int pageSize, int pageIndex) {
        // Search posts to "/v2/content/search" with no query string, so every value travels only
        // in the form, and passes an empty tag instead of TAGEnum.PAGECONTENT.
        String mAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> paramsList = new ArrayList<>();
        // List order is app key, "album", ka, keyword, pageIndex, pageSize, udid. pageIndex comes
        // before pageSize here although the method takes them the other way round; for example
        // pageSize 20 and pageIndex 2 add "2" and then "20".
        paramsList.add(mAppkey);
        paramsList.add("album");
        paramsList.add(ka);
        paramsList.add(keyword);
        paramsList.add(String.valueOf(pageIndex));
        paramsList.add(String.valueOf(pageSize));
        paramsList.add(udid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", mAppkey);
        params.put("ka", ka);
        params.put("type", "album");
        params.put("keyword", keyword);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("udid", udid);
        String url = KarConstants.SERVER_DOMAIN + "/v2/content/search";
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            // The anonymous TypeToken subclass keeps the generic arguments so JsonTool can build
            // KarResponseInfo<SearchResultInfo>. If the wrapper or its result is null, the chained
            // getResult calls throw and the catch returns null.
            KarResponseInfo<SearchResultInfo> gson = JsonTool.fromJson(result, new com.google.gson.reflect.TypeToken<KarResponseInfo<SearchResultInfo>>() {
            }.getType());
            SearchResultInfo searchResultInfo = gson.getResult();
            return searchResultInfo.getResult();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 根据专辑Id，查询专辑详细信息
     *
     * @param albumId 专辑id
     * @return 专辑详情
     */
    @Override
    public AlbumDetail queryAlbumContent(String albumId) {
        // Posts albumId as given to "/album/albumDetail" and returns the wrapper's result without
        // checks, so a response without a result returns whatever getResult holds.
        String mAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> paramsList = new ArrayList<>();
        paramsList.add(mAppkey);
        paramsList.add("album");
        paramsList.add(udid);
        paramsList.add(karAccount);
        paramsList.add(albumId);

        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", mAppkey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        params.put("albumId", albumId);
        String url = KarConstants.SERVER_DOMAIN + "/album/albumDetail";
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            KarResponseInfo<AlbumDetail> gson = JsonTool.fromJson(result, new com.google.gson.reflect.TypeToken<KarResponseInfo<AlbumDetail>>() {
            }.getType());
            AlbumDetail audioInfo = gson.getResult();
            return audioInfo;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 查询分页已购数据
     *
     * @param pageIndex pageIndex
     * @param pageSize pageSize
     * @return 已购数据
     */
    @Override
    public AlbumAlreadyBuy queryAlbumContentAlreadyBuy(int pageIndex, int pageSize) {
        // Paged query of bought albums at "/contentPay/paidAlbumList". The list order is app key,
        // udid, account, pageIndex, pageSize, with no fixed type string.
        String mAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> paramsList = new ArrayList<>();
        paramsList.add(mAppkey);
        paramsList.add(udid);
        paramsList.add(karAccount);
        paramsList.add(String.valueOf(pageIndex));
        paramsList.add(String.valueOf(pageSize));

        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", mAppkey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));

        String url = KarConstants.SERVER_DOMAIN + "/contentPay/paidAlbumList";
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            KarResponseInfo<AlbumAlreadyBuy> gson = JsonTool.fromJson(result, new com.google.gson.reflect.TypeToken<KarResponseInfo<AlbumAlreadyBuy>>() {
            }.getType());
            AlbumAlreadyBuy audioInfo = gson.getResult();
            return audioInfo;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 购买专辑
     *
     * @param contentId 专辑ID
     * @param contentType 购买方式
     * @return 购买信息
     */
    @Override
    public KarResponseInfo requestBuyAlbum(String contentId, String contentType) {
        // Posts contentId and contentType to "/contentPay/buyAsMember" and returns the whole
        // parsed wrapper rather than its result, so callers read the outcome from KarResponseInfo
        // itself.
        String mAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> paramsList = new ArrayList<>();
        paramsList.add(mAppkey);
        paramsList.add(udid);
        paramsList.add(karAccount);
        paramsList.add(contentId);
        paramsList.add(contentType);

        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        Map<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", mAppkey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        params.put("contentId", contentId);
        params.put("contentType", contentType);

        String url = KarConstants.SERVER_DOMAIN + "/contentPay/buyAsMember";
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            KarResponseInfo<AlbumAlreadyBuy> gson = JsonTool.fromJson(result, new com.google.gson.reflect.TypeToken<KarResponseInfo<AlbumAlreadyBuy>>() {
            }.getType());
            return gson;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a JSON object whose "result" object holds a "list" array. contains is a plain
     * substring test, so any body mentioning "result" reaches the parser; a missing key or wrong
     * shape then throws JSONException, which is printed here and ends in null. An empty list gives
     * an empty ArrayList, not null. Exceptions of other types are not caught here and reach the
     * caller's catch.
     */
    private List<Album> parseResult(String result) {
        if (result.contains("result")) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject resultObj = obj.getJSONObject("result");
                JSONArray list = resultObj.getJSONArray("list");
                int length = list.length();
                List<Album> albumList = new ArrayList<>();
                Album album;
                for (int i = 0; i < length; i++) {
                    JSONObject itemObj = list.getJSONObject(i);
                    // Each element is turned back into text and parsed again into Album, so item
                    // keys must match what JsonParseUtil maps onto Album's fields.
                    album = JsonParseUtil.json2Object(itemObj.toString(), Album.class);
                    albumList.add(album);
                }
                return albumList;
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
