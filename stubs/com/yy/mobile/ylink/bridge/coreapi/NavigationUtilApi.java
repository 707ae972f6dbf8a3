// Stand-in for the host's navigation api: opens a web page in the host's web-view screen (here the
// system's view intent for the url).
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtilApi {
    public void toJSSupportedWebViewStateBarBlack(Activity activity, String url, boolean fullScreen) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
