// Stand-in for the host's web view page: a fragment holding the url it shows.
package com.yy.mobile.ylink.bridge.coreapi;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.ui.BaseLinkFragment;

public class WebViewFragmentApi {
    public Object createWebViewFragment(String url, boolean showTitle, boolean transparent) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /** A page with its event listener, as a linked-page fragment. */
    public BaseLinkFragment<MvpPresenter<?>, ?> createWebViewFragment(String url, boolean showTitle,
                                                                      IWebViewEventListener listener, boolean transparent) {
        WebViewPageFragment fragment = new WebViewPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
}
