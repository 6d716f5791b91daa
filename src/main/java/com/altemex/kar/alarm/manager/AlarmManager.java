/*
 * Declares the alarm operations KarAlarmManager implements: ring list lookup, add, delete by one
 * or many ids, update and query-all.
 */
package com.altemex.kar.alarm.manager;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;

import java.util.List;

@Deprecated
public interface AlarmManager {
    List<RingInfo> getRingInfoList();

    int addAlarm(Alarm alarm);

    int deleteAlarmById(int id);

    int deleteAlarmById(List<Integer> idList);

    int updateAlarm(Alarm alarm);

    List<Alarm> queryAllAlarm();
}
