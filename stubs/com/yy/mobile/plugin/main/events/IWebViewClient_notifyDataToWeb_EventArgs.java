// Stand-in for the host's bus events: the WebViewClient's notifyDataToWeb.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_notifyDataToWeb_EventArgs {
    private final String mActName;
    private final String mJsonData;

    public IWebViewClient_notifyDataToWeb_EventArgs(String actName, String jsonData) {
        mActName = actName;
        mJsonData = jsonData;
    }

    public String getActName() {
        return mActName;
    }

    public String getJsonData() {
        return mJsonData;
    }
}
