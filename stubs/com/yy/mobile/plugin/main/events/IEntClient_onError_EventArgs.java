// Stand-in for the host's bus events: an ent request sent with send() that failed (no reply in time).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.protos.IEntProtocol;

public final class IEntClient_onError_EventArgs {
    private final IEntProtocol mProtocol;
    private final Throwable mError;

    public IEntClient_onError_EventArgs(IEntProtocol protocol, Throwable error) {
        mProtocol = protocol;
        mError = error;
    }

    public IEntProtocol getProtocol() {
        return mProtocol;
    }

    public Throwable getError() {
        return mError;
    }
}
