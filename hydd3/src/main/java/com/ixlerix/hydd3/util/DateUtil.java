package com.ixlerix.hydd3.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Age in years (with the fraction) of someone born at birth (ms).
     */
    public static double birth2Age(long birth) {
        return (System.currentTimeMillis() - birth) / (365.25 * DAY);
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "N天前" up to a week, else the date.
     */
    public static String getTimeIntervalSince(long ctime) {
        long past = System.currentTimeMillis() - ctime;
        if (past < MINUTE) {
            return "刚刚";
        } else if (past < HOUR) {
            return past / MINUTE + "分钟前";
        } else if (past < DAY) {
            return past / HOUR + "小时前";
        } else if (past < 7 * DAY) {
            return past / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ctime));
    }

    /**
     * The date (ms) someone of that age was born on, counted back from today.
     */
    public static long age2Birth(byte age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTimeInMillis();
    }

    /**
     * The day of date (ms) as "yyyy-MM-dd".
     */
    public static String getyyyyMMdd(long date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(date));
    }
}
