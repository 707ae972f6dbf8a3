// Stand-in for the host's time helpers: unit conversions; "yyyy-MM-dd HH:mm:ss" time to epoch millis (0 if unreadable).
package com.yy.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    public static final TimeUnit MILLIS = TimeUnit.MILLISECONDS;

    public static long convertTimeToLong(String time) {
        if (time == null) return 0L;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
