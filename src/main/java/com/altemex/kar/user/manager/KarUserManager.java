/*
 * Wraps the server's user and device-role endpoints. Each call builds a query string, a form map
 * or a JSON body, sends it through OkHttpUtils to KarConstants.SERVER_DOMAIN, and unwraps the
 * KarResponseInfo envelope. Access token, last kar account, device udid and appkey are read from
 * SharedPreferencesHelper on every call rather than cached. The private helpers share the work:
 * post returns the errorCode of a form post, signedTcl turns the values it signs into a JSON TCL
 * block, and response with resultOf build the generic envelope type and pull out its result.
 */
package com.altemex.kar.user.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.altemex.kar.TCL;
import com.altemex.kar.bean.userinfo.UserInfoBean;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.DeviceRoleBean;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户信息管理类. Every call blocks the calling thread; a failed request or an unreadable reply
 * gives null, or -1 for the calls that return the server's errorCode. The Gson type tokens are
 * the nested classes FunctionListType and FunctionDetailType.
 */
@Deprecated
public class KarUserManager {

    /**
     * Used both for the OkHttpUtils calls and for reading the stored credentials.
     */
    private Context mContext;

    public KarUserManager(Context context) {
        mContext = context;
    }

    /**
     * 获取用户信息
     *
     * @param karAccounts kar 账号, sent joined by commas
     */
    public List<UserInfo> getUserInfo(List<String> karAccounts) {
        // TextUtils.join runs outside the try, so a null account list throws NullPointerException
        // to the caller instead of returning null. A list ["a","b"] is sent as karAccount=a,b.
        String params = String.format("/user/login/getui?karAccount=%s&tk=%s", TextUtils.join(",", karAccounts),
                SharedPreferencesHelper.getAccessToken(mContext));
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + params);
            // A null or empty reply makes Gson return null; the getResult or getList call that
            // follows then throws NullPointerException, and the catch turns that into null.
            UserInfoBean bean = resultOf(result, response(UserInfoBean.class));
            return bean.getList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置用户信息: unsigned, the profile goes as one JSON field
     */
    public int setUserInfo(UserInfo userInfo) {
        // A null getter value still goes into the map, but Gson leaves null entries out by
        // default, so an unset profile field is simply absent from the JSON.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token", SharedPreferencesHelper.getAccessToken(mContext));
        map.put("udid", SharedPreferencesHelper.getDeviceUdid(mContext));
        map.put("karAccount", userInfo.getKarAccount());
        map.put("nickName", userInfo.getNickName());
        map.put("birthday", userInfo.getBirthday());
        map.put("eduBackground", userInfo.getEduBackground());
        map.put("gender", userInfo.getGender());
        // The server gets one form field, userInfo, whose value is the JSON text of the map above.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userInfo", JsonTool.toJson(map));
        return post("/user/login/updateui", params);
    }

