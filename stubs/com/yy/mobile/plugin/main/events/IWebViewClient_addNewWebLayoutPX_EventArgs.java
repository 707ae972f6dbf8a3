// Stand-in for the host's bus events: the WebViewClient's addNewWebLayoutPX.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public final class IWebViewClient_addNewWebLayoutPX_EventArgs {
    private final String mJson;
    private final IApiModule.IJSCallback mCallback;

    public IWebViewClient_addNewWebLayoutPX_EventArgs(String json, IApiModule.IJSCallback callback) {
        mJson = json;
        mCallback = callback;
    }

    public String getJson() {
        return mJson;
    }

    public IApiModule.IJSCallback getCallback() {
        return mCallback;
    }
}
