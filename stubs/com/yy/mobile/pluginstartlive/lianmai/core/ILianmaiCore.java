// Stand-in for the host's co-host (lianmai) core: each screen's inviter and invitee side, over the
// co-host service a partner plugin registered (LineRepository through Darts).
package com.yy.mobile.pluginstartlive.lianmai.core;

import android.content.Context;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter;

public interface ILianmaiCore {
    LineInviter invitor(Context context);

    LineInvitee invitee(Context context);

    /** Where the co-host videos sit on this screen: two halves of its width, 3:4 each, from a tenth of its height down. */
    default LianmaiScale getLianmaiScale(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels / 2;
        return new LianmaiScale(width, width * 4 / 3, dm.heightPixels / 10);
    }

    /** Starts the cross-channel co-host with another channel's anchor (PK). */
    void startCross(long uid, long topSid, long subSid);

    void stopCross();
}
