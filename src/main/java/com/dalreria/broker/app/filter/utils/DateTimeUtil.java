/*
 * Turns a DateTypeEmum preset into a concrete start and end date using the DateUtil helpers for
 * today and offsets from it; setTitleTime joins that pair into one display string.
 */
package com.dalreria.broker.app.filter.utils;

import com.dalreria.broker.app.filter.emum.DateTypeEmum;

import org.wcy.android.utils.DateUtil;

public class DateTimeUtil {


    /**
     * Returns a two-element array, start then end; datetype must be non-null, since a switch on a
     * null enum throws NullPointerException.
     */
    public static String[] getDateScope(DateTypeEmum datetype) {

        //0=开始日期，1=结束日期
        String[] datescope = new String[2];
        switch (datetype) {
            case DAY7:
                // Offset -6, not -7, because today counts: six days back through today makes seven
                // days.
                datescope[0] = DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd");
                datescope[1] = DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case WEEK:
                datescope[0] = DateUtil.getCurrentMonday();
                datescope[1] = DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case DAY30:
                // Same rule for thirty days: 29 days back plus today.
                datescope[0] = DateUtil.getCurrentDateAdd(-29, "yyyy-MM-dd");
                datescope[1] = DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case MONTH:
                datescope[0] = DateUtil.getMinMonthDate();
                datescope[1] = DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case TODAY:
                datescope[0] = DateUtil.getCurrentDate("yyyy-MM-dd");
                datescope[1] = DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case YESTERDAY:
                datescope[0] = DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                datescope[1] = DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                break;
            case LASTWEEK:
                // Monday minus 7 is last Monday and Monday minus 1 is last Sunday, giving the
                // whole previous week.
                datescope[0] = DateUtil.getDateFormatAdd(DateUtil.getCurrentMonday(), -7, "yyyy-MM-dd");
                datescope[1] = DateUtil.getDateFormatAdd(DateUtil.getCurrentMonday(), -1, "yyyy-MM-dd");
                break;
            case LASTMONTH:
                int currentYear = Integer.parseInt(DateUtil.getCurrentYear());
                int currentMonth = Integer.parseInt(DateUtil.getCurrentMonth());
                int beginMonth;
                String beginMonthStr;
                // January wraps to December of the year before; other months step back one, and
                // months below 10 are zero-padded, so month 3 gives a start of year-03-01 and
                // month 1 gives (year-1)-12-01.
                if (currentMonth == 1) {
                    beginMonth = 12;
                    currentYear -= 1;
                } else {
                    beginMonth = currentMonth - 1;
                }
                beginMonthStr = String.valueOf(beginMonth);
                datescope[0] = currentYear + "-" + (beginMonth < 10 ? "0" + beginMonth : beginMonthStr) + "-01";
                // End is the day before the date getMinMonthDate returns, the same date the MONTH
                // case uses as its start.
                datescope[1] = DateUtil.getDateFormatAdd(DateUtil.getMinMonthDate(), -1, "yyyy-MM-dd");
                break;
            case YEAR:
                datescope[0] = DateUtil.getCurrentYear() + "-01-01";
                datescope[1] = DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            default:
                break;

        }
        return datescope;
    }

    public static String setTitleTime(DateTypeEmum datetype) {
        String[] mTime = getDateScope(datetype);
        return mTime[0] + "至" + mTime[1];
    }

}
