// Stand-in for the host's channel PK core: one MVP seat of a team.
package com.yy.mobile.channelpk.coremodule.model.pkmvp;

public class PkMvpSeatRankItem {
    public long uid;
    public String headImageUrl = "";
    public int rank;
    public boolean isOurTeam;
    public boolean isFailse;
    public boolean isMvp;
    public boolean isFirstRank;
    public boolean isMySelf;

    public boolean isFailed() {
        return isFailse;
    }
}
