// Stand-in for the host's navigation: opens a url in the host's web page (a VIEW intent with the
// title).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtilApi {
    public void toJSSupportedWebView(Context context, String url, String title) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("title", title));
    }

    public void toJSSupportedWebViewStateBarBlack(android.app.Activity activity, String url, boolean fullScreen) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }


    public void toJSSupportedWebView(Context context, String url) {
        toJSSupportedWebView(context, url, "");
    }

    /** Opens the host's login page. */
    public void toLogin(Context context, boolean isFromPlugin, boolean isFromChannel) {
        context.startActivity(new Intent("com.yy.mobile.action.LOGIN").putExtra("fromChannel", isFromChannel));
    }
}
