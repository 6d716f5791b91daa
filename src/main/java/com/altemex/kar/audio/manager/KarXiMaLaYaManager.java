/*
 * Requests children's audio content from the server: categories, albums by category, keyword audio
 * search, hot search words and album tracks. The synchronous methods read account and appkey from
 * SharedPreferencesHelper and pass an ordered list to TCLUtil.getTCLInstance. They post a form
 * with the TCL JSON and named fields through OkHttpUtils.postSyn, map the reply with JsonTool and
 * return a non-empty inner list or null. Album tracks instead go out as an asynchronous GET whose
 * reply reaches a UniKarInnerCallback, tagged AUDIOLIST so cancelCallback can cancel them.
 */
package com.altemex.kar.audio.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.bean.XiMaLaYaHotWord;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 喜马拉雅Manager
 */
@Deprecated
public class KarXiMaLaYaManager implements XiMaLaYaManager {

    /**
     * Only state kept; used for preference reads and HTTP calls.
     */
    private Context mContext;
    private static final String TAG = "KarXiMaLaYaManager";
    /**
     * Relative paths, each appended to KarConstants.SERVER_DOMAIN by one method.
     */
    private static final String DOMAIN_GET_CATEGORYS = "/v1/content/xmly/categorys";                // 喜马拉雅分类
    private static final String DOMAIN_GET_ALBUMS = "/v1/content/xmly/albums";                      // 喜马拉雅专辑
    private static final String DOMAIN_GET_HOTWORD = "/v2/hotword/findTop";                          // 热门搜索关键字
    private static final String DOMAIN_SEARCH_CONTENT = "/v2/content/search";                        // 音频、儿歌 搜索
    public KarXiMaLaYaManager(Context context) {
        mContext = context;
    }


