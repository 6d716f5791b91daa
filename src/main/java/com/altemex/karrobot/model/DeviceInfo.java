/*
 * A mutable bean describing one device and the child profile linked to it. It holds only private
 * fields with a matching getter and setter for each, and has no logic or validation.
 */
package com.altemex.karrobot.model;

public class DeviceInfo {
    private String sn;              //设备编号
    private String udid;            //客户端唯一号
    /**
     * Int fields such as this one read 0 until set, so an unset status cannot be told apart from
     * an explicit 0.
     */
    private int usbStatus;          //usb状态
    private String dAppkey;         //App key
    /**
     * An int flag rather than a boolean. The class defines no meaning for values other than what
     * callers store.
     */
    private int online;             //是否在线
    private String childId;         //宝宝id
    /**
     * Battery and storage figures are kept as strings, so any arithmetic on them needs parsing by
     * the reader. They are null until set.
     */
    private String batPer;          //电池状态
    private String imgVer;          //机器镜像版本
    private String appVer;          //机器应用程序版本
    private String sdCard;          //机器内存卡占用情况
    /**
     * A plain int with no unit fixed by this class. It is 0 when never assigned.
     */
    private int sleepIdleTime;      //机器自动睡眠时长
    private String ttsPronouncePersonId;//人声音色id
    private String ttsPronouncePersonName;//人声音色名称
    /**
     * Role and the administrator account are raw ints. The setters accept any value without range
     * checks.
     */
    private int role; //角色
    private int adminKarAccount;//管理员kar号

    /**
     * A free-form string. No set of allowed modes is enforced here.
     */
    private String playMode;        //播放模式

    /**
     * The child profile fields are all strings. `birthday` is stored as given, with no date
     * parsing or format check.
     */
    private String nickName;    //宝宝昵称
    private String bbName;      //宝宝名字
    private String gender;      //性别
    private String birthday;    //生日
    private String avatarURL;   //头像URL

    /**
     * The accessors pass values straight through in both directions, with no copying, defaults or
     * checks.
     */
    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public int getUsbStatus() {
        return usbStatus;
    }

    public void setUsbStatus(int usbStatus) {
        this.usbStatus = usbStatus;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getAdminKarAccount() {
        return adminKarAccount;
    }

    public void setAdminKarAccount(int adminKarAccount) {
        this.adminKarAccount = adminKarAccount;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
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

    public int getSleepIdleTime() {
        return sleepIdleTime;
    }

    public void setSleepIdleTime(int sleepIdleTime) {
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBbName() {
        return bbName;
    }

    public void setBbName(String bbName) {
        this.bbName = bbName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }
}
