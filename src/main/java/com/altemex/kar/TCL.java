/*
 * Mutable set of signing fields with no logic. subSysId and timestamp are numbers that stay 0
 * until set, and the other fields are strings that stay null until set.
 */
package com.altemex.kar;

/**
 * 请求签名信息, sent as JSON in the "tcl" field of most requests (see TCLUtil).
 */
public class TCL {
    private String appKey;
    private String clientId;
    private int subSysId;
    /**
     * A long here, whereas SignatureBean keeps its timestamp as a String.
     */
    private long timestamp;
    private String token;
    private String signature;
    private String dAppkey;
    private String udid;
    private String karAccount;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getSubSysId() {
        return subSysId;
    }

    public void setSubSysId(int subSysId) {
        this.subSysId = subSysId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(String karAccount) {
        this.karAccount = karAccount;
    }
}
