// Stand-in for the host's public chat parser base: builds a message's chat line (its medals, the
// clickable nick, the text; gift lines with the gift icon) and hands notice lines to the subclass.
package com.yy.mobile.ui.publicchat.model.parser;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.publicchat.NickClickableSpan;
import com.yy.mobile.ui.publicchat.model.medal.PublicChatMedalParseManage;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class PublicChatBaseParser {
    /** The rich-text kinds the host turns on in this parser's lines. */
    protected final List<RichTextManager.Feature> features = new ArrayList<>();
    protected PublicChatMedalParseManage mMedalParseManage = new PublicChatMedalParseManage();
    protected Context mContext = BasicConfig.getInstance().getAppContext();
    protected int mGiftMessageImageSize = 48;
    /** 1: gift lines are drawn in the common message colour. */
    protected int mChatFilterType = 1;

    /** Builds the message's line into its spannable; false if there is none to show. */
    public boolean parse(ChannelMessage message) {
        if (message instanceof GiftChannelMessage) {
            parseGiftMessage((GiftChannelMessage) message, 0, message.nickname);
        } else if (message.spannable == null) {
            message.spannable = parseMessageHeader(message, new SpannableStringBuilder(message.text == null ? "" : message.text));
        }
        SpannableStringBuilder line = unionSpannable(message.channelMessageType, message);
        if (line != null) {
            message.spannable = line;
        }
        return message.spannable != null;
    }

    public void parseGiftMessage(GiftChannelMessage message, int contentStart1, String name) {
        message.spannable = parseMessageHeader(message, new SpannableStringBuilder(message.text == null ? "" : message.text));
    }

    public int getGiftColor() {
        return Color.WHITE;
    }

    public int getNickColor() {
        return Color.WHITE;
    }

    public String getNickMessageSpacing() {
        return " ";
    }

    /** The line: the medal notes and nick (unless the text already starts with them), then the text; medals drawn over their notes. */
    protected SpannableStringBuilder parseMessageHeader(ChannelMessage message, Spannable sp) {
        String head = (message.medals == null ? "" : message.medals) + (message.nickname == null ? "" : message.nickname);
        SpannableStringBuilder line = new SpannableStringBuilder();
        if (!head.isEmpty() && !sp.toString().startsWith(head)) {
            line.append(head).append(getNickMessageSpacing());
        }
        line.append(sp);
        SpannableStringBuilder clicked = nicknameClick(message, line);
        return mMedalParseManage.parseMedals(clicked != null ? clicked : line, message);
    }

    public SpannableStringBuilder nicknameClick(ChannelMessage message, SpannableStringBuilder spannable) {
        int start = message.nickname == null || message.nickname.isEmpty() ? -1 : spannable.toString().indexOf(message.nickname);
        if (start >= 0) {
            spannable.setSpan(new NickClickableSpan(true, message.uid, null, getNickColor(), isOtherChannelMessage(message.sid)),
                    start, start + message.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The line of a notice or other kind of message; null keeps the parsed one. */
    public SpannableStringBuilder unionSpannable(ChannelMessage.ChannelMsgType msgType, ChannelMessage message) {
        if (message == null || message.spannable == null) {
            return null;
        }
        return message.spannable instanceof SpannableStringBuilder ? (SpannableStringBuilder) message.spannable
                : new SpannableStringBuilder(message.spannable);
    }

    /** A message kind the host does not know itself. */
    public ChannelMessage unionCustomMsgType(ChannelMessage message) {
        return message;
    }

    /** True when the message came from another channel than the one joined. */
    public boolean isOtherChannelMessage(long sid) {
        ChannelInfo current = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        return sid != 0 && (current == null || current.topSid != sid);
    }
}
