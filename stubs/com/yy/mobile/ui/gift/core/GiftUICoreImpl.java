// Stand-in for the host's gift UI core: remembers whether a gift panel is showing.
package com.yy.mobile.ui.gift.core;

public class GiftUICoreImpl implements IGiftUICore {
    private volatile boolean shown;

    @Override
    public void setGiftComponentShow(boolean show) {
        shown = show;
    }

    @Override
    public boolean isGiftComponentShow() {
        return shown;
    }
}
