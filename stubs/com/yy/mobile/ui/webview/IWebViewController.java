// Stand-in for the host's web view layer: a controller of the room's activity web panels.
package com.yy.mobile.ui.webview;

import android.graphics.Point;

public interface IWebViewController {
    /** The left edge and vertical middle of an activity panel on screen, null for an unknown one. */
    Point getWebViewCenterLeftPosition(String actName);
}
