// Stand-in for the host's subscribe event: the result of a subscribe.
package com.yy.mobile.plugin.main.events;

public final class ISubscribeClient_onSubscribeResult_EventArgs {
    private final long anchorUid;
    private final boolean success;
    private final String msg;

    public ISubscribeClient_onSubscribeResult_EventArgs(long anchorUid, boolean success, String msg) {
        this.anchorUid = anchorUid;
        this.success = success;
        this.msg = msg;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
