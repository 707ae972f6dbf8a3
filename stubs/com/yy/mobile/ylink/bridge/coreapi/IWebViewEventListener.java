// Stand-in for the host's web view page: what the page reports to the one who opened it (each
// report is optional).
package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

public interface IWebViewEventListener {
    default void onActWebData(String data) {
    }

    default void onViewCreated(View view) {
    }

    default void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    default void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    default void onPageFinished(WebView view, String url) {
    }

    default void onReceivedTitle(WebView view, String title) {
    }

    default void shouldOverrideUrlLoading(WebView view, String url) {
    }

    default void handleBackAction() {
    }

    default Animation createAnim(int transit, boolean enter, int nextAnim) {
        return null;
    }

    default void changeHeight(int height) {
    }
}
