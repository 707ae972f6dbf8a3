// Stand-in for the host's week-star core: the anchor's week-star rank and this week's gifts.
package com.yy.mobile.ui.weekstar.core;

public interface IWeekStarCore {
    void queryWeekStar(long anchorId);

    void queryPMobGetWeeklyGiftReq();
}