    /**
     * 更新用户头像 (type 1)
     */
    public int updateUserAvatar(String path) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        ArrayMap<String, String> params = new ArrayMap<>();
        // Signs account, appkey, the empty rp and the type "1", in that order; these are the same
        // values sent below as id, dAppkey, rp and type.
        params.put("tcl", signedTcl(karAccount, dAppkey, "", "1"));
        params.put("type", "1");
        params.put("id", karAccount);
        params.put("dAppkey", dAppkey);
        params.put("rp", "");
        // Maps the multipart part name "file" to the local image path given to postSynWithPic.
        ArrayMap<String, String> filePaths = new ArrayMap<>();
        filePaths.put("file", path);
        try {
            String result = OkHttpUtils.getInstance().postSynWithPic(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/user/login/avatar", params, filePaths);
            // Only the errorCode is kept. A null reply makes fromJson return null, getErrorCode
            // then throws, and the catch maps that to -1.
            return JsonTool.fromJson(result, KarResponseInfo.class).getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 按手机号查找用户
     */
    public List<UserInfo> searchUserInfoByPhoneNumber(String phoneNumber) {
        // Identifies the phone by DeviceInfoUtil's per-install id, not by the stored device udid.
        String params = String.format("/user/search?udid=%s&key=%s", DeviceInfoUtil.getPhoneID(mContext),
                phoneNumber);
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + params);
            UserInfoBean bean = resultOf(result, response(UserInfoBean.class));
            return bean.getList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询设备绑定成员: a JSON body {tcl, data}
     */
    public List<UserInfo> queryUserListByUniqueInfo(String udid, String dAppkey) {
        // Unlike the form calls, this one posts a JSON body, so tcl and data stay nested objects
        // rather than strings: {"tcl":{...},"data":{"udid":...,"dAppkey":...}}.
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        ArrayMap<String, Object> request = new ArrayMap<>();
        // Unsigned TCL, from the one-argument TCLUtil call rather than signedTcl.
        request.put("tcl", TCLUtil.getTCLInstance(mContext));
        request.put("data", data);
        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/v1/deviceAuth/qbindList", JsonParseUtil.object2Json(request));
            // Here the envelope's result is a JSON array, parsed through a runtime-built
            // KarResponseInfo<List<UserInfo>> type.
            return resultOf(result, response(TypeToken.getParameterized(List.class, UserInfo.class).getType()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 管理员解绑成员
     *
     * @return 0 成功
     */
    public int adminUnbind(List<String> karAccounts, String udid, String dAppkey) {
        ArrayMap<String, Object> data = new ArrayMap<>();
        // The whole list goes under one key, so it serializes as a JSON array, e.g. ["a","b"].
        data.put("karAccount", karAccounts);
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        ArrayMap<String, String> params = new ArrayMap<>();
        // Both form fields carry JSON text: tcl holds the unsigned TCL block and data the map
        // above.
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext)));
        params.put("data", JsonParseUtil.object2Json(data));
        return post("/v1/deviceAuth/unbindDevice", params);
    }

    /**
     * 查询是否为当前设备的管理员
     */
    public DeviceRoleBean isDeviceManager() {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        ArrayMap<String, String> params = new ArrayMap<>();
        // Signs account, udid and appkey in that order; note that the form key below is spelled
        // dAppKey, with a capital K.
        params.put("tcl", signedTcl(karAccount, dAppkey, udid));
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        params.put("dAppKey", dAppkey);
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/deviceRole/getRole", params);
            // Null here means the request or parse failed, not that the user lacks the role; only
            // getRole tells 2 from 1.
            return resultOf(result, response(DeviceRoleBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用管理员给的验证码成为设备管理员; a failed request answers errorCode -1 with its reason.
     */
    public KarResponseInfo toBeManager(String checkCode) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        ArrayMap<String, String> params = new ArrayMap<>();
        // Signs account, token and check code in the same order as the fields below.
        params.put("tcl", signedTcl(karAccount, token, checkCode));
        params.put("karAccount", karAccount);
        params.put("token", token);
        params.put("checkCode", checkCode);
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/deviceRole/verifyCheckCode", params);
            // Returns the whole envelope so callers can read errorCode and message. A null reply
            // makes fromJson return null without throwing, so the caller gets null rather than the
            // -1 info.
            return JsonTool.fromJson(result, KarResponseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            KarResponseInfo info = new KarResponseInfo();
            info.setErrorCode(-1);
            // Message may be null when the exception carries none.
            info.setMessage(e.getMessage());
            return info;
        }
    }

    /**
     * 查询功能列表
     *
     * @param imgX 图片规格
     */
    public List<UserFunctionInfo> queryFunctionList(byte imgX, int pageSize, int pageIndex) {
        // Arguments follow the placeholders in order: ka, pageIndex, pageSize, appkey, imgX. %s
        // prints the byte imgX in decimal.
        String params = String.format("/v1/user/help/query/all?ka=%s&pageIndex=%s&pageSize=%s&appkey=%s&imgX=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), pageIndex, pageSize,
                SharedPreferencesHelper.getAppkey(mContext), imgX);
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + params);
            return resultOf(result, new FunctionListType(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询功能详情
     */
    public UserFunctionDetail queryFunctionDetail(int featureID) {
        // featureID matches the featureID field of the UserFunctionInfo items from the list call.
        String params = String.format("/v1/user/help/query/specific?ka=%s&featureID=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext), featureID);
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + params);
            return resultOf(result, new FunctionDetailType(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by setUserInfo and adminUnbind. It form-posts to SERVER_DOMAIN + path and returns the
     * envelope's errorCode; any exception, including the NullPointerException from a null reply,
     * yields -1.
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

    private String signedTcl(String... values) {
        // Copies the varargs into a mutable ArrayList, keeping the caller's order, before TCLUtil
        // gets them. The TCL comes back as JSON text so it fits a form field.
        TCL tcl = TCLUtil.getTCLInstance(mContext, new ArrayList<>(Arrays.asList(values)));
        return JsonParseUtil.object2Json(tcl);
    }

    private static Type response(Type resultType) {
        // Builds KarResponseInfo<resultType> at runtime; for example,
        // response(DeviceRoleBean.class) gives KarResponseInfo<DeviceRoleBean>, so Gson fills
        // result with that class.
        return TypeToken.getParameterized(KarResponseInfo.class, resultType).getType();
    }

    private static <T> T resultOf(String json, Type responseType) {
        // T is unchecked and taken from the caller's target type. If responseType's result is not
        // really T, a ClassCastException appears where the value is used. Null json gives a null
        // envelope, and getResult then throws NullPointerException.
        KarResponseInfo<T> responseInfo = JsonTool.fromJson(json, responseType);
        return responseInfo.getResult();
    }

    /**
     * A named TypeToken subclass keeps the full generic type in its superclass signature, where
     * Gson reads it despite erasure.
     */
    private static class FunctionListType extends TypeToken<KarResponseInfo<List<UserFunctionInfo>>> {

        /**
         * 外部实例
         */
        final KarUserManager outer;

        FunctionListType(KarUserManager outer) {
            super();
            this.outer = outer;
        }
    }

    /**
     * Same pattern for the single-detail envelope that queryFunctionDetail reads.
     */
    private static class FunctionDetailType extends TypeToken<KarResponseInfo<UserFunctionDetail>> {

        /**
         * 外部实例
         */
        final KarUserManager outer;

        FunctionDetailType(KarUserManager outer) {
            super();
            this.outer = outer;
        }
    }
}
