// Stand-in for the host's bus events: the WebViewClient's hadActWebViewComponentReady.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_hadActWebViewComponentReady_EventArgs {
    private final boolean mReady;

    public IWebViewClient_hadActWebViewComponentReady_EventArgs(boolean ready) {
        mReady = ready;
    }

    public boolean getReady() {
        return mReady;
    }
}
