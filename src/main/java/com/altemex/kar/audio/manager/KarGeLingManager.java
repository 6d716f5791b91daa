/*
 * Fetches graded textbook and audio-material data from the server for the current device and
 * account. Each method reads the device appkey, last account and udid from SharedPreferencesHelper
 * and adds its own arguments. It passes an ordered string list to TCLUtil.getTCLInstance and sends
 * the resulting TCL as JSON in the "tcl" form field, next to the same values under named fields.
 * The form is posted with OkHttpUtils.postSyn, whose string reply is read on the calling thread
 * and mapped by JsonTool into a bean. Any exception is printed and turned into a null return, and
 * the Context is the only state kept between calls.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.bean.GelingSoundBooks;
import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class KarGeLingManager implements GeLingManager {

    /**
     * Context from the constructor, used for every preference read, TCL build and HTTP call.
     */
    private Context mContext;
    /**
     * Relative paths appended to KarConstants.SERVER_DOMAIN; the first is used by
     * getAllGeLingIdList and the second by queryBookList, while the other methods write their
     * paths inline.
     */
    private static final String DOMIAN_GET_DEFAULTINFO = "/v2/content/gl/defaultInfo"; //默认信息
    private static final String DOMIAN_GET_BOOKS = "/v2/content/gl/books";             // 书籍目录信息
    /**
     * Only stores the Context; nothing is fetched until a method is called.
     */
    public KarGeLingManager(Context context) {
        this.mContext = context;
    }

    /**
     * Posts account, appkey and udid to the default-info path and returns the parsed
     * GelingGeneralInfo. A reply that yields no object, or one whose getResult() is null, gives
     * null, the same as a caught exception, so callers cannot tell those cases apart.
     */
    @Override
    public GelingGeneralInfo getAllGeLingIdList() {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // This list goes to TCLUtil in exactly this order; reordering or adding entries changes
        // the TCL that is sent, while the form map below carries the same values under names.
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppkey);
        params.add(udid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        String domain = KarConstants.SERVER_DOMAIN + DOMIAN_GET_DEFAULTINFO;
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppkey);
        paramsMap.put("udid", udid);
        // The TCL object is serialized to one JSON string so it can travel as a single form field.
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        String result = "";
        try {
            // An empty tag is passed; any exception from the request or from JsonTool is caught
            // below and yields null.
            result = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + result);
            GelingGeneralInfo parseInfo = (GelingGeneralInfo) JsonTool.fromJson(result, GelingGeneralInfo.class);
            // Requiring a non-null result filters out replies that parse but carry no payload.
            if (parseInfo != null && parseInfo.getResult() != null) {
                return parseInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Posts paging and catalogue filters to the books path. Unlike getAllGeLingIdList, the parsed
     * GeLingBookInfo is returned without checking its content, so a reply with no result still
     * comes back non-null; null means JsonTool produced nothing or an exception was caught.
     */
    @Override
    public GeLingBookInfo queryBookList(int grade, int phase, int subject, int pageSize, int pageIndex, String versionId, int semesterId) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // TCL input order is account, appkey, pageIndex, pageSize, phase, subject, grade,
        // versionId, semesterId, udid, which is not the order of the method arguments; keep it
        // when adding fields. A null versionId is added as null both here and in the map.
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppkey);
        params.add(String.valueOf(pageIndex));
        params.add(String.valueOf(pageSize));
        params.add(String.valueOf(phase));
        params.add(String.valueOf(subject));
        params.add(String.valueOf(grade));
        params.add(versionId);
        params.add(String.valueOf(semesterId));
        params.add(udid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppkey);
        paramsMap.put("pageIndex", String.valueOf(pageIndex));
        paramsMap.put("pageSize", String.valueOf(pageSize));
        // The int arguments go out under server names: phase as phaseId, subject as subjectId and
        // grade as gradeId.
        paramsMap.put("phaseId", String.valueOf(phase));
        paramsMap.put("subjectId", String.valueOf(subject));
        paramsMap.put("gradeId", String.valueOf(grade));
        paramsMap.put("versionId", versionId);
        paramsMap.put("semesterId", String.valueOf(semesterId));
        paramsMap.put("udid", udid);
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));

        String domain = KarConstants.SERVER_DOMAIN + DOMIAN_GET_BOOKS;
        String result = "";
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + result);
            GeLingBookInfo parseInfo = (GeLingBookInfo) JsonTool.fromJson(result, GeLingBookInfo.class);
            return parseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the material menu for the given source from initMaterialMenu. The generic reply type
     * is handed to JsonTool as a TypeToken so Gson can build KarResponseInfo holding a
     * GelingSoundMenuBean instead of untyped maps; the cast itself is unchecked.
     */
    @Override
    public KarResponseInfo<GelingSoundMenuBean> getTitles(int source) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppkey);
        params.add(udid);
        params.add(String.valueOf(source));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        String domain = KarConstants.SERVER_DOMAIN + "/v1/content/gl/initMaterialMenu";
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppkey);
        paramsMap.put("udid", udid);
        paramsMap.put("source", String.valueOf(source));
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + result);
            KarResponseInfo<GelingSoundMenuBean> parseInfo = (KarResponseInfo<GelingSoundMenuBean>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<GelingSoundMenuBean>>(){}.getType());
            return parseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the material versions matching the filters. Argument names differ from wire names:
     * volumeType goes out as phaseId, section as gradeId, classIndex as subjectId and branchType
     * as keyword.
     */
    @Override
    public KarResponseInfo<List<GelingSoundVersionBean>> getVersions(int volumeType, int section, int classIndex, String branchType, int source) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // TCL input order is account, appkey, udid, source, then the four filters in argument
        // order; getTerms builds an identical list.
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppkey);
        params.add(udid);
        params.add(String.valueOf(source));
        params.add(String.valueOf(volumeType));
        params.add(String.valueOf(section));
        params.add(String.valueOf(classIndex));
        params.add(branchType);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        String domain = KarConstants.SERVER_DOMAIN + "/v1/content/gl/materialVersion";
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppkey);
        paramsMap.put("udid", udid);
        paramsMap.put("source", String.valueOf(source));
        paramsMap.put("phaseId", String.valueOf(volumeType));
        paramsMap.put("gradeId", String.valueOf(section));
        paramsMap.put("subjectId", String.valueOf(classIndex));
        paramsMap.put("keyword", branchType);
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + result);
            KarResponseInfo<List<GelingSoundVersionBean>> parseInfo = (KarResponseInfo<List<GelingSoundVersionBean>>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<GelingSoundVersionBean>>>(){}.getType());
            return parseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same request as getVersions, field for field, but posted to materialSemester and parsed as a
     * list of GelingSoundSemesterBean; a change to the filter fields has to be made in both
     * methods.
     */
    @Override
    public KarResponseInfo<List<GelingSoundSemesterBean>> getTerms(int volumeType, int section, int classIndex, String branchType, int source) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppkey);
        params.add(udid);
        params.add(String.valueOf(source));
        params.add(String.valueOf(volumeType));
        params.add(String.valueOf(section));
        params.add(String.valueOf(classIndex));
        params.add(branchType);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        String domain = KarConstants.SERVER_DOMAIN + "/v1/content/gl/materialSemester";
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppkey);
        paramsMap.put("udid", udid);
        paramsMap.put("source", String.valueOf(source));
        paramsMap.put("phaseId", String.valueOf(volumeType));
        paramsMap.put("gradeId", String.valueOf(section));
        paramsMap.put("subjectId", String.valueOf(classIndex));
        paramsMap.put("keyword", branchType);
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + result);
            KarResponseInfo<List<GelingSoundSemesterBean>> parseInfo = (KarResponseInfo<List<GelingSoundSemesterBean>>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<GelingSoundSemesterBean>>>(){}.getType());
            return parseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches one page of the material catalogue with a fixed page size of 20. itemsIndex is sent
     * as pageIndex and subTypeId as semesterId; for example itemsIndex 3 and subTypeId 1 send
     * pageIndex=3, semesterId=1, pageSize=20.
     */
    @Override
    public KarResponseInfo<GelingSoundBooks> getBookList(int volumeType, int section, int classIndex, int subTypeId, int versionId, int itemsIndex, String branchType, int source) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // The fixed size goes into both the TCL list and the form, so the two always agree.
        int pageSize = 20;
        // TCL input order: account, appkey, udid, source, volumeType, section, classIndex,
        // versionId, itemsIndex, subTypeId, branchType, pageSize.
        List<String> params = new ArrayList<>();
        params.add(karAccount);
        params.add(dAppkey);
        params.add(udid);
        params.add(String.valueOf(source));
        params.add(String.valueOf(volumeType));
        params.add(String.valueOf(section));
        params.add(String.valueOf(classIndex));
        params.add(String.valueOf(versionId));
        params.add(String.valueOf(itemsIndex));
        params.add(String.valueOf(subTypeId));
        params.add(branchType);
        params.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        String domain = KarConstants.SERVER_DOMAIN + "/v1/content/gl/materialCatelog";
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("karAccount", karAccount);
        paramsMap.put("dAppkey", dAppkey);
        paramsMap.put("udid", udid);
        paramsMap.put("source", String.valueOf(source));
        paramsMap.put("phaseId", String.valueOf(volumeType));
        paramsMap.put("gradeId", String.valueOf(section));
        paramsMap.put("subjectId", String.valueOf(classIndex));
        paramsMap.put("semesterId", String.valueOf(subTypeId));
        paramsMap.put("pageIndex", String.valueOf(itemsIndex));
        paramsMap.put("versionId", String.valueOf(versionId));
        paramsMap.put("pageSize", String.valueOf(pageSize));

        paramsMap.put("keyword", branchType);
        paramsMap.put("tcl", JsonParseUtil.object2Json(tcl));
        String result;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", domain, paramsMap);
            Log.d("tyz123", "result = " + result);
            // Whatever JsonTool produced is returned as is, so an empty payload reaches the caller
            // unchecked.
            KarResponseInfo<GelingSoundBooks> parseInfo = (KarResponseInfo<GelingSoundBooks>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<GelingSoundBooks>>(){}.getType());
            return parseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
