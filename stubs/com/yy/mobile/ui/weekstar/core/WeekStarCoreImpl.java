// Stand-in for the host's week-star core: the queries made (anchor uids, weekly-gift queries); the
// host's week-star service is not part of the plugins, so no rank answer is posted.
package com.yy.mobile.ui.weekstar.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeekStarCoreImpl implements IWeekStarCore {
    public final List<Long> queriedAnchors = new CopyOnWriteArrayList<>();
    public int weeklyGiftQueries;

    @Override
    public void queryWeekStar(long anchorId) {
        queriedAnchors.add(anchorId);
    }

    @Override
    public void queryPMobGetWeeklyGiftReq() {
        weeklyGiftQueries++;
    }
}
