/*
 * Implements the account operations as signed HTTP requests to the account server and turns each
 * asynchronous reply into events, errors or an AccountResult for the callback set through
 * setKarCallback. Each public request method builds a SignatureBean, passes it to SignatureUtil
 * under an operation key, copies the signed fields into a form map and posts it tagged with a
 * TAGEnum. Every reply arrives in the inner UniKarAccountcallback, which dispatches on that tag.
 * Login is a chain of three requests: the LOGIN reply yields a flushToken, which is exchanged for
 * an accessToken (ACCESSTK), which is sent with the device ID and the mobile saved by login to
 * fetch the account number (LOGIN_KAR). State shared across that chain lives in mobileNum, the two
 * valid-time fields and the tokens stored through SharedPreferencesHelper, so overlapping logins
 * share these fields.
 */
package com.altemex.kar.account;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务端交互进行校验申请accessToken、flushToken等。
 */
@SuppressWarnings("deprecation")
@Deprecated
public class UniKarAccountManagerImpl implements UniKarAccountManager, UniKarCallback {
    /**
     * Used for the device ID, the time offset, token storage and as the context of every request;
     * it is held for the lifetime of this manager.
     */
    private Context mContext;
    /**
     * The caller's callback; it is null until setKarCallback is called, and each delivery checks
     * for null, so results, errors and events arriving before that are not delivered.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;
    /**
     * Receives the reply of every request issued here and also carries begin and end events,
     * translating their codes before they reach mCallback.
     */
    private UniKarAccountcallback innerCallback = new UniKarAccountcallback();
    String mClientId = "";
    /**
     * Set by login and read when the LOGIN_KAR URL is built after the ACCESSTK reply, so it holds
     * the mobile of the most recent login call.
     */
    String mobileNum = "";//手机号码

    /**
     * Set as a string from the ACCESSTK reply's validTime and parsed with Long.parseLong when the
     * LOGIN_KAR reply is turned into a result; the REFRESH_ACCESS case does not update it.
     */
    String accessTKValidTime;//accessToken有效期限时间戳
    /**
     * Set from the LOGIN reply's validTime and reused when the LOGIN_KAR result is built later in
     * the same chain; it is null until the first LOGIN reply arrives.
     */
    String flushTKValidTime;//flushToken有效期限时间戳


    /**
     * Only stores the context; no request is sent, and mCallback stays null until setKarCallback.
     */
    public UniKarAccountManagerImpl(Context context) {
        mContext = context;
    }

    /*
        注册帐号
     */
    @Override
    public void registerAccount(String mobile, String pwd, String verifyCode) {
        // The empty areaCode and codeID -1 make the full overload leave both phoneAreaCode and
        // smsTemplateId out of the request.
        registerAccount(mobile, pwd, verifyCode, "", -1);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void registerAccount(String mobile, String pwd, String verifyCode, String areaCode, int codeID) {
        // Fires event type 1 with REGIST, which the inner callback maps to 1004 before passing it
        // on; the matching end event (1005) comes from the reply handler.
        returnBeginEvent(TAGEnum.REGIST);
        String mUdid = DeviceInfoUtil.getPhoneID(mContext);//手机唯一识别id
        // Server-aligned time in whole seconds: local milliseconds are divided by 1000 with
        // integer division, then the stored offset is subtracted; for example 12345 ms with an
        // offset of 2 gives 12 - 2 = "10".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));//发送请求时的时间戳
        // Only the value returned by CommonUtils.string2md5 goes into the bean and the request,
        // never the raw password.
        String pwdMd5 = CommonUtils.string2md5(pwd);//将密码进行md5加密
        SignatureBean signatureBean = new SignatureBean();
        signatureBean.setSubsystemId("7");//分配给接入方的subsystem 默认为7
        signatureBean.setClientId(mUdid);//接入方的客户端ID,区别于其他客户端，此处为设备ID
        signatureBean.setTimestamp(timestamp);//发送请求时的时间戳,本地系统毫秒数/1000

        signatureBean.setMobileNum(mobile);
        signatureBean.setVeriCode(verifyCode);
        signatureBean.setPassword(pwdMd5);
        // The bean is passed to SignatureUtil under the "case_regeist_account" key, and the
        // returned bean supplies every request field below, so a field set on the bean after this
        // call would not be signed.
        signatureBean = SignatureUtil.getSignature(mContext, "case_regeist_account", signatureBean);
        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("userCell", signatureBean.getMobileNum());
        params.put("phoneCode", signatureBean.getVeriCode());
        params.put("password", signatureBean.getPassword());
        // 增加验证码类型，和区域码
        if (codeID >= 0) {
            // Zero is a valid template ID and is sent as "0"; only negative values, such as the -1
            // default, leave smsTemplateId out.
            params.put("smsTemplateId", String.valueOf(codeID));
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves phoneAreaCode out.
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("phoneAreaCode", areaCode);
        }
        // The reply arrives later in innerCallback.onResult tagged REGIST, whose case extracts
        // userName and passportId from the result object.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REGIST, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/register_user",
                params, innerCallback);
    }

