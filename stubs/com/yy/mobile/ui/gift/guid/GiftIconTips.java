// Stand-in for the host's gift icon tip: a text bubble over the gift icon, hidden after its duration.
package com.yy.mobile.ui.gift.guid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GiftIconTips {
    private Activity activity;
    private ViewGroup container;
    private TextView tip;
    private long duration;
    private View.OnClickListener listener;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void create(Object savedState, ViewGroup container) {
        this.container = container;
        tip = new TextView(activity);
        tip.setVisibility(View.GONE);
        container.addView(tip);
    }

    public boolean isDetached() {
        return tip == null;
    }

    public void setTipsMsg(String msg) {
        if (tip != null) tip.setText(msg);
    }

    public CharSequence getTipsMsg() {
        return tip == null ? null : tip.getText();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        if (tip != null) tip.setOnClickListener(listener);
    }

    public void show() {
        if (tip == null) return;
        tip.setVisibility(View.VISIBLE);
        if (duration > 0) tip.postDelayed(this::hide, duration);
    }

    public boolean isShowing() {
        return tip != null && tip.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (tip != null) tip.setVisibility(View.GONE);
    }

    public void dismiss() {
        hide();
    }

    public void orientationChanged(boolean isLandscape) {
    }

    public void destroy() {
        if (tip != null && container != null) container.removeView(tip);
        tip = null;
    }
}
