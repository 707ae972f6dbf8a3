// Stand-in for the host's channel PK plugin: one module of the PK bar, told the PK phases.
package com.yy.mobile.channelpk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yy.android.sniper.api.event.EventCompat;

import java.lang.ref.WeakReference;

public abstract class PKModule implements EventCompat {
    protected WeakReference<Context> mContext = new WeakReference<>(null);

    public void onCreate(Context context, View pkComponentView) {
        mContext = new WeakReference<>(context);
        onEventBind();
    }

    public Activity getActivity() {
        Context context = mContext.get();
        return context instanceof Activity ? (Activity) context : null;
    }

    public void onPkStart() {
    }

    public void onPkGoing() {
    }

    public void onPkEnd() {
    }

    public void onOrientationChanged(boolean isLandscape) {
    }

    public void onDestroy() {
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
