// Stand-in for the host's week-star event: the reply to the anchor's week-star rank query.
package com.duowan.mobile.entlive.events;

public final class IWeekStarClient_onWeekStarRankRsp_EventArgs {
    public final int mResult;

    public IWeekStarClient_onWeekStarRankRsp_EventArgs(int result) {
        mResult = result;
    }
}
