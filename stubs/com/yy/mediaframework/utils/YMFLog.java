// Stand-in for the host's media framework log: writes to the host log.
package com.yy.mediaframework.utils;

import android.util.Log;

public class YMFLog {
    public static void info(Object tag, String message) {
        Log.i(String.valueOf(tag), message);
    }

    public static void warn(Object tag, String message) {
        Log.w(String.valueOf(tag), message);
    }

    public static void error(Object tag, String message) {
        Log.e(String.valueOf(tag), message);
    }

    public static String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
