// Stand-in for the host's public chat medal model: draws one kind of medal over its note in a
// chat line.
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.text.Spannable;

import com.yy.mobile.config.BasicConfig;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

public abstract class BasePublicChatMedalModel {
    protected Context mContext = BasicConfig.getInstance().getAppContext();

    public abstract Spannable getSpannable(ChannelMessage message, Spannable spannable, MedalBaseEntry entity);

    /** The host shows medal icons in every chat line (no low-end mode here). */
    protected void checkIconVisible(ChannelMessage message) {
    }
}
