// Stand-in for the host's web view page: what its opener may do with it.
package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebView;

public interface IWebViewFragmentInterface {
    WebView getWebView();

    void setUrl(String url, boolean reload);

    void loadJavaScript(String script);

    void setWebViewEventLister(IWebViewEventListener listener);

    void setEnablePullRefresh(boolean enable);

    String getUrl();
}
