// Stand-in for the host's gift event (IGiftClientExternal_onSendPaidGiftRsp): a paid gift was sent.
package com.duowan.mobile.entlive.events;

public final class IGiftClientExternal_onSendPaidGiftRsp_EventArgs {
    public final int mResultCode;

    public IGiftClientExternal_onSendPaidGiftRsp_EventArgs(int resultCode) {
        mResultCode = resultCode;
    }
}
