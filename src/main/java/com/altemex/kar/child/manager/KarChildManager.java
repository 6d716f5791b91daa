/*
 * Sends child-profile requests to the kar server: deleting a child, updating its fields or its
 * avatar, and paging its tags. Each public method reads the stored kar account, the device appkey
 * or both. It builds a form whose tcl entry comes from signedTcl over those values, and posts it
 * synchronously to KarConstants.SERVER_DOMAIN plus a path. The delete and the field update share
 * post. The avatar upload repeats post's logic inline for a multipart request. The tag query
 * parses its reply with TagListType to get a typed list.
 */
package com.altemex.kar.child.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.google.gson.reflect.TypeToken;
import com.altemex.kar.child.bean.ChildInfo;

/**
 * 宝贝信息管理类. Every call blocks the calling thread and returns the server's errorCode, or -1
 * when the request or its reply fails. The Gson type tokens are the nested classes ChildListType and
 * TagListType.
 */
@Deprecated
public class KarChildManager {

    /**
     * This context is used both for the preference lookups and as the context handed to
     * OkHttpUtils and TCLUtil.
     */
    private Context mContext;

    public KarChildManager(Context context) {
        mContext = context;
    }

    /**
     * The signed values are the account, an empty string and the id. The form sends these same
     * values as ka, rp and childID.
     */
    public int deleteChild(String childID) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", signedTcl(karAccount, "", childID));
        params.put("childID", childID);
        params.put("rp", "");
        params.put("ka", karAccount);
        return post("/v1/child/delete", params);
    }

    /**
     * 更新宝贝信息: the fields go as one JSON field, childInfo
     */
    public int updateChildInfo(String childID, String name, String gender, String birthday, String tag) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // The ka and rp values travel inside the childInfo JSON, so tcl and childInfo are the only
        // top-level form fields.
        ArrayMap<String, String> childInfo = new ArrayMap<>();
        childInfo.put("ka", karAccount);
        childInfo.put("childID", childID);
        childInfo.put("name", name);
        childInfo.put("gender", gender);
        childInfo.put("birthday", birthday);
        childInfo.put("tag", tag);
        childInfo.put("rp", "");
        ArrayMap<String, String> params = new ArrayMap<>();
        // The signature takes its values in this order (account, empty, name, gender, birthday,
        // tag, id), which is not the order of the childInfo keys.
        params.put("tcl", signedTcl(karAccount, "", name, gender, birthday, tag, childID));
        params.put("childInfo", JsonTool.toJson(childInfo));
        return post("/v1/child/update", params);
    }

    /**
     * 更新宝贝头像 (type 3)
     */
    public int updateChildAvatar(String path, String childID) {
        // The avatar call is signed with the device appkey instead of the kar account.
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        ArrayMap<String, String> params = new ArrayMap<>();
        // The same literal "3" goes both into the signature and into the type field below.
        params.put("tcl", signedTcl("3", "", childID, dAppkey));
        params.put("type", "3");
        params.put("id", childID);
        params.put("dAppkey", dAppkey);
        params.put("rp", "");
        ArrayMap<String, String> filePaths = new ArrayMap<>();
        // The image is sent under the multipart key "file". Its value is the local path passed in.
        filePaths.put("file", path);
        try {
            // The upload goes to the user avatar path, with the child's id carried in the id
            // field.
            String result = OkHttpUtils.getInstance().postSynWithPic(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/user/login/avatar", params, filePaths);
            // The raw KarResponseInfo class is enough here, because only errorCode is read.
            return JsonTool.fromJson(result, KarResponseInfo.class).getErrorCode();
        } catch (Exception e) {
            // Any exception from the upload, the parse or the errorCode read ends here as -1.
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 查询宝贝标签
     *
     * @return null 获取错误
     */
    public List<String> queryChildTag(int pageSize, int pageIndex) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        ArrayMap<String, String> params = new ArrayMap<>();
        // The page size and index are turned into strings once for the signature and again for the
        // form, with the same values.
        params.put("tcl", signedTcl(karAccount, String.valueOf(pageSize), String.valueOf(pageIndex), dAppkey));
        params.put("dAppkey", dAppkey);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("ka", karAccount);
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/child/tag/query", params);
            // TagListType supplies the full generic type, so the result comes back as a
            // List<String>. That list is returned as is, so it can be empty even when no exception
            // was thrown.
            KarResponseInfo<List<String>> responseInfo = JsonTool.fromJson(result, new TagListType(this).getType());
            return responseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used by deleteChild and updateChildInfo. It posts the form to SERVER_DOMAIN + path and
     * returns the parsed errorCode, or -1 on any exception.
     */
    private int post(String path, ArrayMap<String, String> params) {
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + path, params);
            return JsonTool.fromJson(result, KarResponseInfo.class).getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Copies the values into a new ArrayList, keeping the order given. It passes that list and the
     * context to TCLUtil, then returns the resulting object as JSON text for the tcl field.
     */
    private String signedTcl(String... values) {
        TCL tcl = TCLUtil.getTCLInstance(mContext, new ArrayList<>(Arrays.asList(values)));
        return JsonParseUtil.object2Json(tcl);
    }

    /**
     * Gson 类型令牌：KarResponseInfo<List<ChildInfo>>
     */
    private static class ChildListType extends TypeToken<KarResponseInfo<List<ChildInfo>>> {
      /**
       * Keeps the enclosing KarChildManager; Gson reads the target type from the TypeToken superclass.
       */
      final KarChildManager manager;

      ChildListType(KarChildManager manager) {
        super();
        this.manager = manager;
      }
    }

    /**
     * Gson 类型令牌：KarResponseInfo<List<String>>
     */
    private static class TagListType extends TypeToken<KarResponseInfo<List<String>>> {
      /**
       * Keeps the enclosing KarChildManager; the token's type comes from the superclass.
       */
      final KarChildManager manager;

      /**
       * queryChildTag creates a new token on each call and passes itself as the manager.
       */
      TagListType(KarChildManager manager) {
        super();
        this.manager = manager;
      }
    }
}
