/*
 * Mutable holder for one device's basic status, with a plain getter and setter for each of its
 * fourteen fields and no validation or conversion. Battery level, versions, SD card, sleep idle
 * time and play mode are kept as raw strings, so any parsing is left to callers. The int flags
 * default to 0 and the other fields to null until they are set.
 */
package com.altemex.kar.device.bean;

/**
 *
 * 返回设备基础数据
 */
public class DeviceBaseInfo {

    private String sn;
    private String udid;
    /**
     * Stored as an int, so an instance whose online state was never set reads as 0.
     */
    private int online;
    private String batPer; //电量
    private String imgVer;
    private String appVer;
    private String sdCard;
    private String sleepIdleTime;
    private String ttsPronouncePersonId;
    private String ttsPronouncePersonName;
    private String playMode;    //播放模式

    /**
     * A boxed Byte, unlike the int fields: it stays null until set and can hold only -128 to 127.
     */
    private Byte shutdownTime;   //关机时间
    /**
     * Reads as 0 when never set, as usbStatus does below.
     */
    private int clockSupport; // 是否支持定时
    private int usbStatus; //是否支持USB
    public int getUsbStatus() {
        return usbStatus;
    }

    public void setUsbStatus(int usbStatus) {
        this.usbStatus = usbStatus;
    }

    public int getClockSupport() {
        return clockSupport;
    }

    public void setClockSupport(int clockSupport) {
        this.clockSupport = clockSupport;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * May return null, so unboxing the result to a byte without a check throws
     * NullPointerException when no shutdown time was set.
     */
    public Byte getShutdownTime() {
        return shutdownTime;
    }

    public void setShutdownTime(Byte shutdownTime) {
        this.shutdownTime = shutdownTime;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getBatPer() {
        return batPer;
    }

    public void setBatPer(String batPer) {
        this.batPer = batPer;
    }

    public String getImgVer() {
        return imgVer;
    }

    public void setImgVer(String imgVer) {
        this.imgVer = imgVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getSdCard() {
        return sdCard;
    }

    public void setSdCard(String sdCard) {
        this.sdCard = sdCard;
    }

    public String getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(String sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }

    public String getTtsPronouncePersonId() {
        return ttsPronouncePersonId;
    }

    public void setTtsPronouncePersonId(String ttsPronouncePersonId) {
        this.ttsPronouncePersonId = ttsPronouncePersonId;
    }

    public String getTtsPronouncePersonName() {
        return ttsPronouncePersonName;
    }

    public void setTtsPronouncePersonName(String ttsPronouncePersonName) {
        this.ttsPronouncePersonName = ttsPronouncePersonName;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }
}
