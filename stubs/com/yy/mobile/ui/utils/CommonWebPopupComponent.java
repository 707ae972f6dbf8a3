// Stand-in for the host's web popup: a dialog holding the host's web page on the url set, sized
// and placed as the caller sets.
package com.yy.mobile.ui.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

public class CommonWebPopupComponent extends DialogFragment {
    private String url;
    private int width;
    private int height;
    private int gravity;
    private boolean canceledOnTouchOutside;
    private IWebViewEventListener listener;

    public CommonWebPopupComponent setUrl(String url) {
        this.url = url;
        return this;
    }

    public CommonWebPopupComponent setWidth(int width) {
        this.width = width;
        return this;
    }

    public CommonWebPopupComponent setHeight(int height) {
        this.height = height;
        return this;
    }

    public CommonWebPopupComponent setBackground(boolean background) {
        return this;
    }

    public CommonWebPopupComponent setBackgroundTransparent(boolean transparent) {
        return this;
    }

    public CommonWebPopupComponent setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public CommonWebPopupComponent setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonWebPopupComponent setWebViewEventListener(IWebViewEventListener listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    public void hide() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().getWindow().setGravity(gravity);
        FrameLayout root = new FrameLayout(getContext());
        root.setId(View.generateViewId());
        getChildFragmentManager().beginTransaction()
                .add(root.getId(), new WebViewFragmentApi().createWebViewFragment(url, false, listener, true))
                .commitNowAllowingStateLoss();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        float density = getResources().getDisplayMetrics().density;
        getDialog().getWindow().setLayout((int) (width * density), (int) (height * density));
    }
}
