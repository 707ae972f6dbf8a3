package com.teldafen.mobile.meipai.pk.ui.model;

/**
 * PK 状态数据：state 为 0 时不在 PK 中
 */
public class PkStatusInfo {
    public int state;
    /** PK 阶段：4 倒计时，5 对战中，6 惩罚（结果）时间 */
    public int type;
    public int result;
    public String errDesc = "";
    /** 定向邀请的对方（type 2 为邀请的结果） */
    public long ivOpponentUid;
    public long rightUid;
    public long rtopcid;
    public long rsubcid;
    /** 1 时与对方主播跨频道连麦 */
    public int rstatus;
    public boolean needChangeColor;
    /** 1 胜，2 负 */
    public int endResult;
    public String winArUrl = "";
    public String loseArUrl = "";
    public int leftTime;
    public int punishmentTime;
    public boolean isAgainPk;
    public int isInvAgain;
    public int againIvLeftSec;
    public long leftScore;
    public long rightScore;
    /** 提前结束：1 对战中，2 惩罚时间中 */
    public int aheadStop;

    public boolean isAheadStopInPk() {
        return aheadStop == 1;
    }

    public boolean isAheadStopInResult() {
        return aheadStop == 2;
    }
}
