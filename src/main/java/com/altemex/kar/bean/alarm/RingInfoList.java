package com.altemex.kar.bean.alarm;

/**
 * 铃声列表 (v1/alarmClock/getRingList), the same reply as AlarmResultInfo
 */
public class RingInfoList extends com.altemex.kar.alarm.bean.AlarmResultInfo {
}
