// Stand-in for the host's channel controller core: a flavor may take over showing a personal card.
package com.yy.mobile.channel.core;

import android.support.v4.app.FragmentManager;

public abstract class AbsChannelControllerCore {
    public boolean isInterceptShowPersonalCard(long uid, boolean isAnchor, int from, FragmentManager fragmentManager) {
        return false;
    }
}
