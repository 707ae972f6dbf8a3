// Stand-in for the host's in-channel co-host (lianmai) framework: the reasons an inviter ends its invitations or sessions with.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish;

public enum LineCancel {
    InviteTimeout, CloseByUser
}
