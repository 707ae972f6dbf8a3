// Stand-in for the host's chat text validator: whether a text holds a web address.
package com.yymobile.core.channel;

import java.util.regex.Pattern;

public final class MsgValidator {
    private static final Pattern URL = Pattern.compile(
            "(?i)(https?://|www\\.)\\S+|\\b[a-z0-9-]+(\\.[a-z0-9-]+)*\\.(com|cn|net|org|tv|cc|me|io)\\b");

    public static boolean matchUrl(String text) {
        return text != null && URL.matcher(text).find();
    }
}
