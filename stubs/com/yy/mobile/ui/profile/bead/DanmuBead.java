// Stand-in for the host's necklace beads: the Danmu icon.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;

import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.DanmuContext;

public class DanmuBead extends IconBead {
    public DanmuBead(DanmuContext context, Lifecycle lifecycle, NecklaceContext necklace) {
        super(context, lifecycle, necklace);
    }
}
