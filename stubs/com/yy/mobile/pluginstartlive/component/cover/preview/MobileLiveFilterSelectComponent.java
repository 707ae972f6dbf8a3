// Stand-in for the host's start-live plugin: the beauty filter panel (the camera's filters are a
// media device, not rebuilt): an empty bottom panel.
package com.yy.mobile.pluginstartlive.component.cover.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MobileLiveFilterSelectComponent extends BaseAnchorLiveComponent {
    public static MobileLiveFilterSelectComponent newInstance() {
        return new MobileLiveFilterSelectComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
