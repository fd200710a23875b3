package org.wcy.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text. Parsed text may be "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text) {
        String pattern = text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : text.length() > 10 ? "yyyy-MM-dd HH:mm" : DAY;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
    }

    public static String getCurrentDate(String pattern) {
        return format(new Date(), pattern);
    }

    /** Today plus days (negative: before today). */
    public static String getCurrentDateAdd(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern);
    }

    /** date plus days. */
    public static String getDateFormatAdd(String date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern);
    }

    /** Monday of the current week, yyyy-MM-dd. */
    public static String getCurrentMonday() {
        Calendar calendar = Calendar.getInstance();
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return format(calendar.getTime(), DAY);
    }

    /** The current month, two digits. */
    public static String getCurrentMonth() {
        return getCurrentDate("MM");
    }

    public static String getCurrentYear() {
        return getCurrentDate("yyyy");
    }

    /** The first day of the current month, yyyy-MM-dd. */
    public static String getMinMonthDate() {
        return getCurrentDate("yyyy-MM") + "-01";
    }

    /** a minus b in milliseconds: positive when a is later. */
    public static long getDiff(String a, String b) {
        return parse(a).getTime() - parse(b).getTime();
    }

    /** b minus a in whole days (times of day ignored): positive when b is later. */
    public static long getDiffDays(String a, String b) {
        long dayA = parse(a.trim().substring(0, Math.min(10, a.trim().length()))).getTime();
        long dayB = parse(b.trim().substring(0, Math.min(10, b.trim().length()))).getTime();
        return Math.round((dayB - dayA) / 86400000.0);
    }
}
