/*
 * Turns epoch times into display strings and tests whether two times lie within five minutes. The
 * parse helpers wrap SimpleDateFormat, which uses the default locale and time zone. Both
 * getTimeString variants build on parseTimeMillis: they compare year strings first, then choose a
 * shorter pattern the closer the time is to the reference.
 */
package com.dordero.android.client.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * Five minutes in milliseconds (300000), the threshold isCloseEnough uses.
	 */
	private static long timeTemp = 5 * 60 * 1000;// 时间间隔
	private static long oneDay = 24 * 60 * 60 * 1000;// 一天
	private static long oneWeek = 7 * 24 * 60 * 60 * 1000;// 一周

	/**
	 * Takes the timestamp in seconds and scales it to milliseconds, so 1 becomes 1000 ms after the
	 * epoch.
	 */
	public static String parseTime(long timestamp, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String sd = sdf.format(new Date(timestamp * 1000L));
		return sd;
	}

	public static String parseTimeMillis(long timestamp, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String sd = sdf.format(new Date(timestamp));
		return sd;
	}

	public static String parseTime(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String sd = sdf.format(new Date(timestamp * 1000L));
		return sd;
	}

	/**
	 * 对时间毫秒转成时间
	 * 
	 * @param todatEndTimeMillis
	 *            参照时间毫秒
	 * @param timeStamp
	 *            时间毫秒
	 * @return 格式化时间
	 */
	public static String getTimeString(long todatEndTimeMillis,
			long timeStamp) {

		String currentYear = parseTimeMillis(todatEndTimeMillis, "yyyy");

		String timeYear = parseTimeMillis(timeStamp, "yyyy");

		if (!currentYear.equals(timeYear))
			return parseTimeMillis(timeStamp, "yyyy年MM月dd日 HH:mm");

		// The gap is reference minus timestamp, so a timestamp later than the reference gives a
		// negative gap and also lands here. A time 23 hours earlier shows only HH:mm even if it
		// fell on the previous date.
		if (todatEndTimeMillis - timeStamp < oneDay) {
			return parseTimeMillis(timeStamp, "HH:mm");
		}

		else if (todatEndTimeMillis - timeStamp < oneWeek) {
			return new SimpleDateFormat("EEEE HH:mm").format(new Date(
					timeStamp));
		} else {
			return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(timeStamp));
		}
	}

	/**
	 * 转化相差时间(动态中消息的时间显示)
	 * 
	 * 1.不是同一年 ==》2001年8月11日 11:47
	 * 
	 * 2.同一天 ==》11:47
	 * 
	 * 3.同一周内 ==》如星期一 12:13
	 * 
	 * 4.其他 ==》8月11日 11:47
	 * 
	 * 
	 * @param currentTimeMillis
	 *            当前时间毫秒
	 * @param timeStamp
	 *            时间戳
	 * @return 格式化时间
	 */
	public static String getTimeString2(long currentTimeMillis,
			long timeStamp) {

		String currentYear = parseTimeMillis(currentTimeMillis, "yyyy");
		String timeYear = parseTimeMillis(timeStamp, "yyyy");
		
		if (!currentYear.equals(timeYear)) {// 不是同一年
			return parseTimeMillis(timeStamp, "yyyy年MM月dd日 HH:mm");
		} 
		String currentDay = parseTimeMillis(currentTimeMillis, "yyyy-MM-dd");
		String timeDay = parseTimeMillis(timeStamp, "yyyy-MM-dd");
			
		if (currentDay.equals(timeDay)) {// 同一天
				return parseTimeMillis(timeStamp, "HH:mm");
			} else if ((currentTimeMillis - timeStamp) > oneWeek) {
			// Reached when the gap exceeds 604800000 ms, seven days.
			return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(timeStamp));
		} else {
			SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
			String currentWeek = dateFm.format(new Date(currentTimeMillis));
			String timeWeek = dateFm.format(new Date(timeStamp));
			// Weekday names follow the default locale, so these literals match only Chinese names;
			// a match gives the month-day form instead of a weekday.
			if ("星期一".equals(currentWeek) || "星期日".equals(timeWeek)) {
				return new SimpleDateFormat("MM月dd日 HH:mm")
				.format(new Date(timeStamp));
			} else {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(currentTimeMillis));
			// Uses the default Calendar's week numbering; for example, Wednesday now and Monday
			// earlier that week yield the weekday name plus HH:mm.
			int curentWeek = c.get(Calendar.WEEK_OF_YEAR);
			c.setTime(new Date(timeStamp));
			int timeForweek = c.get(Calendar.WEEK_OF_YEAR);
			if (timeForweek == curentWeek) {
				return new SimpleDateFormat("EEEE HH:mm").format(new Date(
						timeStamp));
			} else {
				return new SimpleDateFormat("MM月dd日 HH:mm")
						.format(new Date(timeStamp));
			}
		}
		}

		
	}

	/**
	 * 判断当前时间和最后时间相差的时间 小于5分钟则返回true
	 * 
	 * @param currentTime
	 * @param lastTime
	 * @return
	 */
	public static boolean isCloseEnough(long currentTime, long lastTime) {
		// A lastTime after currentTime gives a negative difference, which also counts as close.
		if (currentTime - lastTime < timeTemp) {
			return true;
		} else {
			return false;
		}
	}
}
