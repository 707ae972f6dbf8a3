// Stand-in for the host's bus events: the WebViewClient's resWebToServer.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_resWebToServer_EventArgs {
    private final String mJson;
    private final String mActName;

    public IWebViewClient_resWebToServer_EventArgs(String json, String actName) {
        mJson = json;
        mActName = actName;
    }

    public String getJson() {
        return mJson;
    }

    public String getActName() {
        return mActName;
    }
}
