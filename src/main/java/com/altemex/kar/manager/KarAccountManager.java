/*
 * Performs the account requests of AccountService: login, registration, existence check,
 * verification code, token refresh, password reset, logout and server time, plus two TCL-signed
 * calls. Most methods compute a server-adjusted timestamp in seconds, MD5 the password where one
 * is given, sign selected values with getSignatureAccount and wrap the Retrofit call with observe.
 * login chains three requests: login, access token, and an account lookup through
 * KarUserInfoManager. It fills one AccountResult along the way and saves the access token and last
 * account to SharedPreferences at the end. refreshAccessToken and exitLogin read that stored
 * access token, which login writes.
 */
package com.altemex.kar.manager;

import android.content.Context;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.device.KarResponseInfo;
import com.altemex.kar.bean.userinfo.KoudaiigushiTiket;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.YunXinResultBean;
import com.altemex.kar.manager.Service.AccountService;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 康力账号相关manager
 */

public class KarAccountManager extends ObserverLoader {

    private AccountService service;
    private Context context;
    /**
     * Used only by login, for the final account lookup.
     */
    private KarUserInfoManager userInfoManager;

    public KarAccountManager(Context context) {
        this.context = context;
        service = RetrofitManager.getInstance().create(AccountService.class);
        userInfoManager = new KarUserInfoManager(context);
    }

    /**
     * 标准登陆
     *
     * @param accountNumber
     * @return
     */
    public Observable<KarResponseInfo<AccountResult>> login(String accountNumber, String passWord) {
        // The same constant token is sent by the other timestamped account requests below; it is
        // passed on as is.
        final String token = "7";
        final String phoneID = DeviceInfoUtil.getPhoneID(context);
        final long timestamp = System.currentTimeMillis();
        final String md5Password = CommonUtils.string2md5(passWord);
        // Server-adjusted seconds: local milliseconds divided by 1000, minus the stored time
        // difference. For example, 2,000,999 ms with a stored difference of 5 gives 2000 - 5 =
        // "1995".
        final String timeServerTs = String.valueOf((timestamp) / 1000 -
                SharedPreferencesHelper.getTimeDifference(context));
        // Signs the account and the MD5 of the password; the plain password is neither signed nor
        // sent.
        String signature = SignatureUtil.getSignatureAccount(context, accountNumber, md5Password);
        // Created once per login call and filled in by the steps below, so the final response
        // carries the flush token, the access token and the account together.
        final AccountResult accountResult = new AccountResult();
        return observe(service.login(accountNumber, md5Password, token, phoneID, timeServerTs, signature).flatMap(new Function<KarResponseInfo<AccountResult>, Observable<KarResponseInfo<AccountResult>>>() {
            @Override
            public Observable<KarResponseInfo<AccountResult>> apply(KarResponseInfo<AccountResult> accountResultKarResponseInfo) {
                // A null result means the login request failed; the response is passed on
                // unchanged so the later steps can turn it into an error.
                if (accountResultKarResponseInfo.getResult() == null) {
                    return Observable.just(accountResultKarResponseInfo);
                }
                String flushToken = accountResultKarResponseInfo.getResult().getFlushToken();
                accountResult.setFlushTKValidTime(accountResultKarResponseInfo.getResult().getValidTime());
                accountResult.setFlushToken(flushToken);
                SignatureBean signatureBean = new SignatureBean();
                signatureBean.setFlushToken(flushToken);
                // The access token request uses the timestamp returned with this signature, not
                // the timeServerTs computed above.
                SignatureBean signature = SignatureUtil.getSignature(context, "case_get_accesstoken", signatureBean);
                return service.getAccessToken(flushToken, token, phoneID, signature.getTimestamp(), signature.getSignature());
            }
        }).doOnNext(new Consumer<KarResponseInfo<AccountResult>>() {
            @Override
            public void accept(KarResponseInfo<AccountResult> accountResultKarResponseInfo) throws Exception {
                if (accountResultKarResponseInfo.getResult() == null) {
                    return;
                }
                accountResult.setAccessTKValidTime(accountResultKarResponseInfo.getResult().getValidTime());
                accountResult.setAccessToken(accountResultKarResponseInfo.getResult().getAccessToken());
                // Replaces the access token response's own result with the accumulated
                // accountResult, so the next step also sees the flush token data.
                accountResultKarResponseInfo.setResult(accountResult);
            }
        }).flatMap(new Function<KarResponseInfo<AccountResult>, Observable<KarResponseInfo<String>>>() {
            @Override
            public Observable<KarResponseInfo<String>> apply(KarResponseInfo<AccountResult> accountResultKarResponseInfo) throws Exception {
                // On failure the message and error code are carried into a
                // KarResponseInfo<String>, because the chain's element type changes here to match
                // getKar.
                if (accountResultKarResponseInfo.getResult() == null) {
                    KarResponseInfo<String> errorInfo = new KarResponseInfo<>();
                    errorInfo.setMessage(accountResultKarResponseInfo.getMessage());
                    errorInfo.setErrorCode(accountResultKarResponseInfo.getErrorCode());
                    return Observable.just(errorInfo);
                }
                return userInfoManager.getKar(accountResult.getAccessToken(), DeviceInfoUtil.getPhoneID(context), accountNumber);
            }
        }).map(new Function<KarResponseInfo<String>, KarResponseInfo<AccountResult>>() {
            @Override
            public KarResponseInfo<AccountResult> apply(KarResponseInfo<String> stringKarResponseInfo) throws Exception {
                // Failure is detected through accountResult's access token rather than the
                // incoming response, because an earlier failure leaves it unset. getKar's own
                // error code is copied through but does not block the save below.
                if (accountResult.getAccessToken() == null) {
                    KarResponseInfo<AccountResult> errorInfo = new KarResponseInfo<>();
                    errorInfo.setMessage(stringKarResponseInfo.getMessage());
                    errorInfo.setErrorCode(stringKarResponseInfo.getErrorCode());
                    return errorInfo;
                }
                accountResult.setKarAccount(stringKarResponseInfo.getAccount());
                KarResponseInfo<AccountResult> karResponseInfo = new KarResponseInfo<>();
                karResponseInfo.setMessage(stringKarResponseInfo.getMessage());
                karResponseInfo.setErrorCode(stringKarResponseInfo.getErrorCode());
                karResponseInfo.setResult(accountResult);
                // Saved only on the success path; refreshAccessToken and exitLogin read this value
                // later.
                SharedPreferencesHelper.setAccessToken(context,accountResult.getAccessToken());
                // Concatenating with the empty string turns the account into text for storage.
                SharedPreferencesHelper.setLastKarAccount(context,""+accountResult.getKarAccount());
                return karResponseInfo;
            }
        }));
    }

