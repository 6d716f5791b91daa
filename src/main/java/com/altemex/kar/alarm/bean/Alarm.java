/*
 * Holds one alarm clock's settings as a mutable, serializable bean: id, expire time, week list,
 * ring audio id, name and URL, repeat count, text label and an int open flag. KarAlarmManager
 * reads its getters to fill add and edit requests, and AlarmListInfo carries a list of them parsed
 * from a query reply. The manager sends the id only when editing and never sends the ring name or
 * URL.
 */
package com.altemex.kar.alarm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：   闹钟信息实体类
 */
@Deprecated
public class Alarm implements Serializable {
    /**
     * 闹钟id
     */
    private int alarmClockId;
    /**
     * 过期时间
     */
    private String expireTime;
    /**
     * 重复时间
     */
    private List<Integer> weekList;
    /**
     * 铃声id
     */
    private int ringAudioId;
    /**
     * 铃声名称
     */
    private String ringAudioName;
    /**
     * 铃声地址
     */
    private String ringAudioUrl;
    /**
     * 重复次数
     */
    private int repeatTimes;
    /**
     * 文字备注
     */
    private String label;
    /**
     * 是否开启
     */
    private int isOpen;


    /**
     * Sets all nine fields at once with no checks, so null strings or a null weekList are stored
     * exactly as given.
     */
    public Alarm(int alarmClockId, String expireTime, List<Integer> weekList,
                 int ringAudioId, String ringAudioName, String ringAudioUrl, int repeatTimes, String label, int isOpen) {
        this.alarmClockId = alarmClockId;
        this.expireTime = expireTime;
        // The list is kept by reference, not copied, so later changes the caller makes to it also
        // show through getWeekList and in requests built from this object.
        this.weekList = weekList;
        this.ringAudioId = ringAudioId;
        this.ringAudioName = ringAudioName;
        this.ringAudioUrl = ringAudioUrl;
        this.repeatTimes = repeatTimes;
        this.label = label;
        this.isOpen = isOpen;
    }

    public int getAlarmClockId() {
        return alarmClockId;
    }

    public void setAlarmClockId(int alarmClockId) {
        this.alarmClockId = alarmClockId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<Integer> weekList) {
        this.weekList = weekList;
    }

    public int getRingAudioId() {
        return ringAudioId;
    }

    public void setRingAudioId(int ringAudioId) {
        this.ringAudioId = ringAudioId;
    }

    public String getRingAudioName() {
        return ringAudioName;
    }

    public void setRingAudioName(String ringAudioName) {
        this.ringAudioName = ringAudioName;
    }

    public String getRingAudioUrl() {
        return ringAudioUrl;
    }

    public void setRingAudioUrl(String ringAudioUrl) {
        this.ringAudioUrl = ringAudioUrl;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public String toString() {
        // Prints every field, quoting the string ones; weekList is printed through the list's own
        // toString.
        return "Alarm{" +
                "alarmClockId=" + alarmClockId +
                ", expireTime='" + expireTime + '\'' +
                ", weekList=" + weekList +
                ", ringAudioId=" + ringAudioId +
                ", ringAudioName='" + ringAudioName + '\'' +
                ", ringAudioUrl='" + ringAudioUrl + '\'' +
                ", repeatTimes=" + repeatTimes +
                ", label='" + label + '\'' +
                ", isOpen=" + isOpen +
                '}';
    }
}
