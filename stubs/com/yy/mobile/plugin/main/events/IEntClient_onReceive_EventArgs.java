// Stand-in for the host's bus events: an ent message received (a reply to send() or a push).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.protos.IEntProtocol;

public final class IEntClient_onReceive_EventArgs {
    private final IEntProtocol mProtocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol) {
        mProtocol = protocol;
    }

    public IEntProtocol getProtocol() {
        return mProtocol;
    }
}
