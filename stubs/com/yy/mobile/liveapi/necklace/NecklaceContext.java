// Stand-in for the host's necklace: what a bead sees of the bar it sits in.
package com.yy.mobile.liveapi.necklace;

import android.view.ViewGroup;

public interface NecklaceContext {
    ViewGroup getContainer();
}
