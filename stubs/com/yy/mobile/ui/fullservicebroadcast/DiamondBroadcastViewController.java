// Stand-in for the host's full-service (diamond) broadcast view: the broadcast bar shown in the
// room's module view; its click opens the broadcast's channel unless disabled.
package com.yy.mobile.ui.fullservicebroadcast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DiamondBroadcastViewController {
    private final TextView view;
    private boolean clickable = true;

    public DiamondBroadcastViewController(Context context, ViewGroup parent) {
        view = new TextView(context);
        view.setVisibility(View.GONE);
        parent.addView(view);
    }

    public void disableClick() {
        clickable = false;
        view.setClickable(false);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void onDestroy() {
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
