/*
 * Holds the values returned by a login on top of the fields of KarResult: a flush token and an
 * access token with their validity times, a separate validTime, a numeric account, a passport ID
 * and a user name. Every field starts as an empty string or zero, so a getter returns null only if
 * a setter stored null. The class only stores values, and toString joins them for logging.
 */
package com.altemex.kar.client.account;

import com.altemex.kar.client.KarResult;

/**
 * 登录结果类
 */

public class AccountResult extends KarResult{

    private String flushToken = "";
    private long flushTKValidTime = 0;
    /**
     * validTime is separate from the two token-specific validity times, and toString leaves it
     * out.
     */
    private long validTime = 0;
    private String accessToken = "";
    private long accessTKValidTime = 0;

    private int karAccount = 0;
    private String passportId = "";
    private String userName = "";


    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }

    public long getFlushTKValidTime() {
        return flushTKValidTime;
    }

    public void setFlushTKValidTime(long flushTKValidTime) {
        this.flushTKValidTime = flushTKValidTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessTKValidTime() {
        return accessTKValidTime;
    }

    public void setAccessTKValidTime(long accessTKValidTime) {
        this.accessTKValidTime = accessTKValidTime;
    }

    public int getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(int karAccount) {
        this.karAccount = karAccount;
    }

    /**
     * Builds a comma-separated name = value list of tokens, account and identity. All three
     * validity times are left out, and the last entry, origResult, comes from KarResult.
     */
    public String toString(){
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append("flushToken = ").append(flushToken).append(", ");
        mStringBuffer.append("accessToken = ").append(accessToken).append(", ");
        mStringBuffer.append("karAccount = ").append(karAccount).append(", ");
        mStringBuffer.append("userName = ").append(userName).append(", ");
        mStringBuffer.append("passportId = ").append(passportId).append(", ");
        mStringBuffer.append("origResult = ").append(getOrigResult());
        return mStringBuffer.toString();
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
