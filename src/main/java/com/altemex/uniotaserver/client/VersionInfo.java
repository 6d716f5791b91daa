/*
 * Parameters of one version check, with the server URL kept apart from the values that are sent.
 * SignatureUtil signs appkey, OSType, versionInfo, timeStamp, udid, channelCode, pkgName,
 * hardwareType and gps in that order, so every one of those must hold its final value before the
 * signature is built.
 */
package com.altemex.uniotaserver.client;

/**
 * 版本检查请求: the values posted to versionCheckUrl; timeStamp and signature are set by the check.
 */
public class VersionInfo {
    private String versionCheckUrl;
    private String appkey;
    private String OSType;
    private String versionInfo;
    /**
     * Part of the signed values, so changing it after signing makes the stored signature stale.
     */
    private String timeStamp;
    private String udid;
    private String channelCode;
    private String pkgName;
    private String hardwareType;
    private String gps;
    /**
     * Derived from the nine signed values; neither the signature itself nor versionCheckUrl is
     * part of that input.
     */
    private String signature;

    public String getVersionCheckUrl() {
        return versionCheckUrl;
    }

    public void setVersionCheckUrl(String versionCheckUrl) {
        this.versionCheckUrl = versionCheckUrl;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getOSType() {
        return OSType;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUdid() {
        return udid;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public String getGps() {
        return gps;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
