// Stand-in for the host's bus event: the audience asks to leave the room (back or exit button).
package com.duowan.mobile.entlive.events;

public final class IMicAudienceClient_onPreLeaveChannel_EventArgs {
    private final boolean mIsExit;

    public IMicAudienceClient_onPreLeaveChannel_EventArgs(boolean isExit) {
        mIsExit = isExit;
    }

    public boolean isExit() {
        return mIsExit;
    }
}
