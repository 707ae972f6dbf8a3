// Stand-in for the host's public chat medal parsing: each medal on a message is drawn by the model
// registered for its parser type; a subclass may draw one itself first.
package com.yy.mobile.ui.publicchat.model.medal;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

import java.util.HashMap;
import java.util.Map;

public class PublicChatMedalParseManage {
    protected final Map<Integer, BasePublicChatMedalModel> mModelMap = new HashMap<>();

    /** Registers the medal models (the host's own medals: none here). */
    public void initModelType() {
    }

    /** A non-null result is the line with this medal drawn, and the common parse is skipped. */
    public SpannableStringBuilder onPreCommonModeParse(SpannableStringBuilder spannableStringBuilder,
            ChannelMessage channelMessage, MedalBaseEntry medalBaseEntry) {
        return null;
    }

    public SpannableStringBuilder doCommonModeParse(SpannableStringBuilder spannableStringBuilder,
            ChannelMessage channelMessage, MedalBaseEntry medalBaseEntry) {
        BasePublicChatMedalModel model = mModelMap.get(medalBaseEntry.parserType);
        if (model == null) {
            return spannableStringBuilder;
        }
        Spannable drawn = model.getSpannable(channelMessage, spannableStringBuilder, medalBaseEntry);
        return drawn instanceof SpannableStringBuilder ? (SpannableStringBuilder) drawn : new SpannableStringBuilder(drawn);
    }

    public SpannableStringBuilder parseMedals(SpannableStringBuilder line, ChannelMessage message) {
        for (MedalBaseEntry entry : message.medalEntries) {
            SpannableStringBuilder pre = onPreCommonModeParse(line, message, entry);
            line = pre != null ? pre : doCommonModeParse(line, message, entry);
        }
        return line;
    }
}
