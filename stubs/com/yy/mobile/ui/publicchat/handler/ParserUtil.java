// Stand-in for the host's public chat parse helpers: the line of an enter notice (nick, then tail).
package com.yy.mobile.ui.publicchat.handler;

import android.text.SpannableStringBuilder;

import com.yymobile.core.channel.ChannelMessage;

public final class ParserUtil {
    private ParserUtil() {
    }

    public static SpannableStringBuilder generateEnterSpannable(ChannelMessage message, String tail) {
        return new SpannableStringBuilder(message.nickname == null ? "" : message.nickname).append(tail);
    }
}
