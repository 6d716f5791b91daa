/*
 * Orders alarm items by time of day only. It parses each item's alarm timestamp and compares
 * zero-padded HHmm strings, so calendar date and seconds are ignored.
 */
package com.altemex.karrobot.util;

import com.altemex.karrobot.model.alarm.AlarmEditMgItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class ComparatorAlarmUtils implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be AlarmEditMgItem, or the cast throws ClassCastException.
        AlarmEditMgItem item1 = (AlarmEditMgItem)o1;
        AlarmEditMgItem item2 = (AlarmEditMgItem)o2;
        SimpleDateFormat fmtNormolDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date alarmMonderDate = fmtNormolDateTime.parse(item1.getAlarmClockTime());
            Date alarmSundayDate = fmtNormolDateTime.parse(item2.getAlarmClockTime());
            String time1 = "";
            String time2 = "";
            // Zero-padding makes string order match numeric order: 9:05 becomes 0905 and sorts
            // before 1030, which an unpadded 905 would not.
            if (alarmMonderDate.getHours() < 10) {
                time1 += "";
                time1 += "0";
                time1 += alarmMonderDate.getHours();
            } else {
                time1 += "";
                time1 += "";
                time1 += alarmMonderDate.getHours();
            }
            if (alarmMonderDate.getMinutes() < 10) {
                time1 += "0";
                time1 += alarmMonderDate.getMinutes();
            } else {
                time1 += "";
                time1 += alarmMonderDate.getMinutes();
            }


            if (alarmSundayDate.getHours() < 10) {
                time2 += "";
                time2 += "0";
                time2 += alarmSundayDate.getHours();
            } else {
                time2 += "";
                time2 += "";
                time2 += alarmSundayDate.getHours();
            }
            if (alarmSundayDate.getMinutes() < 10) {
                time2 += "0";
                time2 += alarmSundayDate.getMinutes();
            } else {
                time2 += "";
                time2 += alarmSundayDate.getMinutes();
            }
            return time1.compareTo(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A timestamp that fails to parse makes the pair compare as equal.
        return 0;

    }
}
