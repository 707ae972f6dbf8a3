// Stand-in for the host's web view page: a fragment holding a WebView on the url it shows; it
// reports its view and page loads to its listener and runs the scripts it is given.
package com.yy.mobile.ylink.bridge.coreapi;

import android.support.v4.app.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobile.ui.BaseLinkFragment;

import java.util.ArrayList;
import java.util.List;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.ui.BaseLinkFragment;

public class WebViewFragmentApi {
    public BaseLinkFragment createWebViewFragment(String url, boolean showTitle, boolean transparent) {
        WebPage fragment = new WebPage();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    public BaseLinkFragment<com.yy.mobile.mvp.MvpPresenter<?>, ?> createWebViewFragment(String url, boolean showTitle,
                                                  IWebViewEventListener listener, boolean transparent) {
        WebPage fragment = (WebPage) createWebViewFragment(url, showTitle, transparent);
        fragment.setWebViewEventLister(listener);
        return (BaseLinkFragment<com.yy.mobile.mvp.MvpPresenter<?>, ?>) (BaseLinkFragment) fragment;
    }

    /** Marks a page as a partner (union) H5 page of the given source. */
    public void setMiH5Info(BaseLinkFragment fragment, boolean isUnionH5, String from) {
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        args.putBoolean("isUnionH5", isUnionH5);
        args.putString("unionFrom", from);
        fragment.setArguments(args);
    }

    public static class WebPage extends BaseLinkFragment implements IWebViewFragmentInterface {
        private WebView webView;
        private IWebViewEventListener listener;
        /** The scripts the page ran, in order. */
        public final List<String> scripts = new ArrayList<>();

        @Override
        public String getUrl() {
            return getArguments() == null ? null : getArguments().getString("url");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            webView = new WebView(getActivity());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (listener != null) {
                        listener.onPageStarted(view, url, favicon);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (listener != null) {
                        listener.onPageFinished(view, url);
                    }
                }
            });
            webView.loadUrl(getArguments().getString("url"));
            return webView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (listener != null) {
                listener.onViewCreated(view);
            }
        }

        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public void setUrl(String url, boolean reload) {
            getArguments().putString("url", url);
            if (webView != null && reload) {
                webView.loadUrl(url);
            }
        }

        @Override
        public void loadJavaScript(String script) {
            scripts.add(script);
            if (webView != null) {
                webView.loadUrl(script);
            }
        }

        @Override
        public void setWebViewEventLister(IWebViewEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void setEnablePullRefresh(boolean enable) {
        }
    }

}
