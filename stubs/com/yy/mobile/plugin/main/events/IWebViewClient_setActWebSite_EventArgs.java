// Stand-in for the host's bus events: the WebViewClient's setActWebSite.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IWebViewClient_setActWebSite_EventArgs {
    private final String mActName;
    private final Map<String, Integer> mSite;

    public IWebViewClient_setActWebSite_EventArgs(String actName, Map<String, Integer> site) {
        mActName = actName;
        mSite = site;
    }

    public String getActName() {
        return mActName;
    }

    public Map<String, Integer> getSite() {
        return mSite;
    }
}
