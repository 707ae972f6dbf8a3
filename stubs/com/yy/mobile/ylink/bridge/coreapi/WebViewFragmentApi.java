// Stand-in for the host's web view page: a fragment holding the url it shows.
package com.yy.mobile.ylink.bridge.coreapi;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class WebViewFragmentApi {
    public Object createWebViewFragment(String url, boolean showTitle, boolean transparent) {
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
}
