/*
 * Builds and sends user, child, device-binding, feedback, version and resource requests through a
 * Retrofit-created UserInfoService, returning each call wrapped by the inherited observe(). Most
 * methods follow one pattern: fetch a TCL from TCLUtil with the stored Context, compute a
 * signature over selected request values with SignatureUtil, store it on that TCL, serialize the
 * TCL to JSON, and pass that JSON with the other parameters. Several calls skip signing and send
 * only account, token, key or caller-supplied values. The class keeps no state between calls
 * beyond the service and Context set in the constructor.
 */
package com.altemex.kar.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.userinfo.ChildInfo;
import com.altemex.kar.bean.userinfo.DeviceRoleBean;
import com.altemex.kar.bean.userinfo.UserFunctionDetail;
import com.altemex.kar.bean.userinfo.UserFunctionInfo;
import com.altemex.kar.bean.userinfo.UserInfo;
import com.altemex.kar.bean.userinfo.UserInfoBean;
import com.altemex.kar.bean.userinfo.VersionInfo;
import com.altemex.kar.bean.userinfo.YIfangResultBean;
import com.altemex.kar.manager.Service.UserInfoService;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户信息管理类
 */

public class KarUserInfoManager extends ObserverLoader {
    /**
     * Retrofit proxy created once in the constructor; every request method goes through it.
     */
    private UserInfoService service;
    /**
     * Used only to obtain the TCL from TCLUtil inside the request methods.
     */
    private Context context;

    public KarUserInfoManager(Context context) {
        this.context = context;
        service = RetrofitManager.getInstance().create(UserInfoService.class);
    }

    /**
     * 切换登录的宝贝
     *
     * @param childID 要切换的宝贝ID
     * @return
     */
    public Observable<KarResponseInfo> childLogin(String childID) {
        // The signed values are the account, udid, childID, an empty value and dAppkey, the same
        // ones sent as separate parameters below but in a different order (account, childID, udid,
        // dAppkey, empty).
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(), childID, "", tcl.getdAppkey());
        // Must come before serialization, because object2Json on the next step captures the TCL
        // including this signature.
        tcl.setSignature(sign);

        String tclStr = JsonParseUtil.object2Json(tcl);

