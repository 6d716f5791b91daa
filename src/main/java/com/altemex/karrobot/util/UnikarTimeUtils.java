/*
 * Formats durations and date-time strings for display, mostly with Chinese labels. Timestamp
 * strings are parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and locale. On a
 * ParseException, each parsing method prints the stack trace and returns "". getShowTime and
 * getInteractShowTime build a date part and then append a period-of-day label and a 12-hour clock
 * from the private getTime(String), which uses computeHourTime and computeMinuteTime for two-digit
 * fields.
 */
package com.altemex.karrobot.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class UnikarTimeUtils {

	// 传入时间（前端解析出时间秒s），变更为--01：03：15，转换成前端能识别的
	public static String stringForTime(int timeMs) {
		StringBuilder mFormatBuilder = new StringBuilder();

		int totalSeconds = timeMs;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);

		// A new Formatter per call writes into its own buffer, so the method keeps no shared
		// state.
		Formatter mFormatter = new Formatter();// 格式化时间

		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}

	}

	/**
	 * Public overload taking a Date; it formats only the day part, unlike the private
	 * getTime(String) below.
	 */
	public static String getTime(Date date) {
		Log.d("getTime()", "choice date millis: " + date.getTime());
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
		return mFormat.format(date);
	}

	public static String formatSeconds(long s) {
		String result = s + "秒";
		// The test is strictly greater, so 60 stays "60秒", while 125 gives 125 / 60 = 2 and 125 %
		// 60 = 5, producing "2分5秒"; there is no hour unit, so 3600 shows as "60分0秒".
		if (s > 60) {
			long temp = s % 60;
			result = s / 60 + "分" + temp + "秒";
		}
		return result;

	}


	public static String getCurrentTime() {
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return mFormat.format(curDate);
	}

	public static String getShowData(String timeStr) {
		String updateShowTime = "";
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = mFormat.parse(timeStr);
			// Date.getMonth is zero-based, hence the +1; getDate is the day of the month.
			updateShowTime = (date.getMonth() + 1) + "月" + date.getDate() + "日";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return updateShowTime;
	}

	public static String getShowTime(String timeStr){
		String updateShowTime = "";
		long curTime = Calendar.getInstance().getTimeInMillis();
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = mFormat.parse(timeStr);
			Date date1 = new Date(curTime);
			// Formatting now as "yyyy-MM-dd" and parsing it back drops the clock part, leaving
			// today's local midnight.
			date1 = f.parse(f.format(date1));

			// 今天零点与目标时间相差的秒数，为正时换算成天数
			long durTime = (date1.getTime() - date.getTime()) / 1000;
			long days;
			// A target after today's midnight gives a negative durTime, which is kept as days and
			// shown as "今天". A target yesterday at 10:00 gives 50400 seconds, which divides to 0
			// days and shows "昨天". A target two days back at 10:00 gives 136800 seconds, or 1 day,
			// and shows a weekday name. A target at exactly today's midnight gives 0 and also
			// shows "昨天".
			if(durTime>0){
				days = durTime/(60*60*24);
			}else{
				days = durTime;
			}
			if(days<0){
				updateShowTime= "今天";
			}else if(days>=0 && days<7){
				if (days == 0) {
					updateShowTime = "昨天";
				}
				else {
					// getDay counts 0 for Sunday through 6 for Saturday.
					if (date.getDay() == 0) {
						updateShowTime = "周日";
					}
					else if (date.getDay() == 1) {
						updateShowTime = "周一";
					}
					else if (date.getDay() == 2) {
						updateShowTime = "周二";
					}
					else if (date.getDay() == 3) {
						updateShowTime = "周三";
					}
					else if (date.getDay() == 4) {
						updateShowTime = "周四";
					}
					else if (date.getDay() == 5) {
						updateShowTime = "周五";
					}
					else if (date.getDay() == 6) {
						updateShowTime = "周六";
					}
				}
			}else{
				// Seven or more whole days back falls back to the plain "yyyy-MM-dd" date.
				updateShowTime = f.format(date);
			}
			// Appends the period and clock, giving for example "昨天 上午10:00".
			updateShowTime = updateShowTime+" "+getTime(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return updateShowTime;
	}

	public static String getInteractShowTime(String timeStr){
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
		String updateShowTime = "";
		try {
			// String.valueOf turns a null argument into "null", which fails to parse and yields
			// "".
			date = mFormat.parse(String.valueOf(timeStr));
			updateShowTime = f.format(date);
			updateShowTime = updateShowTime+" "+getTime(String.valueOf(timeStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return updateShowTime;
	}

	public static String getDateByLong(long timeLong){

		SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Converts epoch milliseconds to local time in the full timestamp format.
		String date = dff.format(new Date( timeLong ));
		return date;
	}

	private static String getTime(String timeStr){
		String updateShowTime = "";
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = mFormat.parse(timeStr);
			// Hours 0–3 are labelled 凌晨, 4–11 上午 and 12–23 下午, and the hour is then shown on a
			// 12-hour clock, so 15:07 becomes "下午03:07" and 00:05 becomes "凌晨00:05".
			if (date.getHours() >= 0 && date.getHours() < 4) {
				updateShowTime = "凌晨";
			} else if (date.getHours() >= 4 && date.getHours() < 12) {
				updateShowTime = "上午";
			} else if (date.getHours() >= 12 && date.getHours() < 24) {
				updateShowTime = "下午";
			}
			updateShowTime = updateShowTime+ computeHourTime(date.getHours())+":"+computeMinuteTime(date.getMinutes());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return updateShowTime;
	}

	//计算小时
	private static String computeHourTime(int time){
		// Noon stays 12 while midnight maps to 0 through % 12; values below 10 get a leading zero,
		// so 13 gives "01".
		int timeTemp = time == 12 ? 12 : time %12;
		if(timeTemp < 10){
			return "0"+timeTemp;
		}else{
			return timeTemp +"";
		}

	}

	//计算分钟
	private static String computeMinuteTime(int time){
		// Pads minutes to two digits, so 5 becomes "05".
		if(time<10){
			return "0"+time;
		}else{
			return time+"";
		}
	}

}
