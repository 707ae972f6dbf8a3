// Stand-in for the host's gift core: sending gifts and the chat texts of sent gifts.
package com.yymobile.core.gift;

import com.yymobile.core.medal.PenetrateInfoEntry;

import java.util.Map;

public interface IGiftCore {
    void sendGift(int type, long toUid, int amount, int group);

    void sendFreeGift(int type, long uid, int amount, Map<String, String> detailInfo);

    GiftChannelMessage onFreeGiftSpringBoard(GiftConfigItemBase item, String medalUrl, String fromName, long fromId,
                                             int giftType, int num);

    GiftChannelMessage onPaidSpringBoard(GiftConfigItemBase item, String medalUrl, String fromName, long fromId,
                                         String specifyText, int giftType, int num, String toName, long toId,
                                         Map<String, String> additional);

    void sendComboGiftText(String fromName, long fromId, int giftType, int num, int comboNum, PenetrateInfoEntry entry);

    boolean isChatEmotionShown();

    void queryFreeGift();

    GiftContainer getGiftContainer();

    void setExtendCacheForCombo(Map<String, String> extend);
    /** Forgets the last sent gift and the combo texts (the live template closes). */
    void resetGift();
}
