// Stand-in for the host's guide overlays: a guide's view comes from its builder; its life callbacks
// hear it shown and dismissed.
package com.yy.mobile.ui.guide;

import android.view.LayoutInflater;
import android.view.View;

public interface Guide {
    interface GuideViewBuilder {
        View getView(LayoutInflater inflater);
    }

    interface LifeCallback {
        void onShow();

        void onDismiss();
    }
}
