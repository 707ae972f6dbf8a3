// Stand-in for the host's bus events: the WebViewClient's startAct.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_startAct_EventArgs {
    private final String mUrl;
    private final String mActName;

    public IWebViewClient_startAct_EventArgs(String url, String actName) {
        mUrl = url;
        mActName = actName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getActName() {
        return mActName;
    }
}
