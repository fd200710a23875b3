/*
 * Stand-in of the broker platform's server (which can't be had here): the time filter of the
 * app's filter page as the lists read it: startTime/endTime ("yyyy-MM-dd", either may be empty)
 * or timeType 2 today, 3 this week, 4 this month, 7 last week, 8 last month (others: any time).
 */
package com.dalreria.stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;

final class Dates {

    private Dates() {
    }

    /** Whether the date-time text (starting "yyyy-MM-dd") lies in the filter's range. */
    static boolean within(String dateTime, String startTime, String endTime, String timeType) {
        if (dateTime == null || dateTime.length() < 10) {
            return startTime.isEmpty() && endTime.isEmpty() && range(timeType) == null;
        }
        LocalDate date = LocalDate.parse(dateTime.substring(0, 10));
        if (!startTime.isEmpty() && date.isBefore(LocalDate.parse(startTime.substring(0, 10)))) {
            return false;
        }
        if (!endTime.isEmpty() && date.isAfter(LocalDate.parse(endTime.substring(0, 10)))) {
            return false;
        }
        LocalDate[] range = range(timeType);
        return range == null || (!date.isBefore(range[0]) && !date.isAfter(range[1]));
    }

    private static LocalDate[] range(String timeType) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        switch (timeType) {
            case "2":
                return new LocalDate[]{today, today};
            case "3":
                return new LocalDate[]{monday, monday.plusDays(6)};
            case "4":
                return new LocalDate[]{today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())};
            case "7":
                return new LocalDate[]{monday.minusWeeks(1), monday.minusDays(1)};
            case "8":
                LocalDate last = today.minusMonths(1);
                return new LocalDate[]{last.withDayOfMonth(1), last.withDayOfMonth(last.lengthOfMonth())};
            default:
                return null;
        }
    }
}
