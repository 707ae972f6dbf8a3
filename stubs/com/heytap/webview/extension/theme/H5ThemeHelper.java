// Stand-in for the phone maker's web view extension (its H5 theme helper): gives the web views it
// set up the system's day or night theme, a black page at night for those that asked for it.
package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public final class H5ThemeHelper {
    private static final Map<WebView, Boolean> VIEWS = new WeakHashMap<>();

    private H5ThemeHelper() {
    }

    public static void initTheme(WebView webView, boolean needBlack) {
        VIEWS.put(webView, needBlack);
        apply(webView, webView.getResources().getConfiguration());
    }

    public static void notifyThemeChanged(Activity activity, Configuration config) {
        for (WebView webView : VIEWS.keySet()) {
            if (webView.getContext() == activity) {
                apply(webView, config);
            }
        }
    }

    private static void apply(WebView webView, Configuration config) {
        boolean night = (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        webView.setBackgroundColor(night && VIEWS.get(webView) ? Color.BLACK : Color.WHITE);
    }
}
