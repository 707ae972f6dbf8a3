// Stand-in for the host's necklace beads: the ShenYou icon.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;

import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.ShenYouContext;

public class ShenYouBead extends IconBead {
    public ShenYouBead(ShenYouContext context, Lifecycle lifecycle, NecklaceContext necklace) {
        super(context, lifecycle, necklace);
    }
}
