// Stand-in for the host's web view page: what the page reports to the one who opened it.
package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

public interface IWebViewEventListener {
    void onActWebData(String data);

    void onViewCreated(View view);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedTitle(WebView view, String title);

    void shouldOverrideUrlLoading(WebView view, String url);

    void handleBackAction();

    Animation createAnim(int transit, boolean enter, int nextAnim);

    void changeHeight(int height);
}
