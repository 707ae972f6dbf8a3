// Stand-in for the host's in-channel co-host (lianmai) framework: the inviter's session states.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor;

public enum InviterState {
    Idle, Inviting, Establishing, Connect
}
