package com.altemex.kar.account;

/**
 * kar-sdk 账号管理相关方法 ：注册 、 登录 、手机号验证、获取验证码
 *
 *
 *
 */

@SuppressWarnings("deprecation")
@Deprecated
public interface UniKarAccountManager {

    /**
     * 1.密码注册
     * @param mobile 用户手机号码
     * @param pwd 用户密码
     * @param verifyCode 用于短信验证的验证码
     */
    void registerAccount(String mobile, String pwd, String verifyCode);

    /**
     * @param mobile 用户手机号码
     * @param pwd 用户密码
     * @param verifyCode 用于短信验证的验证码
     * @param areaCode 区域码
     * @param codeID 短信模板id，小于0时不发送
     */
    void registerAccount(String mobile, String pwd, String verifyCode, String areaCode, int codeID);

    /**
     * 账号判重 回调时调用 kar-sdk 服务端的结果
     * @param mobile 用户手机号码

     */
    void checkAccountExist(String mobile);

    /**
     * 2.密码重置
     * @param mobile 用户手机号码
     * @param pwd 用户密码
     * @param verifyCode 用于短信验证的验证码
     */
    void resetPassword(String mobile, String pwd, String verifyCode);

    /**
     * 密码重置
     * @param mobile 用户手机号码
     */
    void resetPassword(String mobile, String pwd, String verifyCode, String areaCode, int codeID);

    /**
     * 3.获取验证码
     * @param mobile 用户手机号码
     */
    void getVeriCode(String mobile);

    /**
     * 获取验证码
     * @param mobile 用户手机号码
     */
    void getVeriCode(String mobile, String areaCode, int codeID);

    /**
     * 4.登录
     * @param mobile 用户手机号码
     * @param pwd 用户密码
     */
    void login(String mobile, String pwd);

   
   /**
     * 5.登出
     */
    void exitLogin();

    /**
     * 更新 kar-sdk平台accessToken
     */
    void refreshAccessToken();

}
