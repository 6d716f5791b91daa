/*
 * Holds ten string fields for signing an account-service request, each behind a plain getter and
 * setter. Nothing is checked or derived, so every field stays null until a caller sets it, and the
 * caller decides which fields a given request fills.
 */
package com.altemex.kar;

/**
 * 账号服务请求的签名参数
 */
public class SignatureBean {
    private String subsystemId;
    private String clientId;
    /**
     * Stored as a String, whereas TCL keeps its timestamp as a long, so moving a value between the
     * two needs a conversion.
     */
    private String timestamp;
    private String signature;
    private String mobileNum;
    private String veriCode;
    private String password;
    private String account;
    /**
     * accessToken and flushToken are independent fields; setting one never changes the other.
     */
    private String accessToken;
    private String flushToken;

    public String getSubsystemId() {
        return subsystemId;
    }

    public void setSubsystemId(String subsystemId) {
        this.subsystemId = subsystemId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }
}
