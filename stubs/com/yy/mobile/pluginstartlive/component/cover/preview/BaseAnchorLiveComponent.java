// Stand-in for the host's start-live plugin: the base of the anchor's dialog components.
package com.yy.mobile.pluginstartlive.component.cover.preview;

import android.support.v4.app.DialogFragment;

public class BaseAnchorLiveComponent extends DialogFragment {

    /** The anchor room's fragment that opened this panel (null when opened from the activity). */
    public android.support.v4.app.Fragment getRoot() {
        return getParentFragment();
    }
}
