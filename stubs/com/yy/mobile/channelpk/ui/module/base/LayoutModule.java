// Stand-in for the host's channel PK plugin: a PK module with a view, inflated from its layout into
// the container with the id it attaches to.
package com.yy.mobile.channelpk.ui.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.channelpk.ui.PKModule;

public abstract class LayoutModule extends PKModule {
    protected View mRootView;

    public abstract int onViewAttach();

    public abstract int onGetLayoutResId();

    @Override
    public void onCreate(Context context, View pkComponentView) {
        super.onCreate(context, pkComponentView);
        ViewGroup container = pkComponentView.findViewById(onViewAttach());
        mRootView = LayoutInflater.from(context).inflate(onGetLayoutResId(), container, false);
        container.addView(mRootView);
        onViewCreated(mRootView);
    }

    public void onViewCreated(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