    /**
     * Returns the category list, or null when the list is empty or missing or the call fails; a
     * null getResult() throws inside the try and also ends as null.
     */
    @TargetApi(19)
    @Override
    public List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList() {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppKey);
        TCL tclInstance = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppKey);
        paramsMap.put("tcl", JsonParseUtil.object2Json(tclInstance));

        // Sent inside paramsMap together with the form fields; every form-posting method in this
        // class adds the same entry.
        paramsMap.put("Content-Type", "form-data");  // 请求头
        String domain = KarConstants.SERVER_DOMAIN + DOMAIN_GET_CATEGORYS;
        String respond = "";
        try {
            respond = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + respond);
            XiMaLaYaCategoryInfo parseData = (XiMaLaYaCategoryInfo) JsonTool.fromJson(respond, XiMaLaYaCategoryInfo.class);
            if (parseData != null) {
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> list = parseData.getResult().getList();
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns one page of albums for categoryId and type; TCL input order is account, appkey,
     * categoryId, type, pageIndex, pageSize. An empty page gives null rather than an empty list,
     * so callers cannot tell a page with no albums from an error.
     */
    @TargetApi(19)
    @Override
    public List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> queryAlbumsListByCategorys(int type, String categoryId, int pageSize, int pageIndex) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppKey);
        params.add(categoryId);
        params.add(String.valueOf(type));
        params.add(String.valueOf(pageIndex));
        params.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppKey);
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        paramsMap.put("categoryId", categoryId);
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("pageIndex", String.valueOf(pageIndex));
        paramsMap.put("pageSize", String.valueOf(pageSize));

        paramsMap.put("Content-Type", "form-data");  // 请求头
        String domain = KarConstants.SERVER_DOMAIN + DOMAIN_GET_ALBUMS;
        String respond = "";
        try {
            respond = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + respond);
            XiMaLaYaAlbumsInfo parseData = (XiMaLaYaAlbumsInfo) JsonTool.fromJson(respond, XiMaLaYaAlbumsInfo.class);
            if (parseData != null) {
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> list = parseData.getResult().getList();
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches audio by keyword, always with type "audio" and source 1. A non-empty result list is
     * returned; an empty or missing list with errorCode 0 gives a new empty list; anything else,
     * including a nonzero errorCode or an exception, gives null.
     */
    @Override
    public List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> queryAudioListByKeyword(String keyword, int pageSize, int pageIndex) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String dAppKey2 = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        // When the device appkey is null or empty the value from getAppkey is used, and the form
        // makes the same choice, so TCL and form carry one value.
        params.add(TextUtils.isEmpty(dAppKey) ? dAppKey2 : dAppKey);
        params.add(keyword);
        params.add(String.valueOf(pageIndex));
        params.add(String.valueOf(pageSize));
        params.add("audio");
        params.add(String.valueOf(1));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        // This endpoint expects "ka" and "dAppKey" with a capital K, unlike the karAccount and
        // dAppkey names used by the other methods here.
        paramsMap.put("ka", karAccount);
        paramsMap.put("dAppKey", TextUtils.isEmpty(dAppKey) ? dAppKey2 : dAppKey);
        paramsMap.put("keyword", keyword);
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        paramsMap.put("pageIndex", String.valueOf(pageIndex));
        paramsMap.put("pageSize", String.valueOf(pageSize));
        paramsMap.put("type", "audio");
        paramsMap.put("source", String.valueOf(1));

        paramsMap.put("Content-Type", "form-data");  // 请求头
        String domain = KarConstants.SERVER_DOMAIN + DOMAIN_SEARCH_CONTENT;
        String respond = "";
        try {
            respond = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + respond);
            XiMaLaYaAlbumAudioInfo parseData = (XiMaLaYaAlbumAudioInfo) JsonTool.fromJson(respond, XiMaLaYaAlbumAudioInfo.class);
            if (parseData != null) {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> list = parseData.getResult().getResult();
                if (list != null && list.size() > 0) {
                    return list;
                }
                // Example: errorCode 0 with result [] returns an empty list meaning no matches; a
                // nonzero errorCode with the same list falls through to null.
                if (parseData.getErrorCode() == 0) {
                    return new ArrayList<>();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Also reads the access token and udid, then hands every value as a string to getAudioList;
     * this returns at once and the tracks arrive through ximalayaCallback.
     */
    @Override
    public void queryAudioListByAlbumId(String albumId, int pageSize, int pageIndex, int sortType, UniKarInnerCallback ximalayaCallback) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String t = SharedPreferencesHelper.getAccessToken(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        getAudioList(t, String.valueOf(albumId), karAccount, String.valueOf(pageIndex), String.valueOf(pageSize), udid, dAppKey, String.valueOf(sortType), ximalayaCallback);
    }


    /**
     * Builds the queryAlbumContent URL with a query string and starts an asynchronous GET tagged
     * AUDIOLIST. Only the token is URL-encoded; the other values are inserted as given, so
     * characters such as & or = in them would split the query. sortType is sent as "source" and
     * deviceProductId as dAppkey.
     */
    public void getAudioList(String token, String albumId, String karAccount, String pageIndex, String pageSize, String deviceId, String deviceProductId,
                             String sortType, UniKarInnerCallback callback) {
        try {
            // Encoding turns, for example, "a b+c" into "a+b%2Bc" so the token survives in the
            // query string; if the charset were unsupported the raw token would be used.
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String preUrl = "/v3/content/queryAlbumContent";
        // Placeholders are filled in argument order: token, albumId, karAccount, pageIndex,
        // pageSize, deviceProductId, sortType, deviceId.
        String paramsStr = "?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s&source=%s&udid=%s";
        preUrl = preUrl + String.format(paramsStr, token, albumId, karAccount, pageIndex, pageSize, deviceProductId, sortType, deviceId);

        String url = KarConstants.SERVER_DOMAIN + preUrl;
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.AUDIOLIST, "", url, callback);
    }

    /**
     * Cancels every request still carrying the AUDIOLIST tag, which covers each call started by
     * getAudioList.
     */
    public void cancelCallback() {
        OkHttpUtils.getInstance().cancelTag(TAGEnum.AUDIOLIST);
    }

    // 获取热门搜索关键字
    @Override
    public List<String> getHotWordList() {
        // Asks for the top 20 hot words of type "child" with source 1; 20 goes both into the TCL
        // list and into the count field.
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String dAppKey2 = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(TextUtils.isEmpty(dAppKey) ? dAppKey2 : dAppKey);
        params.add("child");
        params.add(String.valueOf(1));
        params.add(String.valueOf(20));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", TextUtils.isEmpty(dAppKey) ? dAppKey2 : dAppKey);
        paramsMap.put("type", "child");
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        paramsMap.put("source", String.valueOf(1));
        paramsMap.put("count", String.valueOf(20));

        paramsMap.put("Content-Type", "form-data");  // 请求头
        String domain = KarConstants.SERVER_DOMAIN + DOMAIN_GET_HOTWORD;
        String respond = "";
        try {
            respond = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + respond);
            XiMaLaYaHotWord parseData = (XiMaLaYaHotWord) JsonTool.fromJson(respond, XiMaLaYaHotWord.class);
            if (parseData != null) {
                // A reply without result throws here and is caught, so it gives null just like an
                // empty word list.
                List<String> list = parseData.getResult().getData();
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
