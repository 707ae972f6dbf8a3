// Stand-in for the host's in-channel co-host (lianmai) framework: the invitee's session states.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee;

public enum InviteeState {
    Idle, Invited, Connect
}
