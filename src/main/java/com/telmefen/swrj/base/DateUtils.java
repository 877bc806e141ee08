/*
 * Formats Date objects and epoch-millisecond times with the pattern constants below, always under
 * the Chinese locale. longToString and getStringDateShort both go through DateToString.
 */
package com.telmefen.swrj.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting with the app's patterns. Times are epoch milliseconds.
 */
public class DateUtils {

    public static final String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TO_STRING_SHORT_PATTERN_3 = "yyyy-MM";
    public static final String DATE_TO_STRING_HM_PATTERN = "HH:mm";
    public static final String DATE_TO_STRING_MDHM_PATTERN = "MM-dd HH:mm";

    public static String DateToString(Date date, String pattern) {
        // Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
        // threads. For example, 0 with the detail pattern in a UTC+8 default zone gives
        // "1970-01-01 08:00:00".
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String longToString(long time, String pattern) {
        return DateToString(new Date(time), pattern);
    }

    /** Today as yyyy-MM-dd. */
    public static String getStringDateShort() {
        return DateToString(new Date(), DATE_TO_STRING_SHORT_PATTERN);
    }
}
