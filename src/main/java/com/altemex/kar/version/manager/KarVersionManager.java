/*
 * Fetches app version data from the server with GET requests whose URLs are built from the account
 * and appkey stored in shared preferences. Each reply is parsed into a KarResponseInfo envelope,
 * and only its result field is returned. Both methods return the string that getSyn returns, then
 * parse it. Any exception, including one from a null parsed reply, is printed and turned into a
 * null return.
 */
package com.altemex.kar.version.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.version.bean.VersionInfo;

import java.lang.reflect.Type;
import java.util.List;

@Deprecated
public class KarVersionManager implements VersionManager {

    private Context mContext;

    public KarVersionManager(Context context) {
        this.mContext = context;
    }

    @Override
    public List<VersionInfo> queryVersionList() {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // This type query parameter is fixed at 2 for every list query.
        int type = 2;
        String params = String.format("/v1/app/version/query/all?appkey=%s&ka=%s&type=%s", SharedPreferencesHelper.getAppkey(mContext), karAccount, type);
        try {
            String jsonResult = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + params);
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
            // build a List of VersionInfo inside the envelope; a plain class literal would lose
            // the element type.
            Type listType = new TypeToken<KarResponseInfo<List<VersionInfo>>>(){}.getType();
            KarResponseInfo<List<VersionInfo>> responseInfo = (KarResponseInfo<List<VersionInfo>>) JsonTool.fromJson(jsonResult, listType);
            // If the body parses to null, getResult throws NullPointerException, and the catch
            // below turns that into a null return.
            return responseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure callers get null, not an empty list, so they must check for null before
            // iterating.
            return null;
        }
    }

    @Override
    public String queryVersionUpdate(int versionId) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // Unlike the list query, this URL sends no appkey and no type, only the account and the
        // version id.
        String params = String.format("/v1/app/version/query/specific?ka=%s&versionID=%s", karAccount, versionId);
        try {
            String jsonResult = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + params);
            Type stringType = new TypeToken<KarResponseInfo<String>>(){}.getType();
            KarResponseInfo<String> responseInfo = (KarResponseInfo<String>) JsonTool.fromJson(jsonResult, stringType);
            return responseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
