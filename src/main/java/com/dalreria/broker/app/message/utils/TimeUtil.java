/*
 * Turns millisecond timestamps into elapsed-time figures and Chinese display labels, measured
 * against the device clock at the moment of each call. getOnLineTimeLabel picks the largest whole
 * unit, from months down to minutes. onlineTimeLabelNew and onlineTimeNew instead compare calendar
 * year and day of year, and fall back to dates formatted by TimeDateUtils.long2String. Every
 * method is static and keeps no state, so the same input can give a different result as time
 * passes.
 */
package com.dalreria.broker.app.message.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * Same as the two-argument form with showSeconds false, which only matters in that method's
     * final fallback branch.
     */
    public static String getOnLineTimeLabel(long onLineTime) {
        return getOnLineTimeLabel(onLineTime, false);
    }

    public static long getOnlineDay(long onLineTime) {

        // A timestamp in the future makes this negative, and the method then reports zero days.
        long defaultValue = new Date().getTime() - onLineTime;
        if (defaultValue < 0) {
            return 0L;
        }

        // Integer division rounds down, so 47 hours elapsed gives 1 day.
        return defaultValue / (1000 * 60 * 60 * 24);
    }

    public static long getOnlineMinute(long onLineTime) {

        long defaultValue = new Date().getTime() - onLineTime;
        if (defaultValue < 0) {
            return 0L;
        }
        // Rounds down to whole minutes, so 119999 ms gives 1.
        return defaultValue / (1000 * 60);
    }

    public static boolean inNumHour(long onLineTime, int hour) {
        // A future timestamp gives a negative difference, so it always counts as inside the
        // window.
        return System.currentTimeMillis() - onLineTime < hour * 60 * 60 * 1000;
    }

    public static boolean inOneHour(long onLineTime) {
        // Checks against a 24-hour window.
        return inNumHour(onLineTime, 24);
    }


    public static String onlineTimeLabelNew(long timestamp) {

        Calendar sendTm = Calendar.getInstance();
        sendTm.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        int onlineTmY = sendTm.get(Calendar.YEAR);
        int currentTmY = now.get(Calendar.YEAR);

        String defaultTime = TimeDateUtils.long2String(timestamp, "yyyy-MM-dd HH:mm");
        // Any timestamp from another calendar year gets the full year-month-day form, even one
        // only a day back across New Year.
        if (onlineTmY != currentTmY) {
            return defaultTime;
        }

        int onlineTmD = sendTm.get(Calendar.DAY_OF_YEAR);
        int currentTmD = now.get(Calendar.DAY_OF_YEAR);

        // Counts calendar days by day of year, not elapsed hours: 23:50 yesterday and 00:10 today
        // differ by 1.
        long lastDMinus = currentTmD - onlineTmD;

        if (lastDMinus > 1) {
            return TimeDateUtils.long2String(timestamp, "MM-dd HH:mm");
        } else if (lastDMinus == 1) {
            int hour = sendTm.get(Calendar.HOUR_OF_DAY);
            String hourStr = hour < 10 ? ("0" + hour) : hour + "";
            int minute = sendTm.get(Calendar.MINUTE);
            String minuteStr = minute < 10 ? ("0" + minute) : minute + "";
            // The yesterday prefix, two spaces, then zero-padded 24-hour time, e.g. 08:05.
            defaultTime = "昨天" + "  " + hourStr + ":" + minuteStr;
            return defaultTime;
        } else if (lastDMinus == 0) {
            int hour = sendTm.get(Calendar.HOUR_OF_DAY);
            String hourStr = hour < 10 ? ("0" + hour) : hour + "";
            int minute = sendTm.get(Calendar.MINUTE);
            String minuteStr = minute < 10 ? ("0" + minute) : minute + "";
            defaultTime = hourStr + ":" + minuteStr;
            return defaultTime;
        } else {
            // Reached only when the timestamp falls on a later day of the current year.
            return "未知";
        }
    }

    public static String onlineTimeNew(long timestamp) {

        Calendar sendTm = Calendar.getInstance();
        sendTm.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        int onlineTmY = sendTm.get(Calendar.YEAR);
        int currentTmY = now.get(Calendar.YEAR);

        String defaultTime = TimeDateUtils.long2String(timestamp, "yyyy-MM-dd HH:mm");
        if (onlineTmY != currentTmY) {
            return defaultTime;
        }

        int onlineTmD = sendTm.get(Calendar.DAY_OF_YEAR);
        int currentTmD = now.get(Calendar.DAY_OF_YEAR);

        long lastDMinus = currentTmD - onlineTmD;

        // Any earlier day this year gets the full date and time, whereas onlineTimeLabelNew drops
        // the year for such days.
        if (lastDMinus >= 1) {
            return TimeDateUtils.long2String(timestamp, "yyyy-MM-dd HH:mm");
        } else if (lastDMinus == 0) {
            int hour = sendTm.get(Calendar.HOUR_OF_DAY);
            // Hour 0 keeps the morning prefix and prints as 00, while 12 keeps 12 with the
            // afternoon prefix; 14:05 becomes the afternoon prefix plus 02:05.
            String ampm = "上午";
            // Hour 12 and later take the afternoon prefix, and hours 13 to 23 become 01 to 11.
            if (hour >= 12) {
                ampm = "下午";
                if (hour > 12) {
                    hour -= 12;
                }
            }
            String hourStr = hour < 10 ? ("0" + hour) : hour + "";
            int minute = sendTm.get(Calendar.MINUTE);
            String minuteStr = minute < 10 ? ("0" + minute) : minute + "";
            defaultTime = ampm + hourStr + ":" + minuteStr;
            return defaultTime;
        } else {
            return "未知";
        }
    }


    /**
     * 判断lastctime是多久前所发
     *
     * @param lastctime 时间戳（毫秒级）
     * @return Ex.(3天前, 4月前, 刚刚)
     */
    public static String getOnLineTimeLabel(long lastctime, boolean showSeconds) {

        // Future timestamps make this negative and return the just-now label at once.
        long defaultValue = new Date().getTime() - lastctime;

        String label = "刚刚";

        if (defaultValue < 0) {
            return label;
        } else {

            long minutes = defaultValue / (1000 * 60);
            long hours = defaultValue / (1000 * 60 * 60);
            long days = defaultValue / (1000 * 60 * 60 * 24);
            long weeks = defaultValue / (1000 * 60 * 60 * 24 * 7L);
            // Months are fixed 30-day blocks, so 45 days gives 1 month. 390 days or more (months
            // above 12) gives the one-year label, while 12 months still prints as 12.
            long months = defaultValue / (1000 * 60 * 60 * 24 * 30L);

            if (months > 12) {
                label = "1年前";
            } else if (months >= 1) {
                label = months + "月前";
            } else if (weeks >= 1) {
                // 28 or 29 days gives 4 weeks but 0 months, so this branch shows one month rather
                // than four weeks.
                if (weeks >= 4) {
                    label = "1月前";
                } else {
                    label = weeks + "周前";
                }
            } else if (days >= 1) {
                label = days + "天前";
            } else if (hours >= 1) {
                label = hours + "小时前";
            } else if (minutes >= 1) {
                label = minutes + "分钟前";
            } else if (defaultValue >= 0 && defaultValue <= 60000) {
                label = "刚刚";
            } else {
                new Date().setTime(lastctime);
                label = showSeconds ? TimeDateUtils.long2String(lastctime, "yyyy-MM-dd HH:mm:ss") : TimeDateUtils.long2String(lastctime, "yyyy-MM-dd");
            }
        }
        return label;
    }

}
