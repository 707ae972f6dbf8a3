// Stand-in for the host's necklace beads: the Menu icon.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;

import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.MenuContext;

public class MenuBead extends IconBead {
    public MenuBead(MenuContext context, Lifecycle lifecycle, NecklaceContext necklace) {
        super(context, lifecycle, necklace);
    }
}
