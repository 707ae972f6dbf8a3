// Stand-in for the host's public chat: a gift message shown in the chat.
package com.yymobile.core.gift;

import java.util.Map;

public class GiftChannelMessage extends com.yymobile.core.channel.ChannelMessage {
    public enum GiftType { FreeGift, PaidGift, ComboGift }

    public final GiftType giftType;
    public final String medalUrl;
    public int giftTypeId;
    public String giftName;
    public String toName;
    public long toId;
    public Map<String, String> additional;

    public GiftChannelMessage(GiftType giftType, String medalUrl) {
        this.giftType = giftType;
        this.medalUrl = medalUrl;
        this.type = giftType;
    }

    public GiftType type;
    /** The colour the chat draws the sender's nick in. */
    public int nickSpanColor;

    /** The gift line as the chat shows it: the text, then the gift's icon (the default one until loaded). */
    public android.text.SpannableStringBuilder getSpannableString(android.content.Context context, int giftIconRes,
            int medalIconRes, int width, int height) {
        android.text.SpannableStringBuilder sp = new android.text.SpannableStringBuilder(text == null ? "" : text);
        android.graphics.drawable.Drawable icon = context.getResources().getDrawable(giftIconRes);
        icon.setBounds(0, 0, width, height);
        int start = sp.length();
        sp.append("[gift]");
        sp.setSpan(new android.text.style.ImageSpan(icon), start, sp.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