    /**
     * 注册康力账号
     *
     * @param mobileNumber
     * @param passWord
     * @param verCode
     * @param registerType 注册类型      0-邮箱注册 1-手机号注册
     * @return
     */
    public Observable<KarResponseInfo<AccountResult>> registerAccount
    (String mobileNumber, String passWord, String verCode,
     String nickName, int registerType) {
        String token = "7";
        String phoneID = DeviceInfoUtil.getPhoneID(context);
        long timestamp = System.currentTimeMillis();
        String timeServerTs = String.valueOf((timestamp) / 1000 -
                SharedPreferencesHelper.getTimeDifference(context));
        String notEncrytPwd = passWord;
        String md5Password = CommonUtils.string2md5(notEncrytPwd);

        // Signs the phone or email, the code and the MD5 password in that order; nickName and
        // registerType are sent but not signed.
        String signature = SignatureUtil.getSignatureAccount(context, mobileNumber, verCode, md5Password);
        return observe(service.registerAccount(
                mobileNumber, verCode, md5Password, token, phoneID, timeServerTs, registerType, nickName, signature));
    }

    /**
     * 判断康力账号是否存在
     *
     * @param mobileNumber
     * @return KarResponseInfo.errorCode
     * 0 手机号未注册   1 手机号已注册 2 邮箱未注册 3 邮箱已注册
     */
    public Observable<KarResponseInfo> checkAccountExist(String mobileNumber) {
        String token = "7";
        String phoneID = DeviceInfoUtil.getPhoneID(context);
        long timestamp = System.currentTimeMillis();
        String timeServerTs = String.valueOf((timestamp) / 1000 -
                SharedPreferencesHelper.getTimeDifference(context));
        // Only the account string is signed.
        String signature = SignatureUtil.getSignatureAccount(context, mobileNumber);
        return observe(service.checkAccountExist(mobileNumber, token, phoneID, timeServerTs, signature));
    }


