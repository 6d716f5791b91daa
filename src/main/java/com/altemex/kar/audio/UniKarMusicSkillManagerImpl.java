/*
 * Sends music-skill requests (page content, album audio lists, playback, playlist jumps, player
 * commands, home sections and favorites) to the KAR server and reports their progress and results
 * to one listener. Each public request method emits a begin event, reads the account, token or
 * device id from shared preferences, builds a GET query or a POST form, and hands it to
 * OkHttpUtils with the single inner callback. That inner callback decides success from the
 * response error code, parses lists for page-content and audio-list responses, and forwards the
 * result, error and events to the listener set by setKarCallback. Without a listener, requests
 * still go out but nothing is reported.
 */
package com.altemex.kar.audio;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.kar.client.skill.MusicCommadEnum;
import com.altemex.kar.client.skill.MusicSkillAudioBean;
import com.altemex.kar.client.skill.MusicSkillContentBean;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.client.skill.MusicSkillResult;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class UniKarMusicSkillManagerImpl implements UniKarMusicSkillManager,UniKarCallback{

    /**
     * Used only to read shared preferences and to give OkHttpUtils and TCLUtil a context.
     */
    private Context mContext;
    /**
     * The external listener; it may be null, and every forwarding path checks for that before
     * calling it.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;
    /**
     * One inner callback is shared by all requests, so responses are told apart only by the tag
     * and subTag each request attaches.
     */
    private UniKarMusicSkillcallback uniKarMusicSkillcallback = new UniKarMusicSkillcallback();
    public UniKarMusicSkillManagerImpl(Context context) {
        mContext = context;
    }

    /**
     * 设置 UniKarCallback回调
     */
    @Override
    @Deprecated
    public void setKarCallback(com.altemex.kar.client.UniKarCallback karCallback) {
        // Replaces any earlier listener; requests already in flight report to whichever listener
        // is set when their response arrives.
        mCallback = karCallback;
    }

    /**
     * Posts a tag-list query for one content type and passes that type as the subTag so the
     * response can be matched to it. The content type must not be null, because equals is called
     * on it.
     */
    @Override
    @Deprecated
    public void getPageContent(MusicSkillParams musicSkillParams) {
        String contentType = musicSkillParams.getContentType();
        returnBeginEvent(TAGEnum.PAGECONTENT);
        String category = musicSkillParams.getCategory();
        List<String> paramTcl = new ArrayList<>();
        // The category is kept only for the SUBCATEGORY type; any other type sends an empty
        // category in both the query and the form.
        if(!contentType.equals(ContentTypeEnum.SUBCATEGORY.getName())){
            category = "";
        }
        String lastKarAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // The list order is account, app key, category, type, and this order is what
        // TCLUtil.getTCLInstance receives.
        paramTcl.add(lastKarAccount);
        paramTcl.add(musicSkillParams.getDeviceAppkey());
        paramTcl.add(category);
        paramTcl.add(musicSkillParams.getContentType());

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            // The token goes into a query string, so it is URL-encoded; if encoding throws, the
            // exception is swallowed and the unencoded value is used.
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        }catch (Exception e){}
        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, paramTcl)));
        paramsMap.put("ka", lastKarAccount);
        paramsMap.put("dAppkey", musicSkillParams.getDeviceAppkey());
        paramsMap.put("category", category);
        paramsMap.put("type", musicSkillParams.getContentType());
        // The same account, app key, category and type are sent twice, in the query string and in
        // the POST form.
        OkHttpUtils.getInstance().postAsyn(mContext,TAGEnum.PAGECONTENT,contentType, KarConstants.SERVER_DOMAIN+String.format("/v3/content/queryTagList"+"?t=%s&type=%s&category=%s" +
                "&ka=%s&dAppkey=%s",accessToken,contentType,category,lastKarAccount,
                musicSkillParams.getDeviceAppkey()),paramsMap,uniKarMusicSkillcallback);
    }

    /**
     * Fetches one page of an album's audio with a GET. The device udid comes from shared
     * preferences rather than from the params, and page index and size are turned into text with
     * String.valueOf.
     */
    @Override
    @Deprecated
    public void getAudioList(MusicSkillParams musicSkillParams) {
        returnBeginEvent(TAGEnum.AUDIOLIST);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        }catch (Exception e){}
        String albumId = musicSkillParams.getAlbumId() ;
        String pageIndex = String.valueOf(musicSkillParams.getPageIndex());
        String pageSize = String.valueOf(musicSkillParams.getPageSize());
        String urlPath = String.format("/v3/content/queryAlbumContent"+"?t=%s&albumId=%s" +
                "&ka=%s&pageIndex=%s&pageSize=%s" +
                "&dAppkey=%s&udid=%s",accessToken,albumId,
                SharedPreferencesHelper.getLastKarAccount(mContext),
                pageIndex,pageSize,
                musicSkillParams.getDeviceAppkey(),deviceUdid);
        String url = KarConstants.SERVER_DOMAIN +urlPath;
        // The AUDIOLIST tag makes the inner callback parse the top-level "list" array of the
        // response into MusicSkillAudioBean objects.
        OkHttpUtils.getInstance().getAsyn(mContext,TAGEnum.AUDIOLIST,"",url,uniKarMusicSkillcallback);
    }

    /**
     * Asks the server to play one item with a GET. No access token is sent; playId + "" turns any
     * numeric id into text, and a null id becomes the text "null".
     */
    @Override
    @Deprecated
    public void play(MusicSkillParams musicSkillParams){
        returnBeginEvent(TAGEnum.PLAY_MUSIC);
        String urlPath = String.format("/v1/tb/cp"+"?karAccount=%s&udid=%s&fid=%s&dAppkey=%s"
                ,SharedPreferencesHelper.getLastKarAccount(mContext),musicSkillParams.getDeviceUdid(),
                musicSkillParams.getPlayId()+"",musicSkillParams.getDeviceAppkey());
        String url = KarConstants.SERVER_DOMAIN +urlPath;
        OkHttpUtils.getInstance().getAsyn(mContext,TAGEnum.PLAY_MUSIC,"",url,uniKarMusicSkillcallback);
    }

    /**
     * Posts a jump to one playlist position. The TCL list order is udid, app key, account, index,
     * and the index is also sent as text in the form.
     */
    @Override
    @Deprecated
    public void jumpToPlay(MusicSkillParams musicSkillParams) {
        returnBeginEvent(TAGEnum.JUMP_TO_PLAY);
        List<String> paramTcl = new ArrayList<>();
        String lastKarAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        paramTcl.add(musicSkillParams.getDeviceUdid());
        paramTcl.add(musicSkillParams.getDeviceAppkey());
        paramTcl.add(lastKarAccount);
        paramTcl.add(String.valueOf(musicSkillParams.getJumpIndex()));

        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, paramTcl)));
        paramsMap.put("udid", musicSkillParams.getDeviceUdid());
        paramsMap.put("ka", lastKarAccount);
        paramsMap.put("dAppkey", musicSkillParams.getDeviceAppkey());
        paramsMap.put("index",String.valueOf(musicSkillParams.getJumpIndex()));
        String url = KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/jumpTo";
        OkHttpUtils.getInstance().postAsyn(mContext,TAGEnum.JUMP_TO_PLAY,"",url,
                paramsMap,uniKarMusicSkillcallback);
    }
    /**
     * Sends a player command with a GET. The command from the params must not be null, because
     * getCommand is called on it to get the text placed in the query.
     */
    @Override
    @Deprecated
    public void operateMusic(MusicSkillParams param){
        returnBeginEvent(TAGEnum.OPRATE_MUSIC);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        }catch (Exception e){}
        MusicCommadEnum command = param.getCommand();
        String urlPath = String.format("/inter/player"+"?t=%s&ka=%s&command=%s&udid=%s&dAppkey=%s"
                , accessToken, SharedPreferencesHelper.getLastKarAccount(mContext),
                command.getCommand(),param.getDeviceUdid(),param.getDeviceAppkey());
        String url = KarConstants.SERVER_DOMAIN + urlPath;
      OkHttpUtils.getInstance().getAsyn(mContext,TAGEnum.OPRATE_MUSIC,"",url,uniKarMusicSkillcallback);
    }
    /**
     * Posts a request for home-page sections under the HOMEPAGE_CONTENT tag. The inner callback
     * has no parsing case for that tag, so a successful response reaches the listener with only
     * its raw text set.
     */
    @Override
    @Deprecated
    public void getAlbumList(MusicSkillParams musicSkillParams) {
        returnBeginEvent(TAGEnum.HOMEPAGE_CONTENT);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> tcl = new ArrayList<>();
        tcl.add(ka);
        tcl.add(musicSkillParams.getDeviceAppkey());
        // Here the udid is taken from shared preferences, whereas jumpToPlay and the favorite
        // methods take it from the params.
        tcl.add(udid);
        TCL tclInstance = TCLUtil.getTCLInstance(mContext, tcl);
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("tcl", JsonParseUtil.object2Json(tclInstance));
        arrayMap.put("ka", ka);
        arrayMap.put("dAppkey", musicSkillParams.getDeviceAppkey());
        arrayMap.put("udid", udid);
        Log.d("TEMPLOG", "tcl param = " + JsonParseUtil.object2Json(tclInstance)+", ka = "+ka);
        String url = KarConstants.SERVER_DOMAIN + "/v3/content/querySections";
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.HOMEPAGE_CONTENT, "", url,
                arrayMap , uniKarMusicSkillcallback);
    }

    /**
     * Sends the generic begin event, type 1, through the inner callback's onEvent, which replaces
     * it with the odd request-specific code (4001 to 4017) before forwarding it.
     */
    private void returnBeginEvent(TAGEnum tag){
        KarEvent event = new KarEvent();
        event.setTag(tag);
        // 1: begin event
        event.setEventType(1);
        if(uniKarMusicSkillcallback != null) {uniKarMusicSkillcallback.onEvent(event);}
    }

    /**
     * Sends the generic end event, type 2; onEvent turns it into the even code, one more than the
     * matching begin code. With no listener set, the method returns at once and builds no event.
     */
    private void returnEndEvent(TAGEnum tag) {
        if (mCallback == null) {
            return;
        }
        KarEvent event = new KarEvent();
        event.setTag(tag);
        // 2: end event
        event.setEventType(2);
        uniKarMusicSkillcallback.onEvent(event);
    }

    /**
     * Posts a new favorite. getMusicCommonInfo must not be null, since name, type, user type and
     * fID are read from it. The whole info object is also serialized into the "favoInfo" form
     * field.
     */
    @Override
    @Deprecated
    public void addFavorite(MusicSkillParams param) {
        returnBeginEvent(TAGEnum.ADD_FAVORITE);
        List paramTcl = new ArrayList();
        paramTcl.add(param.getMusicCommonInfo().getName());
        paramTcl.add(param.getMusicCommonInfo().getType());
        paramTcl.add(param.getDeviceUdid());
        paramTcl.add(String.valueOf(param.getMusicCommonInfo().getUserType()));
        // The TCL list order is name, type, udid, user type, fID, app key.
        paramTcl.add(String.valueOf(param.getMusicCommonInfo().getfID()));
        paramTcl.add(String.valueOf(param.getDeviceAppkey()));
        TCL tclInstance = TCLUtil.getTCLInstance(mContext, paramTcl);
        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", JsonParseUtil.object2Json(tclInstance));
        paramsMap.put("favoInfo", JsonParseUtil.object2Json(param.getMusicCommonInfo()));
        paramsMap.put("dAppkey", param.getDeviceAppkey());
        paramsMap.put("udid", param.getDeviceUdid());
        String envKarDomain = KarConstants.SERVER_DOMAIN;
        String urlPathTemplate = "/v2/favo/add";
        String url = envKarDomain + urlPathTemplate;
        OkHttpUtils.getInstance().postAsyn(mContext,TAGEnum.ADD_FAVORITE,"",url,
                paramsMap,uniKarMusicSkillcallback);
    }

    /**
     * Posts a favorite deletion keyed by user type and fID. The device udid is sent under the form
     * key "uid", and the TCL list order is udid, app key, user type, fID.
     */
    @Override
    @Deprecated
    public void deleteFavorite(MusicSkillParams param) {
        returnBeginEvent(TAGEnum.DELETE_FAVORITE);
        List paramTcl = new ArrayList();
        paramTcl.add(param.getDeviceUdid());
        paramTcl.add(param.getDeviceAppkey());
        paramTcl.add(String.valueOf(param.getMusicCommonInfo().getUserType()));
        paramTcl.add(String.valueOf(param.getMusicCommonInfo().getfID()));
        TCL tclInstance = TCLUtil.getTCLInstance(mContext, paramTcl);
        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", JsonParseUtil.object2Json(tclInstance));
        paramsMap.put("uid", param.getDeviceUdid());
        paramsMap.put("dAppkey",param.getDeviceAppkey());
        paramsMap.put("userType",String.valueOf(param.getMusicCommonInfo().getUserType()));
        paramsMap.put("fID",String.valueOf(param.getMusicCommonInfo().getfID()));
        String envKarDomain = KarConstants.SERVER_DOMAIN;
        String urlPathTemplate = "/v1/favo/delete";
        String url = envKarDomain + urlPathTemplate;
        OkHttpUtils.getInstance().postAsyn(mContext,TAGEnum.DELETE_FAVORITE,"",url,
                paramsMap,uniKarMusicSkillcallback);


    }

    /**
     * Posts a favorite query for the current device. The udid is placed in a one-element list so
     * the same list can be added to the TCL values and serialized as a JSON array for "uidList".
     * For example, udid "abc" gives the TCL order abc, app key, user type, size, and uidList
     * ["abc"].
     */
    @Override
    @Deprecated
    public void queryFavorite(MusicSkillParams param) {
        returnBeginEvent(TAGEnum.QUERY_FAVORITE);
        List paramTcl = new ArrayList();
        List paramUidList = new ArrayList();
        paramUidList.add(param.getDeviceUdid());
        paramTcl.addAll(paramUidList);
        paramTcl.add(param.getDeviceAppkey());
        paramTcl.add(String.valueOf(param.getMusicCommonInfo().getUserType()));
        paramTcl.add(String.valueOf(param.getFavoriteSize()));
        TCL tclInstance = TCLUtil.getTCLInstance(mContext, paramTcl);
        ArrayMap paramsMap = new ArrayMap();
        paramsMap.put("tcl", JsonParseUtil.object2Json(tclInstance));
        paramsMap.put("uidList", JsonParseUtil.object2Json(paramUidList));
        paramsMap.put("dAppkey",param.getDeviceAppkey());
        paramsMap.put("userType",String.valueOf(param.getMusicCommonInfo().getUserType()));
        // The requested number of favorites travels under the form key "cts".
        paramsMap.put("cts", String.valueOf(param.getFavoriteSize()));
        String envKarDomain = KarConstants.SERVER_DOMAIN;
        String urlPathTemplate = "/v2/favo/query";
        String url = envKarDomain + urlPathTemplate;
        OkHttpUtils.getInstance().postAsyn(mContext,TAGEnum.QUERY_FAVORITE,"",url,
                paramsMap,uniKarMusicSkillcallback);
    }

    /**
     * Chooses between two requests by album type. A null or empty type sends a v1 album-content
     * GET under the AUDIOLIST tag, so its response is parsed as an audio list. Any other type is
     * delegated to getPageContent, which then needs a content type in the params.
     */
    @Override
    @Deprecated
    public void getAlbumDetail(MusicSkillParams musicSkillParams) {
        // This branch emits no begin event, while the delegated branch emits a PAGECONTENT begin
        // event.
        if(TextUtils.isEmpty(musicSkillParams.getAlbumType())){
            String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
            try {
                accessToken = URLEncoder.encode(accessToken, "UTF-8");
            }catch (Exception e){}
            String urlPathTemplate = "/v1/content/queryAlbumContent";
            String urlPath = String.format(urlPathTemplate+"?t=%s&name=%s&ka=%s&pageIndex=%s&pageSize=%s" +
                            "&dAppkey=%s&albumId=%s",
                    accessToken, musicSkillParams.getAlbumName(),
                    SharedPreferencesHelper.getLastKarAccount(mContext),
                    musicSkillParams.getPageIndex(),musicSkillParams.getPageSize(),
                    musicSkillParams.getDeviceAppkey(), musicSkillParams.getAlbumId());
            String url = KarConstants.SERVER_DOMAIN + urlPath;
            OkHttpUtils.getInstance().getAsyn(mContext,TAGEnum.AUDIOLIST,"",url,uniKarMusicSkillcallback);
        }else{
            getPageContent(musicSkillParams);
        }
    }

    /**
     * Turns raw responses into a result or an error for the listener, and maps generic begin/end
     * events to request-specific codes.
     */
    private class UniKarMusicSkillcallback implements UniKarInnerCallback {
        @Override
        public void onResult(KarResult karResult) {
            TAGEnum tag = karResult.getTag();
            String subTag = karResult.getSubTag();
            String origResult = karResult.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK UniKarMusicSkill innerCallback result = "+origResult);
            // getErrorCode gives an Integer or a String. An Integer 0 or the string "uc_0000"
            // counts as success, and any other value of those two types is copied into the error.
            // A value of any other type leaves success true.
            Object errorCode = ErrorCode.getErrorCode(origResult);
            boolean success = true;
            KarError error = new KarError();
            if (errorCode instanceof Integer) {
                if ((int) errorCode != 0) {
                    error.setErrorCode((Integer) errorCode);
                    error.setErrorMsg(ErrorCode.errorMsg((int) errorCode));
                    success = false;
                }
            } else if (errorCode instanceof String) {
                if (!((String) errorCode).equals("uc_0000")) {
                    error.setUcerrorCode((String) errorCode);
                    error.setErrorMsg(ErrorCode.parseUCErrorMsg(origResult));
                    success = false;
                }
            }
            // Parsing happens only after the server reports success. A parse failure later turns
            // success off again and sets error code 9999.
            if(success){
                MusicSkillResult musicSkillResult = new MusicSkillResult();
                musicSkillResult.setOrigResult(origResult);
                musicSkillResult.setTag(tag);
                musicSkillResult.setSubTag(subTag);
                switch (tag) {
                    case PAGECONTENT:
                        // contains is a plain substring test, so any occurrence of "list" in the
                        // raw text, even inside a value, leads to a parse attempt. Text without it
                        // passes through with no page contents set.
                        if (origResult.contains("list")){
                            try {
                                JSONObject jsonObject = new JSONObject(origResult);
                                // Page contents sit under result.list, and
                                // categoryLayoutLineCounter is required next to them; if it is
                                // missing, getInt throws and the whole response becomes error
                                // 9999.
                                JSONObject result = jsonObject.getJSONObject("result");
                                JSONArray list = result.getJSONArray("list");
                                if (list != null){
                                    int length = list.length();
                                    List<MusicSkillContentBean> musicSkillContentBeanList = new ArrayList<>();
                                    for (int i = 0 ; i < length ; i++){
                                        String objectStr = list.getJSONObject(i).toString();
                                       MusicSkillContentBean entity = JsonParseUtil.json2Object(objectStr,MusicSkillContentBean.class);
                                        musicSkillContentBeanList.add(entity);
                                    }
                                    int layLineCounter = result.getInt("categoryLayoutLineCounter");
                                    musicSkillResult.setCategoryLayoutLineCounter(layLineCounter);
                                    musicSkillResult.setPageContents(musicSkillContentBeanList);
                                }
                            } catch (JSONException e) {
                                Log.e("TEMPLOG", "e = "+e.getMessage());
                                e.printStackTrace();
                                error.setErrorCode(9999);
                                success = false;
                            }
                        }
                        break;
                    // Unlike page content, audio entries are read from a top-level "list" array,
                    // with no "result" wrapper.
                    case AUDIOLIST:
                        if(origResult.contains("list")){
                            try {
                                JSONObject jsonObj = new JSONObject(origResult);
                                JSONArray list = jsonObj.getJSONArray("list");
                                int listLength = list.length();
                                List<MusicSkillAudioBean> musicSkillAudioBeanList = new ArrayList<>();
                                for (int i = 0 ; i < listLength ; i++){
                                    String objectStr = list.getJSONObject(i).toString();
                                    MusicSkillAudioBean bean = JsonParseUtil.json2Object(objectStr,MusicSkillAudioBean.class);
                                    musicSkillAudioBeanList.add(bean);
                                }
                                musicSkillResult.setAudioLists(musicSkillAudioBeanList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                error.setErrorCode(9999);
                                success = false;
                            }
                        }
                        break;
                }
                // On success, the listener gets the result first and then the end event. Both are
                // skipped when no listener is set.
                if(success){
                    if (mCallback != null) {
                        mCallback.onResult(musicSkillResult);
                        returnEndEvent(tag);
                    }
                }else{
                    // A parse failure reports the error but sends no end event, unlike the
                    // server-error branch below.
                    uniKarMusicSkillcallback.onError(error);
                }

            } else {
                // A server-reported error is forwarded and followed by the end event; the end
                // event is dropped when no listener is set.
                uniKarMusicSkillcallback.onError(error);
                returnEndEvent(tag);
            }

        }

        /**
         * Rewrites the generic event type in place before forwarding. For example, a begin event
         * (1) tagged AUDIOLIST becomes 4003, and the end event (2) becomes 4004. Tags not listed,
         * and event types other than 1 and 2, are forwarded unchanged.
         */
        @Override
        public void onEvent(KarEvent karEvent) {
            // maps the generic begin (1) / end (2) event to the request-specific event type
            switch (karEvent.getEventType()){
                case 1:
                    switch (karEvent.getTag()){
                        case PAGECONTENT:
                            karEvent.setEventType(4001);
                            break;
                        case AUDIOLIST:
                            karEvent.setEventType(4003);
                            break;
                        case PLAY_MUSIC:
                            karEvent.setEventType(4005);
                            break;
                        case OPRATE_MUSIC:
                            karEvent.setEventType(4007);
                            break;
                        case HOMEPAGE_CONTENT:
                            karEvent.setEventType(4009);
                            break;
                        case ADD_FAVORITE:
                            karEvent.setEventType(4011);
                            break;
                        case DELETE_FAVORITE:
                            karEvent.setEventType(4013);
                            break;
                        case QUERY_FAVORITE:
                            karEvent.setEventType(4015);
                            break;
                        case JUMP_TO_PLAY:
                            karEvent.setEventType(4017);
                            break;
                    }
                    break;
                case 2:
                    switch (karEvent.getTag()){
                        case PAGECONTENT:
                            karEvent.setEventType(4002);
                            break;
                        case AUDIOLIST:
                            karEvent.setEventType(4004);
                            break;
                        case PLAY_MUSIC:
                            karEvent.setEventType(4006);
                            break;
                        case OPRATE_MUSIC:
                            karEvent.setEventType(4008);
                            break;
                        case HOMEPAGE_CONTENT:
                            karEvent.setEventType(4010);
                            break;
                        case ADD_FAVORITE:
                            karEvent.setEventType(4012);
                            break;
                        case DELETE_FAVORITE:
                            karEvent.setEventType(4014);
                            break;
                        case QUERY_FAVORITE:
                            karEvent.setEventType(4016);
                            break;
                        case JUMP_TO_PLAY:
                            karEvent.setEventType(4018);
                            break;
                    }
                    break;
            }
            // Events are dropped when no listener is set, including begin events sent before
            // setKarCallback is called.
            if (mCallback != null) {
                mCallback.onEvent(karEvent);
            }
        }

        /**
         * Errors are forwarded only when a listener is set; otherwise they are discarded without
         * logging.
         */
        @Override
        public void onError(KarError karError) {
            if (mCallback != null) {
                mCallback.onError(karError);
            }
        }
    }

}
