// Stand-in for the host's bus events: the WebViewClient's notifyResetVisible.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_notifyResetVisible_EventArgs {
    private final boolean mVisible;

    public IWebViewClient_notifyResetVisible_EventArgs(boolean visible) {
        mVisible = visible;
    }

    public boolean getVisible() {
        return mVisible;
    }
}
