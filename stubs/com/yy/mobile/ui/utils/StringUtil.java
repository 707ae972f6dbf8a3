// Stand-in for the host's string helper.
package com.yy.mobile.ui.utils;

public final class StringUtil {
    private StringUtil() {
    }

    /** The text cut to max characters, with "..." when cut; "" for null. */
    public static String shortString(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max) + "...";
    }
}
