// Stand-in for the host's time helpers: unit conversions.
package com.yy.mobile.util;

import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    public static final TimeUnit MILLIS = TimeUnit.MILLISECONDS;
}
