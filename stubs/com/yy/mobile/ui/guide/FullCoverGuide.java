// Stand-in for the host's full-cover guide: the builder's view laid over the whole anchor view
// (a FrameLayout such as the window content); once callbacks hear the next show/dismiss only.
package com.yy.mobile.ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FullCoverGuide implements Guide {
    private final String key;
    private ViewGroup anchor;
    private GuideViewBuilder builder;
    private View shown;
    private boolean backKeyDismiss;
    private final List<LifeCallback> once = new ArrayList<>();

    public FullCoverGuide(String key) {
        this.key = key;
    }

    public void setAchorView(View anchor) {
        this.anchor = (ViewGroup) anchor;
    }

    public void setBackKeyDismiss(boolean backKeyDismiss) {
        this.backKeyDismiss = backKeyDismiss;
    }

    public void setGuideViewBuilder(GuideViewBuilder builder) {
        this.builder = builder;
    }

    public void withOnce(LifeCallback callback) {
        once.add(callback);
    }

    public boolean isShowing() {
        return shown != null;
    }

    public void show() {
        if (anchor == null || builder == null || shown != null) {
            return;
        }
        shown = builder.getView(LayoutInflater.from(anchor.getContext()));
        if (shown == null) {
            return;
        }
        shown.setTag(key);
        anchor.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (backKeyDismiss) {
            shown.setFocusableInTouchMode(true);
            shown.requestFocus();
            shown.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            });
        }
        for (LifeCallback callback : new ArrayList<>(once)) {
            callback.onShow();
        }
    }

    public void dismiss() {
        if (shown == null) {
            return;
        }
        anchor.removeView(shown);
        shown = null;
        List<LifeCallback> callbacks = new ArrayList<>(once);
        once.clear();
        for (LifeCallback callback : callbacks) {
            callback.onDismiss();
        }
    }
}
