/*
 * Turns Unix timestamps, mostly in seconds, into display strings, date parts and day counts, and
 * compares them with the current time. The formatters that take seconds multiply by 1000 and use
 * the device's default time zone. The day-count helpers work in whole 86,400-second days measured
 * from getNowTime. getHour takes milliseconds, and getFormatTime accepts either unit.
 */
package com.loopeer.android.apps.mobilelogistics.util;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Millisecond units; DAY is 86,400,000, well within int range.
     */
    private static final int SECOND = 1000;
    private static final int MINUTE = 60 * SECOND;
    private static final int HOUR = 60 * MINUTE;
    private static final int DAY = 24 * HOUR;

    /**
     * 返回该格式：(x分钟前)
     */
    public static CharSequence getFormatTime(long time) {
        // Values below 10^12 are treated as seconds: 1,400,000,000 becomes 1,400,000,000,000 ms
        // before the span is measured against the current time.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        return DateUtils.getRelativeTimeSpanString(time);
    }

    /**
     * 格式化时间：
     * 2013-01-01 13:00:00
     */
    @SuppressLint("SimpleDateFormat")
    public static String formateDate(long date) {
        // SimpleDateFormat is not thread-safe, so creating one per call keeps concurrent callers
        // from sharing it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(date * 1000));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formateDateYMDHM_CH(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd HH:mm");
        return sdf.format(new Date(date * 1000));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formateDateYMDHM(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(date * 1000));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formateDateYmd(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(date * 1000));
    }

    @SuppressLint("SimpleDateFormat")
    public static String formateDateYmd2(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date(date * 1000));
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatYMDdotDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Coupon times arrive in seconds and print as dotted year.month.day.
     */
    public static String FormatCouponTime(long time) {
        Date date = new Date(time * 1000);
        return formatYMDdotDate(date);
    }

    /**
     * 格式化时间：
     * 02:14:12
     */
    @SuppressLint("SimpleDateFormat")
    public static String formateTimeHms(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(date * 1000));
    }

    /**
     * Compares calendar fields of the two Time objects, each in whatever zone it was set.
     */
    private static boolean isSameDay(Time lhs, Time rhs) {
        return lhs.year == rhs.year
                && lhs.month == rhs.month
                && lhs.monthDay == rhs.monthDay;
    }

    private static boolean isToday(Time current, Time time) {
        return isSameDay(current, time);
    }

    public static Time getYesterday() {
        Time current = new Time();
        current.setToNow();
        // normalize(true) returns the current instant in milliseconds, from which exactly one DAY
        // is subtracted.
        long time = current.normalize(true) - DAY;
        Time yesterday = new Time();
        yesterday.set(time);
        yesterday.normalize(true);
        return yesterday;
    }

    private static boolean isYesterday(Time time) {
        Time yesterday = getYesterday();
        return isSameDay(time, yesterday);
    }

    private static boolean isInThisWeek(Time current, Time time) {
        // Matches weeks only within the same year, using getWeekNumber.
        return (current.year == time.year && current.getWeekNumber() == time.getWeekNumber());
    }

    public static String formatTime(long time) {
        Time messageTime = new Time();
        messageTime.set(time * 1000);
        Time current = new Time();
        current.setToNow();

        // Today's messages show only hour and minute; other days get month-day prepended, with the
        // 0-based month made 1-based, so month field 2, day 5 at 09:07 gives "3-5 09:07".
        String clock = messageTime.format("%0H:%0M");
        if (!isToday(current, messageTime)) {
            clock = messageTime.month + 1 + "-" + messageTime.monthDay + " " + clock;
        }
        return clock;
    }

    public static int[] formateYYYYMMDD(long seconds) {
        // ret holds the yyyyMMdd digits as one int, then the year, the 0-based month and the day
        // of month, all in the default time zone.
        int[] ret = new int[4];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        ret[0] = Integer.parseInt(sdf.format(new Date(seconds * 1000)));
        ret[1] = year;
        ret[2] = month;
        ret[3] = dayOfMonth;
        return ret;
    }
    public static String formateYYYYMMDDSimple(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date(seconds * 1000));
    }


    /**
     * Chooses one of four labels: at or before the start, a count of days until it starts; after
     * the start, a count of days until the end, a separate label when the end equals now exactly,
     * or an ended label.
     */
    public static String computeDaysBetweenTwoTime(long startAt, long endedAt) {
        String s;
        long nowTime = getNowTime();
        long betweenDays = startAt - nowTime;
        if (betweenDays >=  0) {
             // Whole days are counted and one is added, so 90,000 s ahead gives 2 and 0 s ahead
             // gives 1.
             s = betweenDays / 86400 + 1 + "天后开始";
        } else {
            betweenDays = endedAt - nowTime;
            if (betweenDays >=  0) {
                if (betweenDays == 0) {
                    s = "今天结束";
                } else {
                    s = betweenDays / 86400 + 1 + "天后结束";
                }
            } else {
                s = "已经结束";
            }
        }
        return s;
    }

    public static String computeYearBetweenTime(long time) {
        long nowTime = getNowTime();
        long betweenYears = nowTime - time;
        // 31,536,000 seconds is a 365-day year, and the result is truncated, so 700 days elapsed
        // gives "1".
        return betweenYears/31536000 + "";
    }

    public static long getNowTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getNewDayTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getpostNewDayTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static int getNowHour() {
        Time current = new Time();
        current.setToNow();
        return  current.hour;
    }

    public static String getNowTimeHHMM() {
        Time time = new Time();
        time.setToNow();

        return time.format("%0H:%0M");
    }

    public static int getHour(long times) {
        Time messageTime = new Time();
        // Unlike the other helpers, times here is in milliseconds.
        messageTime.set(times);
        return messageTime.hour;
    }


    public static String computeDaysBetweenTwoTimeSimple(long startAt) {
        long nowTime = getNowTime();
        long betweenDays = startAt - nowTime;
        // Java division truncates toward zero, so any difference from -86,399 to 86,399 seconds
        // yields 1 and the fixed label; larger gaps return the count as text.
        if ((betweenDays / 86400 +1) == 1) {
            return "明天";
        }else return Long.toString(betweenDays / 86400 + 1);
    }

    public static String computeDaysWhenToStart(long startAt) {
        long nowTime = getNowTime();
        long betweenDays = startAt - nowTime;
        return Long.toString(betweenDays / 86400 + 1);
    }

    public static Boolean isActivityStart (long startAt) {
        long nowTime = getNowTime();
        // True only once startAt is strictly in the past; a start equal to now still counts as not
        // started.
        return (startAt - nowTime >= 0 ? false : true);
    }

    public static Boolean isActivityEnd (long endedAt) {
        long nowTime = getNowTime();
        return (endedAt - nowTime >= 0 ? false : true);
    }

    public static String getToday() {
        long nowTime = getNowTime();
        // Days since the epoch, as a string, counted in UTC because no zone is applied.
        return Long.toString(nowTime/86400);
    }


    public static boolean isToDay(long time) {
        // Compares calendar days through their yyyyMMdd strings in the default zone.
        return formateYYYYMMDDSimple(time).equals(formateYYYYMMDDSimple(getNowTime()));
    }

    public static int[] formatHHmmString(String hhmm) {
        int[] result = new int[2];
        // Expects "H:M" such as "08:30", which gives [8, 30]; fewer than two parts or non-numeric
        // parts throw.
        String[] hhmms = hhmm.split(":");
        result[0] = Integer.parseInt(hhmms[0]);
        result[1] = Integer.parseInt(hhmms[1]);
        return result;
    }

}
