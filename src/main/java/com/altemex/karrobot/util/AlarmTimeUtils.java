/*
 * Computes, for alarm clocks, the time left until the next ring, either as localized text or as an
 * absolute "yyyy-MM-dd HH:mm:ss" timestamp. It also converts repeat days between the numbers 0
 * (Sunday) to 6 (Saturday) and their Chinese names. Both getAlarmTimeDo variants first turn the
 * hour and minute difference between the alarm and now into a span of under a day. They then add
 * whole days: from getDaysBetween and getDaysId for a repeating alarm, or from getDiscrepantDays
 * otherwise. listToString, judgeIsWorkDay and judgeIsWeekDay summarize day-name lists like those
 * numberToWeekString builds.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenlator.karrobot.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmTimeUtils {
    /**
     * 计算距离闹钟响起的剩余时间描述
     */

    public static String getAlarmTimeDo(Date date, List<Integer> mListCircleDomain, Context context) {

        // Only the hour and minute of date are compared with now; its calendar date matters only
        // in the one-off day count further down.
        Date dateCurrent = new Date();
        String strremainingTime = "";
        if (date != null) {
            // The differences range from -23 to 23 hours and -59 to 59 minutes, and the branches
            // below borrow an hour or a day so the text describes a forward span.
            int currentTimeHour = date.getHours() - dateCurrent.getHours();
            int currentTimeMinutes = date.getMinutes() - dateCurrent.getMinutes();


            if (currentTimeHour != 0) {
                // Alarm hour later today. For example, alarm 10:10 at 08:30 gives 2 h and -20 min,
                // which the negative-minute branch turns into 1 h 40 min. Alarm 09:10 at 08:30
                // leaves 0 whole hours and gives 40 min through the minutes-only string.
                if (currentTimeHour > 0) {
                    if (currentTimeMinutes > 0) {
                        // As the argument counts show, alarm_clock_domain takes hours then
                        // minutes, alarm_clock_no_hours takes only hours, and
                        // alarm_clock_no_minutes takes only minutes.
                        strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_domain), currentTimeHour + "", currentTimeMinutes + "");
                    }

                    if (currentTimeMinutes == 0) {
                        strremainingTime = String.format(context.getResources().getString( R.string.alarm_clock_no_hours), currentTimeHour + "");
                    }

                    if (currentTimeMinutes < 0) {
                        int temp = currentTimeHour - 1;
                        int minutes = (currentTimeMinutes + 60) >= 60 ? 59 : currentTimeMinutes + 60;
                        if (temp <= 0) {
                            strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), minutes + "");
                        } else {
                            strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_domain), temp + "", minutes + "");
                        }
                    }

                } else if (currentTimeHour < 0) {
                    // The alarm hour is earlier than now, so it rings tomorrow, and 24 plus the
                    // negative difference gives 1 to 23 hours. For example, alarm 07:30 at 22:10
                    // gives -15 h and 20 min, so 9 h 20 min.
                    int hour = (24 - Math.abs(currentTimeHour)) >= 24 ? 23 : (24 + currentTimeHour);
                    if (currentTimeMinutes > 0) {
                        if (hour > 0) {
                            strremainingTime = String.format(context.getResources().getString( R.string.alarm_clock_domain), hour + "", currentTimeMinutes + "");
                        } else {
                            strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), currentTimeMinutes + "");
                        }
                    }
                    if (currentTimeMinutes == 0) {
                        if (hour > 0) {
                            strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_no_hours), hour + "");
                        }
                    }
                    // Negative minutes borrow one of those hours. Alarm 07:10 at 22:30 gives hour
                    // 9 and -20 min, so 8 h 40 min; with hour 1, as for alarm 00:10 at 23:30, only
                    // 40 min remain.
                    if (currentTimeMinutes < 0) {
                        if (hour > 0) {
                            if (hour == 1) {
                                int temp = currentTimeMinutes + 60 >= 60 ? 59 : (currentTimeMinutes + 60);
                                strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), temp + "");

                            } else {
                                int hour_temp = hour - 1;
                                int minutes = (currentTimeMinutes + 60) >= 60 ? 59 : (currentTimeMinutes + 60);
                                strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_domain), hour_temp + "", minutes + "");
                            }
                        }
                    }

                }
            } else {
                // In the same hour, a later or equal minute gives the minutes left, zero included.
                // An earlier minute means tomorrow, so alarm 08:10 at 08:30 gives 23 h 40 min.
                if (currentTimeMinutes >= 0) {
                    strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), currentTimeMinutes + "");
                } else {
                    int minutes = (currentTimeMinutes + 60) >= 60 ? 59 : (currentTimeMinutes + 60);
                    strremainingTime = String.format(context.getResources().getString(R.string.alarm_clock_domain), 23 + "", minutes + "");

                }
            }
        }


        // For a repeating alarm, getDaysBetween counts days to the next listed day. The count
        // drops by one when the clock time has already passed today, because the span above
        // already runs into tomorrow. For example, Wednesday 22:00 with an alarm at 07:00 on
        // Friday only gives 2, minus one, plus 9 h.
        if (mListCircleDomain.size() > 0) {//增加天数
            int currentTimeHour = date.getHours() - dateCurrent.getHours();
            int currentTimeMinutes = date.getMinutes() - dateCurrent.getMinutes();

            int daysNumber = getDaysBetween(mListCircleDomain);
            if (currentTimeHour >= 0) {
                if (currentTimeHour == 0 && currentTimeMinutes <= 0) {
                    daysNumber--;
                } else if (mListCircleDomain.indexOf(getDaysId()) != -1) {
                    // 今天仍会响铃
                    return strremainingTime;
                }
            } else {
                daysNumber--;
            }
            // A count of zero or less adds no prefix. For example, Wednesday 08:00 with an alarm
            // at 10:00 on Friday only returns 2, then 天, then the 2-hour text.
            if (daysNumber > 0) {
                return daysNumber + "天" + strremainingTime;
            }
        } else {
            // A one-off alarm counts whole days between now and the stored date, so a date 2 days
            // 5 hours ahead prefixes 2, while past or same-day dates add nothing.
            int daysDiscrepant = getDiscrepantDays(dateCurrent, date);
            if (daysDiscrepant > 0) {
                strremainingTime = daysDiscrepant + "天" + strremainingTime;
            }
        }
        return strremainingTime;
    }

    // 返回 yyyy-MM-dd HH:mm:ss 格式的闹钟时间
    public static String getAlarmTimeDo(String date, List<Integer> mListCircleDomain) {
        // The result is now plus the span, so its seconds field equals the current second, because
        // only hour and minute differences are added.
        SimpleDateFormat fmtNormolDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date alarmDate = null;
        try {
            alarmDate = fmtNormolDateTime.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date dateCurrent = new Date();
        // The span in seconds follows the same borrowing rules as the text variant, and stays 0
        // when the text fails to parse.
        long tempSeconds = 0;
        if (alarmDate != null) {
            int currentTimeHour = alarmDate.getHours() - dateCurrent.getHours();
            int currentTimeMinutes = alarmDate.getMinutes() - dateCurrent.getMinutes();

            if (currentTimeHour != 0) {
                if (currentTimeHour > 0) {
                    if (currentTimeMinutes > 0) {
                        tempSeconds = currentTimeHour * 60 * 60 + currentTimeMinutes * 60;
                    }

                    if (currentTimeMinutes == 0) {
                        tempSeconds = currentTimeHour * 60 * 60;
                    }

                    if (currentTimeMinutes < 0) {
                        int temp = currentTimeHour - 1;
                        int minutes = (currentTimeMinutes + 60) >= 60 ? 59 : currentTimeMinutes + 60;
                        if (temp <= 0) {
                            tempSeconds = minutes * 60;
                        } else {
                            tempSeconds = temp * 60 * 60 + minutes * 60;
                        }
                    }

                } else if (currentTimeHour < 0) {
                    // Same 24-hour wrap as the text variant: alarm 07:10 at 22:30 gives 8 h 40
                    // min, which is 31200 seconds.
                    int hour = (24 - Math.abs(currentTimeHour)) >= 24 ? 23 : (24 + currentTimeHour);
                    if (currentTimeMinutes > 0) {
                        if (hour > 0) {
                            tempSeconds = hour * 60 * 60 + currentTimeMinutes * 60;
                        } else {
                            tempSeconds = currentTimeMinutes * 60;
                        }
                    }
                    if (currentTimeMinutes == 0) {
                        if (hour > 0) {
                            tempSeconds = hour * 60 * 60;
                        }
                    }
                    if (currentTimeMinutes < 0) {
                        if (hour > 0) {
                            if (hour == 1) {
                                int temp = currentTimeMinutes + 60 >= 60 ? 59 : (currentTimeMinutes + 60);
                                tempSeconds = temp * 60;
                            } else {
                                int hour_temp = hour - 1;
                                int minutes = (currentTimeMinutes + 60) >= 60 ? 59 : (currentTimeMinutes + 60);
                                tempSeconds = hour_temp * 60 * 60 + minutes * 60;
                            }
                        }
                    }
                }
            } else {
                // Only a strictly later minute stays within the hour, whereas the text variant
                // also keeps an equal minute here.
                if (currentTimeMinutes > 0) {
                    tempSeconds = currentTimeMinutes * 60;
                } else {
                    // An equal minute gives 23 h 60 min: the same time tomorrow.
                    int minutes = (currentTimeMinutes + 60) >= 60 ? 60 : (currentTimeMinutes + 60);
                    tempSeconds = 23 * 60 * 60 + minutes * 60;
                }
            }
        }

        // Same day adjustment as the text variant, with whole days added as 86400 seconds each.
        if (mListCircleDomain.size() > 0) {//增加天数
            int currentTimeHour = alarmDate.getHours() - dateCurrent.getHours();
            int currentTimeMinutes = alarmDate.getMinutes() - dateCurrent.getMinutes();

            int daysNumber = getDaysBetween(mListCircleDomain);
            if (currentTimeHour >= 0) {
                if (currentTimeHour == 0 && currentTimeMinutes <= 0) {
                    daysNumber--;
                } else if (mListCircleDomain.indexOf(getDaysId()) != -1) {
                    // 今天仍会响铃
                    Date targetDate = new Date(dateCurrent.getTime() + tempSeconds * 1000);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formatDate = format.format(targetDate);
                    return formatDate;
                }
            } else {
                daysNumber--;
            }
            if (daysNumber > 0) {
                // For example, Wednesday 08:00 with an alarm at 10:00 on Friday only gives 7200 +
                // 2 × 86400 = 180000 seconds, which lands on Friday 10:00.
                tempSeconds = tempSeconds + daysNumber * 24 * 60 * 60;
            }
        } else {
            int daysDiscrepant = getDiscrepantDays(dateCurrent, alarmDate);
            if (daysDiscrepant > 0) {
                tempSeconds = tempSeconds + daysDiscrepant * 24 * 60 * 60;
            }
        }

        Date targetDate = new Date(dateCurrent.getTime() + tempSeconds * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatDate = format.format(targetDate);
        return formatDate;
    }


    /**
     * Counts whole days from dateCurrent to date, truncated toward zero by integer division, so 47
     * hours ahead gives 1 and a past date gives 0 or less.
     */
    private static int getDiscrepantDays(Date dateCurrent, Date date) {
        long time1 = dateCurrent.getTime();
        long time2 = date.getTime();
        int i = (int) ((time2 - time1) / 1000 / 60 / 60 / 24);
        return i;
    }

    /**
     * Scans the list in order and returns the days from today to the first listed day later this
     * week, so it finds the nearest one only when the list is ascending. If none is later, it
     * wraps to the first entry next week: today 3 with [1, 2] gives 7 - 3 + 1 = 5, while [1, 5]
     * returns 2. The list must not be empty.
     */
    private static int getDaysBetween(List<Integer> mListCircleDomains) {
        int number = 0;
        int nowId = getDaysId();
        for (Integer mListCircleDomain : mListCircleDomains) {
            number = mListCircleDomain - nowId;
            if (number > 0) {
                return number;
            }
        }
        if (number <= 0) {
            return 7 - nowId + mListCircleDomains.get(0);
        }
        return number;
    }

    /**
     * 数字转换成字符串，保存
     *
     * @param mListCircleDomains 原先的循环天数参数
     */
    public static ArrayList<String> numberToWeekString(List<Integer> mListCircleDomains) {
        // Maps 0 to 周日 through 6 to 周六, the numbering getDaysId uses; numbers outside 0 to 6 are
        // dropped, and order and duplicates are kept.
        ArrayList<String> mListDomain = new ArrayList<>();
        for (int i = 0; i < mListCircleDomains.size(); i++){
            //周日
            if (mListCircleDomains.get(i) == 0){
                mListDomain.add("周日");
            }
            //周一
            if (mListCircleDomains.get(i) == 1){
                mListDomain.add("周一");
            }
            //周二
            if (mListCircleDomains.get(i) == 2){
                mListDomain.add("周二");
            }
            //周三
            if (mListCircleDomains.get(i) == 3){
                mListDomain.add("周三");
            }
            //周四
            if (mListCircleDomains.get(i) == 4){
                mListDomain.add("周四");
            }
            //周五
            if (mListCircleDomains.get(i) == 5){
                mListDomain.add("周五");
            }
            //周六
            if (mListCircleDomains.get(i) == 6){
                mListDomain.add("周六");
            }
        }
        return mListDomain;
    }

    public static List<Integer> weekToNumberString(ArrayList<String> mListDomain) {
        // This is the inverse of numberToWeekString, and unknown names are skipped, so the result
        // can be shorter than the input.
        List<Integer> mListCircleDomains  = new ArrayList<>();
        for (int i = 0; i < mListDomain.size(); i++){
            //周日
            if (mListDomain.get(i).equals("周日")){
               mListCircleDomains.add(0);
            }
            //周一
            if (mListDomain.get(i).equals("周一")){
                mListCircleDomains.add(1);
            }
            //周二
            if (mListDomain.get(i).equals("周二")){
                mListCircleDomains.add(2);
            }
            //周三
            if (mListDomain.get(i).equals("周三")){
                mListCircleDomains.add(3);
            }
            //周四
            if (mListDomain.get(i).equals("周四")){
                mListCircleDomains.add(4);
            }
            //周五
            if (mListDomain.get(i).equals("周五")){
                mListCircleDomains.add(5);
            }
            //周六
            if (mListDomain.get(i).equals("周六")){
                mListCircleDomains.add(6);
            }
        }
        return mListCircleDomains;
    }

    private static int getDaysId() {
        int dayId;
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the 0 to 6
        // numbering of the repeat-day lists.
        dayId = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayId < 0) {
            dayId = 0;
        }
        return dayId;
    }

    public static boolean isTimeout(String alarm){
        // Returns true when the parsed alarm timestamp is at or before the current time.
        Date date = new Date();
        SimpleDateFormat fmtNormolDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        Calendar calendar_current = Calendar.getInstance();
        calendar_current.setTime(date);//当前时间
        try {
            Date data = fmtNormolDateTime.parse(alarm);
            calendar.setTime(data);
            System.out.print("data getHours = " + data.getHours() + " ; " +data.getMinutes());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(calendar.getTimeInMillis() <= calendar_current.getTimeInMillis()){
            return true;
        }else{
            return false;
        }
    }

    /* list 转换为字符串 */
    public static String listToString(List<String> list, Context context) {
        // Any seven entries give the every-day string, and a work-day set gives the work-day
        // string. Otherwise the names are joined with 、, and an empty list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i) + "、");
            size++;
        }
        if(size == 7){
            return context.getResources().getString(R.string.alarm_clock_nomal_everyday);
        }else if( judgeIsWorkDay(list)){
            return context.getResources().getString(R.string.alarm_clock_nomal_workday);
        }else {
            // Every entry appended a separator, so dropping the last character leaves, for
            // example, 周一、周三.
            if (buffer.length() > 1) {
                buffer.deleteCharAt(buffer.length() - 1);
            } else {
                buffer.append("");
            }
            return buffer.toString();
        }
    }

    private static boolean judgeIsWorkDay(List<String> list) {
        // Returns true only for exactly five entries with no 周六 or 周日; the loop returns false as
        // soon as either appears, since isWorkDay is still false there.
        boolean isWorkDay = false;
        for (int i = 0; i < list.size(); i++) {
            if("周六".equals(list.get(i))){
                return isWorkDay;
            }else if ("周日".equals(list.get(i))) {
                return false;
            }
        }
        if(list.size() == 5){
            isWorkDay = true;
        }
        return isWorkDay;
    }
    public static boolean judgeIsWeekDay(List<String> list) {
        // Returns true only for exactly two entries that are each 周六 or 周日.
        boolean isWeekDay = false;
        int day = 0;
        for (int i = 0; i < list.size(); i++) {
            if("周六".equals(list.get(i)) || "周日".equals(list.get(i))){
                day ++;
            }
        }

        if(day == 2 && list.size() == 2){
            isWeekDay = true;
        }
        return isWeekDay;
    }

    @NonNull
    public static StringBuffer formartAlarmTime(String alarmTime) {
        // Formats the stored clock time in 12-hour form with no AM or PM marker, zero-padding both
        // parts: 21:05 gives 09:05, 00:30 gives 12:30, and 12:15 stays 12:15.
        SimpleDateFormat fmtNormolDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date alarmDate = null;
        int hour = -1;
        int min = -1;
        try {
            alarmDate = fmtNormolDateTime.parse(alarmTime);
            hour = alarmDate.getHours();
            min = alarmDate.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        StringBuffer finalBuffTiem = new StringBuffer();
        if (hour > 12) {
            hour -= 12;
        } else if (hour == 0) {
            hour = 12;
        }
        finalBuffTiem.append(hour < 10 ? "0" + hour + ":" : "" + hour + ":");
        if (min > 9) {
            finalBuffTiem.append(min);
        } else {
            finalBuffTiem.append("0" + min);
        }
        return finalBuffTiem;
    }
}
