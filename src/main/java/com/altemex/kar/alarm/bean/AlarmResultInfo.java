/*
 * Holds one list of RingInfo entries behind a getter, with nothing here filling or changing it.
 */
package com.altemex.kar.alarm.bean;

import java.util.List;

/**
 * 铃声列表 (v1/alarmClock/getRingList)
 */
public class AlarmResultInfo {
    private List<RingInfo> ringList;

    public List<RingInfo> getRingList() {
        return ringList;
    }
}
