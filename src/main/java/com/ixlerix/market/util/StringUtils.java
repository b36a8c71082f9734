package com.ixlerix.market.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * True for null and for text that is empty or only blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A time "yyyy-MM-dd HH:mm:ss" told relative to now: 刚刚, n分钟前, n小时前, 昨天, 前天,
     * n天前, then the date itself. Text in another form comes back as it is.
     */
    public static String friendly_time(String dateText) {
        if (isEmpty(dateText)) {
            return "";
        }
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateText);
        } catch (ParseException e) {
            return dateText;
        }
        Calendar now = Calendar.getInstance();
        long diff = now.getTimeInMillis() - time.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        long days = Math.round((startOfDay(now) - startOfDay(then)) / (24 * 60 * 60 * 1000d));
        if (days == 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (days == 1) {
            return "昨天";
        }
        if (days == 2) {
            return "前天";
        }
        if (days <= 10) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    private static long startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

}
