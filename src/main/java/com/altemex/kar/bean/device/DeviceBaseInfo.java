/*
 * Plain holder for one device's reported base state, with getters and setters only. Most values
 * are strings. online, usbStatus and clockSupport are ints, which read 0 until set. shutdownTime
 * is a boxed Byte, so it can be null.
 */
package com.altemex.kar.bean.device;

public class DeviceBaseInfo {

    private String sn;
    /**
     * This is a Byte rather than a byte, so an unset value stays null. Unboxing getShutdownTime()
     * into a byte when it is null throws NullPointerException.
     */
    private Byte shutdownTime;
    private String udid;
    /**
     * This is a primitive int, so a record that never had online set reads 0 and cannot be told
     * apart from an explicit 0.
     */
    private int online;
    private String batPer;
    private String imgVer;
    private String appVer;
    private String sdCard;
    //休眠时间
    private String sleepIdleTime;
    //合成人声
    private String ttsPronouncePersonId;
    /**
     * This is set apart from ttsPronouncePersonId, so nothing here keeps the id and the name
     * matching.
     */
    private String ttsPronouncePersonName;
    //播放模式
    private String playMode;
    private int usbStatus;
    private int clockSupport;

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
     * May return null.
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
        // The conditional assigns batPer in both branches, so this acts as a plain assignment and
        // null is kept as null.
        this.batPer = batPer == null ? null : batPer;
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
        // As with setBatPer, both branches assign appVer itself.
        this.appVer = appVer == null ? null : appVer;
    }

    public String getSdCard() {
        return sdCard;
    }

    public void setSdCard(String sdCard) {
        // Both branches give sdCard, so null passes through unchanged.
        this.sdCard = sdCard == null ? null : sdCard;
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
