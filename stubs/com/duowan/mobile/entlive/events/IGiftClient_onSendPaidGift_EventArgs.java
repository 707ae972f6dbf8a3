// Stand-in for the host's gift event (IGiftClient_onSendPaidGift): the gift service's result code (0 = sent).
package com.duowan.mobile.entlive.events;

public final class IGiftClient_onSendPaidGift_EventArgs {
    public final int mResultCode;

    public IGiftClient_onSendPaidGift_EventArgs(int resultCode) {
        mResultCode = resultCode;
    }

    public int getMResultCode() {
        return mResultCode;
    }
}