    /**
     * 获取验证码
     *
     * @param mobileNumber
     * @param registerType 注册类型 0邮箱注册  1手机号注册
     * @return
     */
    public Observable<KarResponseInfo> getVeriCode(String mobileNumber, String time, int registerType) {
        String token = "7";
        String phoneID = DeviceInfoUtil.getPhoneID(context);
        long timestamp = System.currentTimeMillis();
        String timeServerTs = String.valueOf((timestamp) / 1000 -
                SharedPreferencesHelper.getTimeDifference(context));
        // time and registerType are sent, but only mobileNumber is signed.
        String signature = SignatureUtil.getSignatureAccount(context, mobileNumber);
        return observe(service.getVeriCode(mobileNumber, token, phoneID, timeServerTs, signature, registerType, time));
    }


    /**
     * 刷新token
     *
     * @return
     */
    public Observable<KarResponseInfo<AccountResult>> refreshAccessToken() {
        String token = "7";
        // Reads the access token stored by login; the same token is both sent and signed.
        String accessToken = SharedPreferencesHelper.getAccessToken(context);
        String phoneID = DeviceInfoUtil.getPhoneID(context);
        long timestamp = System.currentTimeMillis();
        String timeServerTs = String.valueOf((timestamp) / 1000 -
                SharedPreferencesHelper.getTimeDifference(context));
        String signature = SignatureUtil.getSignatureAccount(context, accessToken);
        return observe(service.refreshAccessToken(accessToken, token, phoneID, timeServerTs, signature));
    }

    /**
     * 重置密码
     *
     * @param mobileNumber
     * @param passWord
     * @param verCode
     * @param action       注册类型      2-邮箱 1-手机号      3：更改手机号      4：更改邮箱
     * @return
     */
    public Observable<KarResponseInfo> resetPassword
    (String mobileNumber, String passWord, String verCode, String action, int type) {
        String token = "7";
        String phoneID = DeviceInfoUtil.getPhoneID(context);
        long timestamp = System.currentTimeMillis();
        String md5Password = CommonUtils.string2md5(passWord);
        String timeServerTs = String.valueOf((timestamp) / 1000 -
                SharedPreferencesHelper.getTimeDifference(context));
        // Signs the password before verCode, the reverse of registerAccount's order; type and
        // action are sent unsigned.
        String signature = SignatureUtil.getSignatureAccount(context, mobileNumber, md5Password, verCode);
        return observe(service.resetPassword
                (mobileNumber, verCode, md5Password, type, action, token, phoneID, timeServerTs, signature));
    }

    /**
     * 退出登陆
     *
     * @return
     */
    public Observable<KarResponseInfo> exitLogin() {
        String token = "7";
        String accessToken = SharedPreferencesHelper.getAccessToken(context);
        String phoneID = DeviceInfoUtil.getPhoneID(context);
        long timestamp = System.currentTimeMillis();
        String timeServerTs = String.valueOf((timestamp) / 1000 -
                SharedPreferencesHelper.getTimeDifference(context));
        // Signs the stored access token, as refreshAccessToken does.
        String signature = SignatureUtil.getSignatureAccount(context, accessToken);
        return observe(service.exitLogin(accessToken, token, phoneID, timeServerTs, signature));
    }

    /**
     * The only request here that is sent without a signature.
     */
    public Observable<KarResponseInfo> getServerTimestamp() {
        return observe(service.getServerTimestamp());
    }

    /**
     * yunxin登录
     *
     * @return
     */
    public Observable<KarResponseInfo<YunXinResultBean>> loginYunXin(int accid, String token) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Uses the TCL signing path instead of getSignatureAccount: accid is signed as its decimal
        // string together with token, stored on tcl and sent inside the JSON.
        String signature = SignatureUtil.getSignature(tcl, String.valueOf(accid), token);
        tcl.setSignature(signature);
        String GsonTcl = JsonParseUtil.object2Json(tcl);
        return observe(service.loginYunXin(accid,token, GsonTcl));
    }

    /**
     * 口袋故事获取Tiket
     *
     * @param accountID
     * @return
     */
    public Observable<KarResponseInfo<KoudaiigushiTiket>> koudaigushiGetTiket(String accountID) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Signs only accountID, then serializes tcl after setSignature so the JSON carries the new
        // signature.
        String signature = SignatureUtil.getSignature(tcl, accountID);
        tcl.setSignature(signature);
        String GsonTcl = JsonParseUtil.object2Json(tcl);
        return observe(service.koudaigushiGetTiket(accountID, GsonTcl));
    }
}
