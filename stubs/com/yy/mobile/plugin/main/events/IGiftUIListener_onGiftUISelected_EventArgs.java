// Stand-in for the host's gift UI event: a gift was selected in the panel.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.gift.GiftConfigItemBase;

public final class IGiftUIListener_onGiftUISelected_EventArgs {
    public final GiftConfigItemBase item;

    public IGiftUIListener_onGiftUISelected_EventArgs(GiftConfigItemBase item) {
        this.item = item;
    }
}
