// Stand-in for the host's public chat: a gift message shown in the chat.
package com.yymobile.core.gift;

import java.util.Map;

public class GiftChannelMessage {
    public enum GiftType { FreeGift, PaidGift }

    public final GiftType giftType;
    public final String medalUrl;
    public int giftTypeId;
    public String giftName;
    public String nickname;
    public long uid;
    public String text;
    public String toName;
    public long toId;
    public Map<String, String> additional;

    public GiftChannelMessage(GiftType giftType, String medalUrl) {
        this.giftType = giftType;
        this.medalUrl = medalUrl;
    }
}
