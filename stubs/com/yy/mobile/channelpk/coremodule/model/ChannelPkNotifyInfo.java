// Stand-in for the host's channel PK core: the PK state the PK service sends for a channel (its
// notice, pushed at each change: the phase, the time left in it, the anchors and scores).
package com.yy.mobile.channelpk.coremodule.model;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.List;

public class ChannelPkNotifyInfo implements IEntProtocol {
    /** Phases: the PK is over, ready, going, punish. */
    public static final int OVER = 0, READY = 1, GOING = 2, PUNISH = 3;
    public int phase;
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

    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(7800);
    }

    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(1);
    }
}