    /**
     * Posts a signed existence check with the mobile in the account field. Unlike most requests
     * here it fires no begin event. Its CHECK_ACCOUNT_EXIST reply falls to the default case, so
     * the raw reply is delivered in an AccountResult, followed by an end event whose type stays 2.
     */
    @Override
    public void checkAccountExist(String mobile) {
        String mUdid = DeviceInfoUtil.getPhoneID(mContext);//手机唯一识别id
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));//发送请求时的时间戳
        SignatureBean signatureBean = new SignatureBean();
        signatureBean.setSubsystemId("7");//分配给接入方的subsystem 默认为7
        signatureBean.setClientId(mUdid);//接入方的客户端ID,区别于其他客户端，此处为设备ID
        signatureBean.setTimestamp(timestamp);//发送请求时的时间戳,本地系统毫秒数/1000

        signatureBean.setMobileNum(mobile);
        signatureBean = SignatureUtil.getSignature(mContext, "check_account_exist", signatureBean);
        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("account", signatureBean.getMobileNum());
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.CHECK_ACCOUNT_EXIST, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/is_user_exist",
                params, innerCallback);
    }

    /*
        获取验证码
     */
    @Override
    public void getVeriCode(String mobile) {
        // Same defaults as the short registerAccount: no template ID and no area code are sent.
        getVeriCode(mobile, "", -1);
    }

    /*
        获取验证码
     */
    @SuppressWarnings("deprecation")
    @Override
    public void getVeriCode(String mobile, String areaCode, int codeID) {
        // Event type 1 with VERICODE is mapped to 1002 by the inner callback; the end event after
        // the reply becomes 1003.
        returnBeginEvent(TAGEnum.VERICODE);
        String mUdid = DeviceInfoUtil.getPhoneID(mContext);//手机唯一识别id
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));//发送请求时的时间戳
        SignatureBean signatureBean = new SignatureBean();
        signatureBean.setSubsystemId("7");//分配给接入方的subsystem 默认为7
        signatureBean.setClientId(mUdid);//接入方的客户端ID,区别于其他客户端，此处为设备ID
        signatureBean.setTimestamp(timestamp);//发送请求时的时间戳,本地系统毫秒数/1000

        signatureBean.setMobileNum(mobile);
        // Only subsystem, client ID, timestamp and mobile are on the bean here; the request fields
        // are read back from the bean signed under "case_get_vericode".
        signatureBean = SignatureUtil.getSignature(mContext, "case_get_vericode", signatureBean);
        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("userCell", signatureBean.getMobileNum());
        if (codeID >= 0) {
            params.put("smsTemplateId", String.valueOf(codeID));
        }
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("phoneAreaCode", areaCode);
        }
        // The VERICODE reply adds nothing to the result: on success the caller gets an
        // AccountResult holding only the raw reply and tag.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.VERICODE, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/send_phone_code",
                params, innerCallback);
    }

    /*
        登录
     */
    @Override
    public void login(String mobile, String pwd) {
        // The begin event uses LOGIN_KAR, the tag of the last request in the login chain, so the
        // caller sees 1000 now and 1001 only after the account number is fetched; the request
        // below is tagged LOGIN instead.
        returnBeginEvent(TAGEnum.LOGIN_KAR);
        String mUdid = DeviceInfoUtil.getPhoneID(mContext);//手机唯一识别id
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));//发送请求时的时间戳

        // Saved for the later LOGIN_KAR request, which puts the mobile in its query string after
        // the access token arrives.
        this.mobileNum = mobile;
        String pwdMd5 = CommonUtils.string2md5(pwd);//将密码进行md5加密
        SignatureBean signatureBean = new SignatureBean();
        signatureBean.setSubsystemId("7");//分配给接入方的subsystem 默认为7
        signatureBean.setClientId(mUdid);//接入方的客户端ID,区别于其他客户端，此处为设备ID
        signatureBean.setTimestamp(timestamp);//发送请求时的时间戳,本地系统毫秒数/1000

        // Login puts the mobile in the bean's account field rather than mobileNum, matching the
        // account request parameter below.
        signatureBean.setAccount(mobile);//登录者帐号

        signatureBean.setPassword(pwdMd5); //用户密码
        signatureBean = SignatureUtil.getSignature(mContext, "case_login", signatureBean);
        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("account", signatureBean.getAccount());
        params.put("password", signatureBean.getPassword());
        Log.d("TEMPLOG", "lonin task 1 ...");
        // Tagged LOGIN, so the reply is handled by the LOGIN case, which stores the flushToken and
        // starts the access-token request instead of answering the caller.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGIN, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/login",
                params, innerCallback);
    }

    @Override
    public void resetPassword(String mobile, String pwd, String verifyCode) {
        // Defaults as in the other short overloads: no template ID and no area code.
        resetPassword(mobile, pwd, verifyCode, "", -1);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void resetPassword(String mobile, String pwd, String verifyCode, String areaCode, int codeID) {
        // Begin event 1006; the end event 1007 follows the reply, whether it succeeds or fails.
        returnBeginEvent(TAGEnum.RESET_PASS);
        String pwdMd5 = CommonUtils.string2md5(pwd);
        String mUdid = DeviceInfoUtil.getPhoneID(mContext);//手机唯一识别id
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));//发送请求时的时间戳
        SignatureBean signatureBean = new SignatureBean();
        signatureBean.setSubsystemId("7");//分配给接入方的subsystem 默认为7
        signatureBean.setClientId(mUdid);//接入方的客户端ID,区别于其他客户端，此处为设备ID
        signatureBean.setTimestamp(timestamp);//发送请求时的时间戳,本地系统毫秒数/1000
        signatureBean.setVeriCode(verifyCode);
        signatureBean.setPassword(pwdMd5);//用户新密码
        signatureBean.setMobileNum(mobile);//需要认证的手机号码
        // The new password's hash, the code and the mobile are all set before signing under
        // "case_reset_passwd".
        signatureBean = SignatureUtil.getSignature(mContext, "case_reset_passwd", signatureBean);
        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("userCell", signatureBean.getMobileNum());
        params.put("phoneCode", signatureBean.getVeriCode());
        params.put("password", signatureBean.getPassword());

        if (codeID >= 0) {
            params.put("smsTemplateId", String.valueOf(codeID));
        }
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("phoneAreaCode", areaCode);
        }
		// Unlike the other account calls this posts to a v1 path; the RESET_PASS reply adds
		// nothing beyond the raw result.
		OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.RESET_PASS, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v1/phone/reset_pwd",
                params, innerCallback);
    }

    /*
        登出
     */
    @Override
    public void exitLogin() {
        // No begin event is fired for logout, and LOGOUT has no mapping in onEvent, so its end
        // event reaches the caller as type 2.
        String mUdid = DeviceInfoUtil.getPhoneID(mContext);//手机唯一识别id
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));//发送请求时的时间戳
        // The stored access token is both signed and sent; the stored tokens are not cleared here
        // or in the LOGOUT case.
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        SignatureBean signatureBean = new SignatureBean();
        signatureBean.setSubsystemId("7");//分配给接入方的subsystem 默认为7
        signatureBean.setClientId(mUdid);//接入方的客户端ID,区别于其他客户端，此处为设备ID
        signatureBean.setTimestamp(timestamp);//发送请求时的时间戳,本地系统毫秒数/1000
        signatureBean.setAccessToken(accessToken);//本地保存的AccessToken
        signatureBean = SignatureUtil.getSignature(mContext, "case_loginout", signatureBean);
        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("accessToken", accessToken);
        Log.d("TEMPLOG", "lonin task 1 ...");
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGOUT, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/logout",
                params, innerCallback);
    }

    @Override
    public void refreshAccessToken() {
        // Begin event 1008; the REFRESH_ACCESS reply yields end event 1009.
        returnBeginEvent(TAGEnum.REFRESH_ACCESS);
        SignatureBean signatureBean = new SignatureBean();

        // Both stored tokens go into the bean before signing, but only the access token is sent as
        // a parameter.
        String flushToken = SharedPreferencesHelper.getFlushToken(mContext);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        signatureBean.setFlushToken(flushToken);
        signatureBean.setAccessToken(accessToken);
        // Only the tokens are set on the bean, so subsystemId, clientId and timestamp in the
        // request are whatever the bean returned by SignatureUtil.getSignature holds.
        signatureBean = SignatureUtil.getSignature(mContext, "case_check_accesstoken", signatureBean);

        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("accessToken", signatureBean.getAccessToken());

        // On success the REFRESH_ACCESS case stores the new access token and returns it with its
        // valid time to the caller.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REFRESH_ACCESS, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/refresh_access_token",
                params, innerCallback);
    }

    /**
     * Replaces any previous callback; later replies, errors and translated events go to the new
     * one.
     */
    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback cb) {
        mCallback = cb;
    }

    /**
     * kar-sdk 第一次KA获取accessToken,获取token成功回调后在onResult里做相应处理
     *
     * @param flushToken
     */
    //2.获取accessToken
    private void getAccessToken(String flushToken, Context context, TAGEnum accessTk, UniKarInnerCallback innerCallback) {
        // Second step of the login chain, called from the LOGIN case with the freshly stored
        // flushToken. Its reply comes back with the given tag (ACCESSTK) to the given callback,
        // where the access token is saved and the account request is sent.
        SignatureBean signatureBean = new SignatureBean();
        signatureBean.setFlushToken(flushToken);
        // As in refreshAccessToken, only the token is set before signing, and the other request
        // fields come from the signed bean.
        signatureBean = SignatureUtil.getSignature(context, "case_get_accesstoken", signatureBean);

        ArrayMap params = new ArrayMap();
        params.put("subsystemId", signatureBean.getSubsystemId());
        params.put("clientId", signatureBean.getClientId());
        params.put("timestamp", signatureBean.getTimestamp());
        params.put("signature", signatureBean.getSignature());
        params.put("flushToken", signatureBean.getFlushToken());

        OkHttpUtils.getInstance().postAsyn(context, accessTk, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/get_access_token",
                params, innerCallback);
    }

    /*
        从结果中获取指定的token
     */
    private String getToken(String result, String TAG) {
        // Returns "" when the reply is not JSON or lacks a result object or the named key, because
        // the JSONException is caught and only printed.
        String tokenValue = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultValue = jsonObject.getJSONObject("result");
            // The key is passed in: "flushToken" for the LOGIN reply and "accessToken" for the
            // ACCESSTK and REFRESH_ACCESS replies.
            tokenValue = resultValue.getString(TAG);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("TEMPLOG", "Kar-SDK getToken tag =  " + TAG);

        return tokenValue;
    }

    /*
    获取 KATokenValidTime
 */
    private String getTokenValidTime(String result) {
        // Reads result.validTime as a string and returns "" on any JSON failure; callers hand the
        // value to Long.parseLong, which throws NumberFormatException for "".
        String tokenValidTime = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultValue = jsonObject.getJSONObject("result");
            tokenValidTime = resultValue.getString("validTime");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("TEMPLOG", "Kar-SDK getTokenValidTime result = " + tokenValidTime);

        return tokenValidTime;
    }


    /*
        获取 KAR账号
     */
    private int getKarAccount(String result) {
        // Reads an integer account from the top level of the reply, not from the result object
        // used by the other getters; it returns 0 when the key is absent or not convertible to an
        // int.
        int karAcount = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            karAcount = jsonObject.getInt("account");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("TEMPLOG", "Kar-SDK getKarAccount = " + karAcount);

        return karAcount;
    }

    /**
     * Returns result.userName for the REGIST reply, or "" when it cannot be read.
     */
    private String getUCAccountUserName(String result) {
        String userName = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultValue = jsonObject.getJSONObject("result");
            userName = resultValue.getString("userName");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("TEMPLOG", "Kar-SDK getUCAccountUserName result = " + userName);

        return userName;
    }

    /**
     * Returns result.passportId for the REGIST reply, or "" when it cannot be read.
     */
    private String getUCAccountPassportId(String result) {
        String passportId = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultValue = jsonObject.getJSONObject("result");
            passportId = resultValue.getString("passportId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("TEMPLOG", "Kar-SDK getUCAccountPassportId result = " + passportId);

        return passportId;
    }

    /**
     * 回调告诉用户 请求发起
     *
     * @param tag
     */
    private void returnBeginEvent(TAGEnum tag) {
        KarEvent karEvent = new KarEvent();
        karEvent.setTag(tag);
        // Type 1 marks a request start; onEvent turns it into a tag-specific code before the
        // caller sees it.
        karEvent.setEventType(1);
        if (innerCallback != null)
            innerCallback.onEvent(karEvent);
    }

    /**
     * 回调告诉用户 请求结束
     *
     * @param tag
     */
    private void returnEndEvent(TAGEnum tag) {
        // The end event (type 2) is only built when a caller callback is set; it still passes
        // through innerCallback so the tag-specific code is applied.
        if (mCallback != null) {
            KarEvent karEvent = new KarEvent();
            karEvent.setTag(tag);
            karEvent.setEventType(2);
            innerCallback.onEvent(karEvent);
        }
    }

    // 此回调给UniKar内部使用
    private class UniKarAccountcallback implements UniKarInnerCallback {

        /**
         * Handles every reply: first decides success or failure from the error code, then acts by
         * tag, either finishing with a result and end event or issuing the next request in the
         * login chain.
         */
        @Override
        public void onResult(KarResult result) {

            // 用于添加到KarResult／KarError，进行判断处理时会使用到
            TAGEnum tag = result.getTag();
            // 服务端返回的原始结果
            String origResult = result.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK innerCallback result tag = " + tag);

            // The code is either an Integer or a String depending on the reply; any other value,
            // including null, matches neither branch and counts as success.
            Object object = ErrorCode.getErrorCode(origResult);
            // 标志是否有错误返回
            boolean isError = false;
            KarError karError = new KarError();
            // 标志流程是否要结束
            boolean shouldEnd = false;

            // Numeric codes succeed only when 0; any other value becomes the error code, with its
            // message from ErrorCode.errorMsg.
            if (object instanceof Integer){
                int errorCode = (int) object;
                if (errorCode != 0){//进行非0判断
                    isError = true;
                    karError.setErrorCode(errorCode);
                    String errorMsg = ErrorCode.errorMsg(errorCode);
                    karError.setErrorMsg(errorMsg);
                }
            }else if (object instanceof String){
                String errorCode = (String) object;
                // String codes succeed only as "uc_0000"; otherwise the code goes in the separate
                // ucerrorCode field and the message is parsed from the raw reply.
                if (!errorCode.equals("uc_0000")){
                    isError = true;
                    karError.setUcerrorCode(errorCode);
                    String errorMsg = ErrorCode.parseUCErrorMsg(origResult);
                    karError.setErrorMsg(errorMsg);
                }
            }

            // On failure no tag case runs, so a failed step in the login chain stops there; for a
            // failed LOGIN or ACCESSTK step the end event keeps type 2, since those tags have no
            // mapping in onEvent.
            if (isError) {

                //错误处理
                innerCallback.onError(karError);
                returnEndEvent(tag);

            } else {
                // 最终返回给用户的结果
                AccountResult callbackResult = new AccountResult();
                // Every successful result carries the raw reply and its tag, whatever the case
                // adds.
                callbackResult.setOrigResult(origResult);
                callbackResult.setTag(tag);

                // 返回给UC包装服务中心或者uniKar自有服务中心的结果
                switch (tag) {
                    // Last step of login: the tokens and valid times stored by the earlier LOGIN
                    // and ACCESSTK steps are combined with the account number from this reply into
                    // the single result the caller receives.
                    case LOGIN_KAR:
                        // 点击登录后，返回给UniKar自有服务中心的结果
                        // 标识要获取数据
                        int karAccount = getKarAccount(result.getOrigResult());

                        // 将kar帐号保存到本地
                        SharedPreferencesHelper.setLastKarAccount(mContext, String.valueOf(karAccount));
                        // 将kar帐号添加到返回结果
                        callbackResult.setKarAccount(karAccount);
                        // 将flushToken添加到返回结果
                        callbackResult.setFlushToken(SharedPreferencesHelper.getFlushToken(mContext));
                        // flushTKValidTime was set by the LOGIN step of this chain; parsing throws
                        // NumberFormatException if that reply carried no validTime.
                        callbackResult.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        // 将accessToken添加到返回结果
                        callbackResult.setAccessToken(SharedPreferencesHelper.getAccessToken(mContext));
                        callbackResult.setAccessTKValidTime(Long.parseLong(accessTKValidTime));
                        // 本次流程已结束
                        shouldEnd = true;
                        break;

                    case VERICODE:
                        // 点击获取验证码后，返回给UC包装服务中心的结果
                        // 因为UC包装服务中心没有要添加到返回结果中的内容，此处不做任何处理

                        // 本次流程已结束
                        shouldEnd = true;
                        break;

                    // The REGIST reply's userName and passportId are copied into the result; each
                    // is "" when missing.
                    case REGIST:
                        // 点击注册后，返回给UC包装服务中心的结果
                        callbackResult.setUserName(getUCAccountUserName(origResult));
                        callbackResult.setPassportId(getUCAccountPassportId(origResult));
                        // 本次流程已结束
                        shouldEnd = true;
                        break;
                    case RESET_PASS:
                        // 点击重置密码后，返回给UC包装服务中心的结果
                        // 因为UC包装服务中心没有要添加到返回结果中的内容，此处不做任何处理

                        // 本次流程已结束
                        shouldEnd = true;
                        break;
                    // LOGOUT returns only the raw reply; the stored tokens are left as they are.
                    case LOGOUT:
                        // 直接返回给用户
                        shouldEnd = true;
                        break;
                    // First reply of login: nothing is delivered and no end event fires, because
                    // shouldEnd stays false and the chain continues with getAccessToken.
                    case LOGIN:
                        // 获取FlushToken,保存本地后再获取accessToken
                        // 结果不返回给用户
                        String flushToken = getToken(origResult, "flushToken");
                        // Stored in the field rather than a local because the LOGIN_KAR case, two
                        // replies later, reads it.
                        flushTKValidTime = getTokenValidTime(origResult);
                        callbackResult.setFlushToken(flushToken);
                        callbackResult.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        SharedPreferencesHelper.setFlushToken(mContext, flushToken);
                        // The flushToken is saved just above so that the LOGIN_KAR case can read
                        // it back from SharedPreferencesHelper.
                        getAccessToken(flushToken, mContext, TAGEnum.ACCESSTK, innerCallback);
                        break;
                    // Stores the refreshed access token and returns it with its valid time; the
                    // stored flushToken is left unchanged.
                    case REFRESH_ACCESS:
                        String accessToken = getToken(origResult, "accessToken");
                        // A local variable, so the accessTKValidTime field read by the LOGIN_KAR
                        // case keeps the value from the last ACCESSTK reply.
                        String accessTKValidTime = getTokenValidTime(origResult);
                        callbackResult.setAccessToken(accessToken);
                        callbackResult.setAccessTKValidTime(Long.parseLong(accessTKValidTime));
                        SharedPreferencesHelper.setAccessToken(mContext, accessToken);
                        shouldEnd = true;
                        break;
                    // Second reply of login: saves the access token and its valid time, then
                    // requests the account number; shouldEnd stays false, so the caller still gets
                    // nothing here.
                    case ACCESSTK:
                        // [重要] 倒数第二步，保存accessToken
                        // 最后一步，用accessToken换取kar帐号
                        String accessTk = getToken(origResult, "accessToken");
                        // The qualified name writes the outer field, which the LOGIN_KAR case
                        // reads when building the final result.
                        UniKarAccountManagerImpl.this.accessTKValidTime = getTokenValidTime(origResult);
                        callbackResult.setAccessToken(accessTk);
                        callbackResult.setAccessTKValidTime(Long.parseLong(UniKarAccountManagerImpl.this.accessTKValidTime));
                        SharedPreferencesHelper.setAccessToken(mContext, accessTk);

                        String deviceCode = DeviceInfoUtil.getPhoneID(mContext);
                        String encodeAccessTk;
                        String params;
                        try {
                            encodeAccessTk = URLEncoder.encode(accessTk, "UTF-8");
                            // The token is URL-encoded because it goes in a query string, so a
                            // token "a+b" is sent as "a%2Bb"; the device ID and the mobile saved
                            // by login are inserted as they are.
                            params = String.format("/user/login/getka?accessTk=%s&udid=%s&mobile=%s", encodeAccessTk, deviceCode, mobileNum);
                        } catch (UnsupportedEncodingException e) {
                            // 错误处理，在下面统一发起错误及结束回调
                            karError.setErrorCode(9999);
                            e.printStackTrace();
                            // Marks the failure so the error and end event are sent after the
                            // switch, with 9999 as the error code.
                            params = "";
                            isError = true;
                        }
                        // Built on SERVER_DOMAIN rather than ACCOUNT_SERVER_DOMAIN, and tagged
                        // LOGIN_KAR so its reply reaches the final login case.
                        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.LOGIN_KAR, "", KarConstants.SERVER_DOMAIN + params,
                                innerCallback);
                        break;
                    // Tags without a case, such as CHECK_ACCOUNT_EXIST, end at once with the raw
                    // reply.
                    default:
                        shouldEnd = true;
                        break;
                }

                // Only the ACCESSTK case can set isError inside the switch, so this branch covers
                // its encoding failure.
                if (isError) {
                    // 错误处理，并发起结束回调
                    innerCallback.onError(karError);
                    returnEndEvent(tag);
                } else if (shouldEnd) {
                    // Cases that start another request leave shouldEnd false and reach neither
                    // branch.
                    if (mCallback != null) {
                        mCallback.onResult(callbackResult);
                    }
                    returnEndEvent(tag);
                }

            }

        }

        /**
         * Forwards errors unchanged to the caller's callback, or drops them when none is set.
         */
        @Override
        public void onError(KarError error) {
            if (mCallback != null) {
                mCallback.onError(error);
            }
        }

        @SuppressWarnings("incomplete-switch")
        @Override
        public void onEvent(KarEvent event) {
            // Begin (1) and end (2) events become paired codes per tag: LOGIN_KAR 1000/1001,
            // VERICODE 1002/1003, REGIST 1004/1005, RESET_PASS 1006/1007, REFRESH_ACCESS
            // 1008/1009.
            int eventType = event.getEventType();
            switch (eventType) {
                case 1:
                    // 请求发起
                    switch (event.getTag()) {
                        // Tags not listed, such as LOGIN, ACCESSTK, LOGOUT and
                        // CHECK_ACCOUNT_EXIST, keep the raw type 1.
                        case LOGIN_KAR:
                            eventType = 1000;
                            break;
                        case VERICODE:
                            eventType = 1002;
                            break;
                        case REGIST:
                            eventType = 1004;
                            break;
                        case RESET_PASS:
                            eventType = 1006;
                            break;
                        case REFRESH_ACCESS:
                            eventType = 1008;
                            break;
                    }
                    break;
                // For example, an end event for REGIST arrives as 2 and leaves as 1005; unlisted
                // tags keep 2.
                case 2:
                    // 请求结束
                    switch (event.getTag()) {
                        case LOGIN_KAR:
                            eventType = 1001;
                            break;
                        case VERICODE:
                            eventType = 1003;
                            break;
                        case REGIST:
                            eventType = 1005;
                            break;
                        case RESET_PASS:
                            eventType = 1007;
                            break;
                        case REFRESH_ACCESS:
                            eventType = 1009;
                            break;
                    }
                    break;
            }
            // The same event object is changed in place and passed on, so the caller sees the
            // mapped code rather than 1 or 2.
            event.setEventType(eventType);
            if (mCallback != null)
                mCallback.onEvent(event);
        }

    }

}
