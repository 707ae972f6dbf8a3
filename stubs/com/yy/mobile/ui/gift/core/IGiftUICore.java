// Stand-in for the host's gift UI core: whether a gift panel is showing.
package com.yy.mobile.ui.gift.core;

public interface IGiftUICore {
    void setGiftComponentShow(boolean show);

    boolean isGiftComponentShow();
}
