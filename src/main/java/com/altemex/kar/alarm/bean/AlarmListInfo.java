/*
 * Wraps the alarmClockList that KarAlarmManager.queryAllAlarm reads from the parsed query reply;
 * it stays null unless set or parsed.
 */
package com.altemex.kar.alarm.bean;

import java.util.List;

@Deprecated
public class AlarmListInfo {
    private List<Alarm> alarmClockList;

    public List<Alarm> getAlarmClockList() {
        return alarmClockList;
    }

    public void setAlarmClockList(List<Alarm> alarmClockList) {
        this.alarmClockList = alarmClockList;
    }
}
