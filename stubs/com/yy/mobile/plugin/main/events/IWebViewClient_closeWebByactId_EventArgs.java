// Stand-in for the host's bus events: the WebViewClient's closeWebByactId.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_closeWebByactId_EventArgs {
    private final String mActName;

    public IWebViewClient_closeWebByactId_EventArgs(String actName) {
        mActName = actName;
    }

    public String getActName() {
        return mActName;
    }
}
