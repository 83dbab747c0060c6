package com.yw.game.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * The text form of the order table's orderCreateTime; zero-padded, so text order is time order.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String format(String pattern, Date date) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss" local time.
     */
    public static String times(long millis) {
        return format(DATE_TIME, new Date(millis));
    }
}
