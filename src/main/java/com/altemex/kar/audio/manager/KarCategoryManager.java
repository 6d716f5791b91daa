/*
 * Fetches the category list from the queryTagList endpoint with a synchronous post, returning
 * Category objects or null. It reads the stored account, app key and udid, builds a TCL object
 * from them, and sends the values both in the URL and in the posted form. The "result" array is
 * parsed element by element; any exception along the way is printed and yields null.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Category;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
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
public class KarCategoryManager implements CategoryManager {

    private static final String TAG = KarCategoryManager.class.getSimpleName();
    private final Context mContext;

    public KarCategoryManager(Context context) {
        this.mContext = context;
    }

    public List<Category> queryCategoryListByType(CategoryType categoryType) {
        String type = "";
        // categoryType must not be null, since the switch is outside the try. CATEGORY maps to
        // "category", any other value leaves type empty, and category is always sent empty.
        switch (categoryType) {
            case CATEGORY:
                type = "category";
                break;
            default:
                break;
        }
        final String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        final String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        final String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> paramsList = new ArrayList<>();
        paramsList.add(ka);
        paramsList.add(dAppkey);
        paramsList.add("");
        paramsList.add(type);
        // udid is the fifth list entry and goes into the form, but the URL built below does not
        // carry it.
        paramsList.add(udid);

        Map<String, String> params = new ArrayMap<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramsList);
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("ka", ka);
        params.put("dAppkey", dAppkey);
        params.put("category", "");
        params.put("type", type);
        params.put("udid", udid);
        String url = String.format(KarConstants.SERVER_DOMAIN + "/v3/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s",
                tcl.getToken(), type, "", ka, dAppkey);
        String result = null;
        List<Category> categoryList;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT, url, params);
            Log.d(TAG, "queryCategoryListByType:" + result);
            // Unlike KarAlbumManager's parser, "result" is read directly as an array, not as an
            // object holding "list". If it is not an array, getJSONArray throws JSONException; the
            // inner catch prints it and the method falls through to null.
            if (result.contains("result")) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    JSONArray resultObj = obj.getJSONArray("result");
                    int length = resultObj.length();
                    categoryList = new ArrayList<>();
                    Category category;
                    for (int i = 0; i < length; i++) {
                        JSONObject itemObj = resultObj.getJSONObject(i);
                        category = JsonParseUtil.json2Object(itemObj.toString(), Category.class);
                        categoryList.add(category);
                    }
                    // A present but empty array returns an empty list rather than null.
                    return categoryList;
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
