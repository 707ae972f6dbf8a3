// Stand-in for the host's channel PK core: one entry of a team's MVP rank list.
package com.yy.mobile.channelpk.coremodule.model.pkmvp;

public class PkMvpRankListItem {
    public long uid;
    public String headUrl = "";
    public long score;
    public int rank;
    public String nick = "";

    public int getItemViewType() {
        return 0;
    }
}
