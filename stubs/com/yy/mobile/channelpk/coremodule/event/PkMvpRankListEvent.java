// Stand-in for the host's channel PK events: both teams' MVP rank lists and the two MVPs.
package com.yy.mobile.channelpk.coremodule.event;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem;

import java.util.List;

public final class PkMvpRankListEvent {
    private final List<PkMvpRankListItem> leftList;
    private final List<PkMvpRankListItem> rightList;
    private final long pkTmvp;
    private final long pkWmvp;

    public PkMvpRankListEvent(List<PkMvpRankListItem> leftList, List<PkMvpRankListItem> rightList, long pkTmvp, long pkWmvp) {
        this.leftList = leftList;
        this.rightList = rightList;
        this.pkTmvp = pkTmvp;
        this.pkWmvp = pkWmvp;
    }

    public List<PkMvpRankListItem> getLeftList() { return leftList; }

    public List<PkMvpRankListItem> getRightList() { return rightList; }

    public long getPkTmvp() { return pkTmvp; }

    public long getPkWmvp() { return pkWmvp; }
}
