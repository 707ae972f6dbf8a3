// Stand-in for the host's co-host (lianmai) core: each screen's inviter and invitee side, over the
// co-host service a partner plugin registered (LineRepository through Darts).
package com.yy.mobile.pluginstartlive.lianmai.core;

import android.content.Context;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter;

public interface ILianmaiCore {
    LineInviter invitor(Context context);

    LineInvitee invitee(Context context);
}
