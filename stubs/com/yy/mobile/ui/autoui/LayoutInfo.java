// Stand-in for the host's auto-UI layout service: where a room view is laid out.
package com.yy.mobile.ui.autoui;

import android.graphics.Rect;

public class LayoutInfo {
    private final Rect rect;

    public LayoutInfo(Rect rect) {
        this.rect = rect;
    }

    public Rect parse() {
        return rect;
    }
}
