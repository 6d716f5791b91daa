/*
 * Serializable data holder for one scheduled-task row in the timer list. Fields are set either all
 * at once through the eleven-argument constructor or one by one after the empty constructor. Plain
 * getters read them back, with no checks or conversion.
 */
package com.altemex.karrobot.model.alarm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配置定时任务的item,用于设置定时Fragment列表
 */

public class AlarmEditMgItem implements Serializable {

    /**
     * The time is kept as a string exactly as given; nothing here parses or validates it, and the
     * AM/PM part lives separately in amOrPm.
     */
    private String alarmClockTime; //闹钟时间
    /**
     * The list object itself is stored, not a copy, so later changes made through the caller's
     * reference show up here, and the other way round.
     */
    private ArrayList<String> weekDays; //星期循环
    private String amOrPm; //上下午
    private String mark; //备注
    /**
     * Both flags describe the row's on-screen state and default to false after the empty
     * constructor.
     */
    private boolean isShowDeleteView; //是否显示删除按钮
    private boolean isChecked; //是否被点击
    private String ringMusicName; //铃声名字
    /**
     * Defaults to 0 when the empty constructor is used and setRepeatTimes is never called.
     */
    private int repeatTimes; //重复次数
    private String countdownTimer;//倒计时时间
    private String alarmClockId;//定时任务id
    /**
     * Set independently of ringMusicName; nothing here keeps the id and the name consistent.
     */
    private int musicId; //铃声音乐id

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getAlarmClockId() {
        return alarmClockId;
    }

    public void setAlarmClockId(String alarmClockId) {
        this.alarmClockId = alarmClockId;
    }

    public String getRingMusicName() {
        return ringMusicName;
    }

    public void setRingMusicName(String ringMusicName) {
        this.ringMusicName = ringMusicName;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getCountdownTimer() {
        return countdownTimer;
    }

    public void setCountdownTimer(String countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    /**
     * Leaves every reference field null, both numbers 0 and both flags false, so readers must
     * expect nulls until the setters run.
     */
    public AlarmEditMgItem() {

    }

    /**
     * Argument order matters because several neighbours share a type: ringMusicName,
     * countdownTimer and alarmClockId are all strings, so a swap still compiles.
     */
    public AlarmEditMgItem(String alarmClockTime, ArrayList<String> weekDays, String amOrPm,
                           String mark, boolean isShowDeleteView, boolean isChecked,
                           String ringMusicName, int repeatTimes, String countdownTimer, String alarmClockId,int musicId) {
        this.alarmClockTime = alarmClockTime;
        this.weekDays = weekDays;
        this.amOrPm = amOrPm;
        this.mark = mark;
        this.isShowDeleteView = isShowDeleteView;
        this.isChecked = isChecked;
        this.ringMusicName = ringMusicName;
        this.repeatTimes = repeatTimes;
        this.countdownTimer = countdownTimer;
        this.alarmClockId=alarmClockId;
        this.musicId=musicId;
    }

    public String getAlarmClockTime() {
        return alarmClockTime;
    }

    public void setAlarmClockTime(String alarmClockTime) {
        this.alarmClockTime = alarmClockTime;
    }

    /**
     * Returns the stored list itself, so callers can change the item's week days through it.
     */
    public ArrayList<String> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(ArrayList<String> weekDays) {
        this.weekDays = weekDays;
    }

    public String getAmOrPm() {
        return amOrPm;
    }

    public void setAmOrPm(String amOrPm) {
        this.amOrPm = amOrPm;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * The getters use the isX form for booleans, while the setters drop the is prefix.
     */
    public boolean isShowDeleteView() {
        return isShowDeleteView;
    }

    public void setShowDeleteView(boolean showDeleteView) {
        isShowDeleteView = showDeleteView;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
