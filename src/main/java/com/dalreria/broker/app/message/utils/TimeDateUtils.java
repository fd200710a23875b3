package com.dalreria.broker.app.message.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeDateUtils {

    /** The time (milliseconds) in the pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String long2String(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
