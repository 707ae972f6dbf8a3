// Stand-in for the host's bus events: the WebViewClient's closeActWindow.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_closeActWindow_EventArgs {
    private final String mJson;

    public IWebViewClient_closeActWindow_EventArgs(String json) {
        mJson = json;
    }

    public String getJson() {
        return mJson;
    }

    public String getParams() {
        return mJson;
    }
}
