// Stand-in for the host's gift event: a gift panel (or its description sheet) shows or hides.
package com.yymobile.core.gift;

public final class ShowGiftCompoentEventArgs {
    public final boolean show;

    public ShowGiftCompoentEventArgs(boolean show) {
        this.show = show;
    }
}