        return observe(service.childLogin(tcl.getKarAccount(), childID, tcl.getUdid(), tcl.getdAppkey(), "", tclStr));
    }

    /**
     * 宝贝连接失效
     *
     * @param childID
     */
    public Observable<KarResponseInfo> childLogout(String childID) {
        // Signs and sends exactly the same values as childLogin; only the service endpoint
        // differs.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(), childID, "", tcl.getdAppkey());
        tcl.setSignature(sign);

        String tclStr = JsonParseUtil.object2Json(tcl);
        return observe(service.childLogout(tcl.getKarAccount(), childID, tcl.getUdid(), tcl.getdAppkey(), "", tclStr));
    }

    /**
     * Signs account, name, gender, birthday, tag and an empty value in the same order as the map
     * entries ka through rp below; the map is serialized with JsonTool, while the TCL goes through
     * JsonParseUtil as a separate argument.
     */
    public Observable<KarResponseInfo> addChild(String name, String gender, String birthday, String tag) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl,
                tcl.getKarAccount(),
                name,
                gender,
                birthday,
                tag,
                "");
        tcl.setSignature(sign);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ka", tcl.getKarAccount());
        map.put("name", name);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("tag", tag);
        map.put("rp", "");

        String tclStr = JsonParseUtil.object2Json(tcl);

        return observe(service.addChild(JsonTool.toJson(map), tclStr));
    }

    /**
     * 查询功能列表
     *
     * @param pageSize
     * @param pageNum
     * @param type
     * @return
     */
    public Observable<KarResponseInfo<List<UserFunctionInfo>>> queryFunctionList(byte type, int pageSize, int pageNum) {
        // Unsigned request. The method takes pageSize before pageNum, but the service receives
        // pageNum first, and it uses getAppKey rather than getdAppkey.
        TCL tcl = TCLUtil.getTCLInstance(context);

        return observe(service.queryFunctionList(tcl.getKarAccount(), pageNum, pageSize, tcl.getAppKey(), type));
    }

    /**
     * 查询功能详情
     *
     * @param functionId
     * @return
     */
    public Observable<KarResponseInfo<UserFunctionDetail>> queryFunctionDetail(int functionId) {

        // Unsigned; only the account and function id are sent, with no TCL JSON.
        TCL tcl = TCLUtil.getTCLInstance(context);

        return observe(service.queryFunctionDetail(tcl.getKarAccount(), functionId));
    }

    /**
     * 反馈
     *
     * @return
     */
    public Observable<KarResponseInfo> userFeedback(String userAdvice, int star) {
        // Unlike the other signed calls, the TCL is not sent as its own argument: it is wrapped
        // with the data map into one {tcl, data} object and serialized once. The star count is
        // signed as its decimal string (4 becomes "4"), while the map keeps it as a number.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), userAdvice, String.valueOf(star));
        tcl.setSignature(sign);

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("karAccount", tcl.getKarAccount());
        map.put("advise", userAdvice);
        map.put("starNum", star);

        ArrayMap<String, Object> result = new ArrayMap<>();
        result.put("tcl", tcl);
        result.put("data", map);

        String str = JsonParseUtil.object2Json(result);

        return observe(service.userFeedback(str));
    }

    /**
     * 转移管理员
     *
     * @param newManager
     * @return
     */
    public Observable<KarResponseInfo> toBeManager(String newManager) {
        // Signs account, token and newManager, then sends the same three values plus the TCL JSON.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getToken(), newManager);
        tcl.setSignature(sign);

        String json = JsonParseUtil.object2Json(tcl);

        return observe(service.toBeManager(tcl.getKarAccount(), tcl.getToken(), newManager, json));
    }

    /**
     * 查询是否为设备管理员
     *
     * @return
     */
    public Observable<KarResponseInfo<DeviceRoleBean>> isDeviceManager() {
        // The signed order is account, dAppkey, udid, while the call sends account, udid, dAppkey.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), tcl.getUdid());
        tcl.setSignature(sign);

        String json = JsonParseUtil.object2Json(tcl);

        return observe(service.isDeviceManager(tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), json));
    }

    /**
     * 获取用户信息
     *
     * @param karAccounts
     * @return
     */
    public Observable<KarResponseInfo<UserInfoBean>> getUserInfo(List<String> karAccounts) {
        // Joins the accounts with commas: ["a","b"] builds "a,b," and the substring drops the
        // final comma to give "a,b". The list must be non-empty; for an empty list ka stays "" and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        String ka = "";
        for (String account : karAccounts) {
            ka += (account + ",");
        }
        ka = ka.substring(0, ka.length() - 1);

        TCL tcl = TCLUtil.getTCLInstance(context);

        // Unsigned; the only credential sent is the token from the TCL.
        return observe(service.getUserInfo(ka, tcl.getToken()));
    }

    /**
     * 设置用户信息
     *
     * @return
     */
    public Observable<KarResponseInfo> setUserInfo(UserInfo userInfo) {
        // Unsigned. Token and udid come from the TCL, while the account and profile fields come
        // from userInfo, so the account sent is the one on userInfo.
        TCL tcl = TCLUtil.getTCLInstance(context);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token", tcl.getToken());
        map.put("udid", tcl.getUdid());
        map.put("karAccount", userInfo.getKarAccount());
        map.put("nickName", userInfo.getNickName());
        map.put("birthday", userInfo.getBirthday());
        map.put("eduBackground", userInfo.getEduBackground());
        map.put("gender", userInfo.getGender());

        return observe(service.setUserInfo(JsonTool.toJson(map)));
    }

    /**
     * 更新用户头像
     *
     * @param path
     * @return
     */
    public Observable<KarResponseInfo> updateUserAvatar(String path) {
        // Signs account, dAppkey, an empty value and the literal "1"; the same "1" and empty value
        // are also passed to the service.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getdAppkey(), "", "1");
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);

        File file = new File(path);
        // RequestBody.create with a File reads the file when OkHttp writes the request, so an
        // unreadable path fails at send time rather than here.
        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form part is named "file" and carries the file's own name.
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photoBody);

        return observe(service.updateUserAvatar("1", tcl.getKarAccount(), tcl.getdAppkey(), json, "", photoPart));
    }

    public Observable<KarResponseInfo<UserInfoBean>> searchUserInfoByPhoneNumber(String phoneNumber) {
        // Unsigned; sends the client id from the TCL together with the phone number.
        TCL tcl = TCLUtil.getTCLInstance(context);
        return observe(service.searchUserInfoByPhoneNumber(tcl.getClientId(), phoneNumber));
    }

    /**
     * 成员绑定设备
     *
     * @param udid
     * @param dAppKey
     * @return
     */
    public Observable<KarResponseInfo> bindDeviceByUniqueInfo(String udid, String dAppKey) {
        // The tcl entry holds the already-serialized TCL string, which is serialized again inside
        // the request map. In userFeedback, by contrast, the TCL object itself goes into the map.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), udid, dAppKey);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("karAccount", tcl.getKarAccount());
        map.put("udid", udid);
        map.put("dAppkey", dAppKey);

        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", json);
        request.put("data", map);

        return observe(service.bindDeviceByUniqueInfo(JsonParseUtil.object2Json(request)));
    }

    /**
     * 群组绑定设备
     *
     * @param udid
     * @param dAppKey
     * @return
     */
    public Observable<KarResponseInfo> bindDeviceForGroup(String udid, String dAppKey) {
        // Builds the same signed {tcl, data} request as bindDeviceByUniqueInfo; only the endpoint
        // differs.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), udid, dAppKey);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("karAccount", tcl.getKarAccount());
        map.put("udid", udid);
        map.put("dAppkey", dAppKey);

        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", json);
        request.put("data", map);

        return observe(service.bindDeviceForGroup(JsonParseUtil.object2Json(request)));
    }

    /**
     * 成员解绑设备
     *
     * @param udid
     * @param dAppKey
     * @return
     */
    public Observable<KarResponseInfo> unbindDeviceByUniqueInfo(String udid, String dAppKey) {
        // Same signed {tcl, data} request as the bind methods, sent to the unbind endpoint.
        TCL tcl = TCLUtil.getTCLInstance(context);
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), udid, dAppKey);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("karAccount", tcl.getKarAccount());
        map.put("udid", udid);
        map.put("dAppkey", dAppKey);

        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", json);
        request.put("data", map);

        return observe(service.unbindDeviceByUniqueInfo(JsonParseUtil.object2Json(request)));
    }

    /**
     * 查询设备绑定成员
     *
     * @param udid
     * @param dAppKey
     * @return
     */
    public Observable<KarResponseInfo<List<UserInfo>>> queryUserListByUniqueInfo(String udid, String dAppKey) {
        // No signature is set here. The TCL object itself, not a JSON string, goes into the
        // request, and the whole map is sent as an application/json UTF-8 body instead of a string
        // parameter.
        TCL tcl = TCLUtil.getTCLInstance(context);


        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("udid", udid);
        map.put("dAppkey", dAppKey);

        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", map);


        MediaType type=MediaType.parse("application/json; charset=utf-8");
        RequestBody body=RequestBody.create(type,JsonParseUtil.object2Json(request));

        return observe(service.queryUserListByUniqueInfo(body));
    }

    /**
     * 管理员解绑设备
     *
     * @param karAccounts
     * @param udid
     * @param dAppkey
     * @return
     */
    public Observable<KarResponseInfo> adminUnbind(List<String> karAccounts, String udid, String dAppkey) {
        // Unsigned. karAccounts is put in as the List itself, not as a comma-joined string as in
        // getUserInfo.
        TCL tcl = TCLUtil.getTCLInstance(context);

        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", karAccounts);
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);

        String json = JsonParseUtil.object2Json(data);
        String tclStr = JsonParseUtil.object2Json(tcl);

        return observe(service.adminUnbind(tclStr, json));
    }

    /**
     * Uses no TCL and no signature; token, udid and dAppKey all come from the caller.
     */
    public Observable<KarResponseInfo<String>> getKar(String token, String udid, String dAppKey) {
        return observe(service.getKar(token, udid, dAppKey));
    }

    public Observable<KarResponseInfo> deleteChild(String childID) {
        TCL tcl = TCLUtil.getTCLInstance(context);

        // Signs account, an empty value and childID; the service receives the TCL JSON, childID,
        // the empty value and the account.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), "", childID);
        tcl.setSignature(sign);

        String json = JsonParseUtil.object2Json(tcl);

        return observe(service.deleteChild(json, childID, "", tcl.getKarAccount()));
    }

    /**
     * 更新宝贝信息
     *
     * @param childID
     * @param name
     * @param gender
     * @param birthday
     * @param tag
     * @return
     */
    public Observable<KarResponseInfo> updateChildInfo(String childID, String name, String gender, String birthday, String tag) {
        TCL tcl = TCLUtil.getTCLInstance(context);

        // The signing order is account, empty, name, gender, birthday, tag, childID. This differs
        // from the map order (ka, childID, name, gender, birthday, tag, rp), so reordering one
        // list does not reorder the other.
        String sign = SignatureUtil.getSignature(tcl,
                tcl.getKarAccount(),
                "",
                name,
                gender,
                birthday,
                tag,
                childID);
        tcl.setSignature(sign);

        String tclStr = JsonParseUtil.object2Json(tcl);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ka", tcl.getKarAccount());
        map.put("childID", childID);
        map.put("name", name);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("tag", tag);
        map.put("rp", "");

        return observe(service.updateChildInfo(tclStr, JsonTool.toJson(map)));
    }

    /**
     * 查询宝贝信息列表
     *
     * @return
     */
    public Observable<KarResponseInfo<List<ChildInfo>>> queryChildInfo() {
        // Signs only the account and an empty value, which are the two plain values sent with the
        // TCL JSON.
        TCL tcl = TCLUtil.getTCLInstance(context);

        String sign = SignatureUtil.getSignature(tcl,
                tcl.getKarAccount(),
                "");
        tcl.setSignature(sign);

        String tclStr = JsonParseUtil.object2Json(tcl);

        return observe(service.queryChildInfo(tclStr, "", tcl.getKarAccount()));
    }

    /**
     * 查询所有宝贝标签
     *
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<KarResponseInfo<List<String>>> queryChildTag(int page, int pageSize) {
        TCL t = TCLUtil.getTCLInstance(context);

        // Signs pageSize before page, but the service gets page before pageSize. Both are decimal
        // strings: page 1 with size 20 signs "20" then "1".
        String sign = SignatureUtil.getSignature(t, t.getKarAccount(), String.valueOf(pageSize), String.valueOf(page), t.getdAppkey());
        t.setSignature(sign);

        String tcl = JsonParseUtil.object2Json(t);

        return observe(service.queryChildTag(tcl, t.getdAppkey(), String.valueOf(page), String.valueOf(pageSize), t.getKarAccount()));
    }

    /**
     * 更新宝贝头像
     *
     * @param path
     * @param childID
     * @return
     */
    public Observable<KarResponseInfo> updateChildAvatar(String path, String childID) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Unlike the other signed calls, the signature starts with the literal "3" instead of the
        // account. The same 3 (as String.valueOf(3)) and the empty value are passed to the
        // service.
        String sign = SignatureUtil.getSignature(tcl, "3", "", childID, tcl.getdAppkey());
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);

        File file = new File(path);
        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photoBody);

        return observe(service.updateChildAvatar(json, tcl.getdAppkey(), childID, String.valueOf(3), "", photoPart));
    }

    /**
     * 查询宝贝信息
     *
     * @param childID
     * @return
     */
    public Observable<KarResponseInfo<ChildInfo>> queryChildOne(String childID) {
        TCL tcl = TCLUtil.getTCLInstance(context);

        // Signs the account and childID, the two plain values sent with the TCL JSON.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), childID);
        tcl.setSignature(sign);
        String json = JsonParseUtil.object2Json(tcl);
        return observe(service.queryChildInfoOne(json, childID, tcl.getKarAccount()));
    }

    /**
     * 查询产品号压缩包列表
     *
     * @return
     */
    public Observable<KarResponseInfo<List<VersionInfo>>> queryVersionList() {
        TCL tcl = TCLUtil.getTCLInstance(context);

        // Unsigned; the constant 2 is passed as the first service argument, along with the account
        // and getAppKey.
        return observe(service.queryVersionList(2, tcl.getKarAccount(), tcl.getAppKey()));
    }

    /**
     * 查询固件升级信息
     *
     * @param versionCode
     * @return
     */
    public Observable<KarResponseInfo<String>> queryVersionUpdate(int versionCode) {
        TCL tcl = TCLUtil.getTCLInstance(context);

        // Unsigned; the version code is sent as its decimal string.
        return observe(service.queryVersionUpdate(tcl.getKarAccount(), String.valueOf(versionCode)));
    }

    /**
     * 查询异方资源内容
     *
     * @param serialNumber
     * @return
     */
    public Observable<KarResponseInfo<YIfangResultBean>> queryBookDetailContent(String serialNumber) {
        TCL tcl = TCLUtil.getTCLInstance(context);

        // The signed order account, udid, dAppkey, serialNumber matches the order of the plain
        // parameters sent.
        String sign = SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), serialNumber);
        tcl.setSignature(sign);
        String tclStr = JsonParseUtil.object2Json(tcl);

        return observe(service.queryBookDetailContent(tcl.getKarAccount(), tcl.getUdid(), tcl.getdAppkey(), serialNumber, tclStr));
    }
}
