// Stand-in for the host's web view page fragment: holds the url it shows (no web engine runs here).
package com.yy.mobile.ylink.bridge.coreapi;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.BaseLinkFragment;

public class WebViewPageFragment extends BaseLinkFragment<MvpPresenter<?>, MvpView> implements IWebViewFragmentInterface {
    @Override
    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }
}
