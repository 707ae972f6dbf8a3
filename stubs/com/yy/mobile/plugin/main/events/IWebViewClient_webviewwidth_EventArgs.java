// Stand-in for the host's bus events: the WebViewClient's webviewwidth.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_webviewwidth_EventArgs {
    private final int mWidth;

    public IWebViewClient_webviewwidth_EventArgs(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }
}
