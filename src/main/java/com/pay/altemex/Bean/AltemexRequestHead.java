package com.pay.altemex.Bean;

/**
 * 网关请求头: who pays (app, account) for which robot, and when
 */
public class AltemexRequestHead {
    private String appKey;
    private String karAccount;
    private String udid;
    private String dAppkey;
    private long timestamp;

    public AltemexRequestHead(String appKey, String karAccount, String udid, String dAppkey, long timestamp) {
        this.appKey = appKey;
        this.karAccount = karAccount;
        this.udid = udid;
        this.dAppkey = dAppkey;
        this.timestamp = timestamp;
    }
}
