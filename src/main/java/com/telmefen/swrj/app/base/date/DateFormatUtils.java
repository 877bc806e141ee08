package com.telmefen.swrj.app.base.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the date picker: "yyyy-MM-dd" with the day, "yyyy-MM" without it, or a given
 * pattern.
 */
public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YM = "yyyy-MM";
    private static final String DATE_FORMAT_PATTERN_DEFAULT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Timestamp of a date string, read as "yyyy-MM-dd" when withDay is true, else as "yyyy-MM"
     * (a longer string is read up to the month). 0 when it cannot be read.
     */
    public static long str2Long(String dateStr, boolean withDay) {
        return str2Long(dateStr, withDay ? DATE_FORMAT_PATTERN_YMD : DATE_FORMAT_PATTERN_YM);
    }

    public static long str2Long(String dateStr, String pattern) {
        // Null or "" gives 0, the same as an unreadable string.
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        try {
            // The format is lenient, so out-of-range fields roll over rather than fail.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The timestamp as "yyyy-MM-dd" when withDay is true, else as "yyyy-MM".
     */
    public static String long2Str(long timestamp, boolean withDay) {
        return long2Str(timestamp, withDay ? DATE_FORMAT_PATTERN_YMD : DATE_FORMAT_PATTERN_YM);
    }

    public static String long2Str(long timestamp, String pattern) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * The timestamp in a pattern sent by a web page: "YYYY" and "DD" (common in script date
     * libraries) are read as year and day of month; an empty or unusable pattern gives
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String long2Str_format(long timestamp, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DATE_FORMAT_PATTERN_DEFAULT;
        }
        // Every uppercase Y and D is lowered, including any inside quoted text; "YYYY-MM-DD"
        // becomes "yyyy-MM-dd".
        pattern = pattern.replace("Y", "y").replace("D", "d");
        try {
            return long2Str(timestamp, pattern);
        } catch (IllegalArgumentException e) {
            return long2Str(timestamp, DATE_FORMAT_PATTERN_DEFAULT);
        }
    }
}
