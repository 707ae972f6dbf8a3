// Stand-in for the host's web view layer: the pop-up activity windows opened from web panels
// (the host shows none here; closing closes what is open).
package com.yy.mobile.ui.webview;

import android.content.Context;

public class WebViewPopupController {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void closeActWindow(Object callback, String json) {
    }

    public void onDestroy() {
        context = null;
    }
}
