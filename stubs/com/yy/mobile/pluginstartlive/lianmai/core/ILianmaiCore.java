// Stand-in for the host's co-host (lianmai) core: each screen's inviter and invitee side, over the
// co-host service a partner plugin registered (LineRepository through Darts).
package com.yy.mobile.pluginstartlive.lianmai.core;

import android.content.Context;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter;

public interface ILianmaiCore {
    LineInviter invitor(Context context);

    LineInvitee invitee(Context context);

    /** The co-host video area: its top margin and height in pixels. */
    LianmaiScale getLianmaiScale(Context context);

    /** Starts the cross-channel co-host with another channel's anchor (PK). */
    void startCross(long uid, long topSid, long subSid);

    void stopCross();

    final class LianmaiScale {
        public final int marginTop;
        public final int height;

        public LianmaiScale(int marginTop, int height) {
            this.marginTop = marginTop;
            this.height = height;
        }
    }
}
