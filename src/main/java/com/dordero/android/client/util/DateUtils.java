package com.dordero.android.client.util;

import android.text.TextUtils;

import com.dordero.android.client.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them. Server times come as Unix seconds (or milliseconds where the
 * name says so) in text; a text that is no number comes back as it is.
 */
public class DateUtils {

    static final long SECOND = 1000L;
    static final long MINUTE = 60 * SECOND;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    public static String formatDateSeconds(String seconds) {
        return format(seconds, 1L, "yyyy-MM-dd");
    }

    public static String formatDateTimeSeconds(String seconds) {
        return format(seconds, 1L, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateMillis(String millis) {
        return format(millis, SECOND, "yyyy-MM-dd");
    }

    /** The time (a count of 1/divisor seconds) as DateUtil formats Unix seconds. */
    static String format(String time, long divisor, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return DateUtil.parseTime(Long.parseLong(time.trim()) / divisor, pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") -> Unix seconds as text. */
    public static String toUnixTimeString(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        String pattern = dateTime.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime.trim());
            return String.valueOf(date.getTime() / SECOND);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /** Whole days in a span of milliseconds. */
    public static long toDays(long millis) {
        return millis / DAY;
    }

    /** The hours left over after whole days. */
    public static long toHoursOfDay(long millis) {
        return millis % DAY / HOUR;
    }

    public static long toMinutesOfHour(long millis) {
        return millis % HOUR / MINUTE;
    }

    public static long toSecondsOfMinute(long millis) {
        return millis % MINUTE / SECOND;
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
