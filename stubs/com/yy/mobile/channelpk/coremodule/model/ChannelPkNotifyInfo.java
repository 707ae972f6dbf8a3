// Stand-in for the host's channel PK core: the PK state the PK service sends for a channel.
package com.yy.mobile.channelpk.coremodule.model;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelPkNotifyInfo {
    public long topSid;
    public long subSid;
    public int type;
    public int ltime;
    public long luid;
    public long ruid;
    public String lnick = "";
    public String rnick = "";
    public String lhead_url = "";
    public String rhead_url = "";
    public long lscore;
    public long rscore;
    public String pkWin = "0";
    public int ace = -1;
    public String pkTmvpUserAvatarUrl = "";
    public long pkTmvp;
    public long pkWmvp;
    public List<PkMvpSeatRankItem> leftList = new ArrayList<>();
    public List<PkMvpSeatRankItem> rightList = new ArrayList<>();
    public List<PkMvpRankListItem> leftRankList = new ArrayList<>();
    public List<PkMvpRankListItem> rightRankList = new ArrayList<>();
}
