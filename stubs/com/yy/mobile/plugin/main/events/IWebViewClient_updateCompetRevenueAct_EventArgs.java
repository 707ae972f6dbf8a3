// Stand-in for the host's bus events: the WebViewClient's updateCompetRevenueAct.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_updateCompetRevenueAct_EventArgs {
    private final String mJson;
    private final String mActName;

    public IWebViewClient_updateCompetRevenueAct_EventArgs(String json, String actName) {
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
