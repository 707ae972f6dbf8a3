// Stand-in for the host's necklace beads: the Rotation icon.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;

import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.BeadFactory;
import com.yy.mobile.liveapi.necklace.BeadsConfig;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.RotationContext;

public class RotationBead extends IconBead {
    public RotationBead(RotationContext context, Lifecycle lifecycle, NecklaceContext necklace) {
        super(context, lifecycle, necklace);
    }

    public static class Factory implements BeadFactory {
        private final RotationContext context;

        public Factory(RotationContext context) {
            this.context = context;
        }

        @Override
        public Bead create(NecklaceContext necklace, Lifecycle lifecycle, BeadsConfig beadsConfig) {
            return new RotationBead(context, lifecycle, necklace);
        }
    }
}
