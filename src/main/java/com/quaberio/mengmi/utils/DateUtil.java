package com.quaberio.mengmi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server's timestamps (seconds).
 */
public class DateUtil {
    /** "1700000000" -> "2023-11-14" (local time zone). */
    public static String stampToDate3(String stamp) {
        long seconds = Long.parseLong(stamp);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
