// Stand-in for the host's gift combo event (IGiftComboClient_onSend): a gift and its amount are being sent.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftConfigItemBase;

public final class IGiftComboClient_onSend_EventArgs {
    public final GiftConfigItemBase item;
    public final int number;

    public IGiftComboClient_onSend_EventArgs(GiftConfigItemBase item, int number) {
        this.item = item;
        this.number = number;
    }
}
