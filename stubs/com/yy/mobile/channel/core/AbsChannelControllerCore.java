// Stand-in for the host's channel controller: opening a user's personal card (the host's card is
// not rebuilt; the stand-in keeps the uid of the card last opened).
package com.yy.mobile.channel.core;

import android.support.v4.app.FragmentManager;

public class AbsChannelControllerCore {
    private long shownCardUid;

    public boolean isInterceptShowPersonalCard(long uid, boolean fromChannel, int from, FragmentManager fm) {
        shownCardUid = uid;
        return true;
    }

    public long getShownCardUid() {
        return shownCardUid;
    }
}
