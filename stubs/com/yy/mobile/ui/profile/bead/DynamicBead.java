// Stand-in for the host's necklace beads: the Dynamic icon.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;

import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext;

public class DynamicBead extends IconBead {
    public DynamicBead(InteractiveExpandContext context, Lifecycle lifecycle, NecklaceContext necklace) {
        super(context, lifecycle, necklace);
    }
}
