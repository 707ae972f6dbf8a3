// Stand-in for the host's channel controller: the room's actions a plugin may take over (each
// returns true when the plugin handled it; the host's own handling runs otherwise). The host's own
// personal card is not rebuilt: opening it keeps the uid of the card last opened.
package com.yy.mobile.channel.core;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class AbsChannelControllerCore {
    private long shownCardUid;

    public boolean isInterceptShowSlideFunctionsComponent() {
        return false;
    }

    public boolean isInterceptShowPersonalCard(long uid, boolean isAnchor, int fromType, FragmentManager fragmentManager,
                                               boolean isReplay, String url, long sid) {
        return false;
    }

    public boolean isInterceptShowPersonalCard(long uid, boolean fromChannel, int from, FragmentManager fm) {
        shownCardUid = uid;
        return true;
    }

    public long getShownCardUid() {
        return shownCardUid;
    }

    public boolean isInterceptSubscribe(long uid) {
        return false;
    }

    public boolean isInterceptToMobileLiveReplayLeaveActivity(Activity context, Parcelable info) {
        return false;
    }

    public boolean isInterceptSecondVideoQuerySubscribe(long uid) {
        return false;
    }

    public boolean isInterceptPrivateChatComponent(long uid, FragmentManager fragmentManager) {
        return false;
    }

    public boolean isInterceptShowLeaveChannelTip(long uid, FragmentActivity fragmentActivity) {
        return false;
    }

    public Object interceptNewProgramInfoFragmentInstance(long uid) {
        return null;
    }

    public boolean isInterceptShowPersonalCard(long uid, boolean isAnchor, int fromType, FragmentManager fragmentManager,
                                               boolean isReplay, String url) {
        return isInterceptShowPersonalCard(uid, isAnchor, fromType, fragmentManager, isReplay, url, 0L);
    }
}
