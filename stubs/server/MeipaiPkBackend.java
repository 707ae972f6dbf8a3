// Stand-in for the Meipai PK service behind the ent service: it keeps each anchor's running PK
// (opponent, phase, scores, result, early stops left today), answers the requests of this client's
// user from that state and pushes every status change to the clients. The PK's clock and the other
// anchor act through startPk/phase/score/end.
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nano.MeipaiPk;

public final class MeipaiPkBackend {
    /** Early stops an anchor may make a day. */
    public static final int STOP_TIMES = 3;
    /** Seconds an again-invitation waits for the other anchor. */
    public static final int AGAIN_WAIT = 10;

    /** Running PKs by anchor uid. */
    public static final Map<Long, MeipaiPk.PkStatus> PKS = new ConcurrentHashMap<>();
    /** Early stops used today, by anchor uid. */
    public static final Map<Long, Integer> STOPS = new ConcurrentHashMap<>();

    private MeipaiPkBackend() {
    }

    public static void start() {
        EntServer.register(MeipaiPk.QueryPkStatusReq.max, MeipaiPk.QueryPkStatusReq.min, MeipaiPkBackend::status);
        EntServer.register(MeipaiPk.InviteAgainReq.max, MeipaiPk.InviteAgainReq.min, MeipaiPkBackend::inviteAgain);
        EntServer.register(MeipaiPk.QueryStopPkCountReq.max, MeipaiPk.QueryStopPkCountReq.min, MeipaiPkBackend::stopCount);
        EntServer.register(MeipaiPk.StopPkReq.max, MeipaiPk.StopPkReq.min, MeipaiPkBackend::stop);
    }

    public static void clear() {
        PKS.clear();
        STOPS.clear();
    }

    // ---- the PK's clock and the other anchor ----

    /** A PK of anchor against right (in its channel) begins with countDown seconds; rstatus 1 crosses the videos. */
    public static void startPk(long anchor, long right, long topSid, long subSid, int countDown) {
        MeipaiPk.PkStatus status = new MeipaiPk.PkStatus();
        status.state = 1;
        status.rightUid = right;
        status.rtopcid = topSid;
        status.rsubcid = subSid;
        status.rstatus = 1;
        PKS.put(anchor, status);
        phase(anchor, 4, countDown);
    }

    /** Moves the PK to a phase (4 count down, 5 fight, 6 result) with the seconds it lasts. */
    public static void phase(long anchor, int type, int leftTime) {
        MeipaiPk.PkStatus status = PKS.get(anchor);
        status.type = type;
        status.leftTime = leftTime;
        if (type == 6 && status.endResult == 0 && status.leftScore != status.rightScore) {
            status.endResult = status.leftScore > status.rightScore ? 1 : 2;
        }
        push(anchor);
    }

    public static void score(long anchor, long left, long right) {
        MeipaiPk.PkStatus status = PKS.get(anchor);
        status.leftScore = left;
        status.rightScore = right;
        push(anchor);
    }

    /** The PK is over: the last push keeps its result and how it was stopped, in phase 0. */
    public static void end(long anchor) {
        MeipaiPk.PkStatus status = PKS.remove(anchor);
        if (status != null) {
            status.state = 0;
            status.type = 0;
            status.leftTime = 0;
        }
        push(anchor, status);
    }

    private static void push(long anchor) {
        push(anchor, PKS.get(anchor));
    }

    private static void push(long anchor, MeipaiPk.PkStatus status) {
        MeipaiPk.PkStatusNotify notify = new MeipaiPk.PkStatusNotify();
        notify.anchorUid = anchor;
        notify.status = status;
        EntServer.broadcast(notify);
    }

    // ---- requests of this client's user ----

    private static byte[] status(byte[] request) throws Exception {
        MeipaiPk.QueryPkStatusReq req = MessageNano.mergeFrom(new MeipaiPk.QueryPkStatusReq(), request);
        MeipaiPk.QueryPkStatusRsp rsp = new MeipaiPk.QueryPkStatusRsp();
        rsp.anchorUid = req.anchorUid;
        rsp.status = PKS.get(req.anchorUid);
        return MessageNano.toByteArray(rsp);
    }

    /** Only in the result phase, and only against the same opponent. */
    private static byte[] inviteAgain(byte[] request) throws Exception {
        MeipaiPk.InviteAgainReq req = MessageNano.mergeFrom(new MeipaiPk.InviteAgainReq(), request);
        MeipaiPk.InviteAgainRsp rsp = new MeipaiPk.InviteAgainRsp();
        MeipaiPk.PkStatus status = PKS.get(LoginUtil.getUid());
        if (status == null || status.type != 6 || status.rightUid != req.uid) {
            rsp.result = 1;
            rsp.msg = "当前不能邀请再来一局";
        } else {
            rsp.leftTime = AGAIN_WAIT;
            status.isInvAgain = 1;
            status.againIvLeftSec = AGAIN_WAIT;
        }
        return MessageNano.toByteArray(rsp);
    }

    private static byte[] stopCount(byte[] request) {
        MeipaiPk.QueryStopPkCountRsp rsp = new MeipaiPk.QueryStopPkCountRsp();
        if (PKS.get(LoginUtil.getUid()) == null) {
            rsp.result = 1;
            rsp.msg = "当前不在PK中";
        } else {
            rsp.totalTimes = STOP_TIMES;
            rsp.leftTimes = STOP_TIMES - STOPS.getOrDefault(LoginUtil.getUid(), 0);
        }
        return MessageNano.toByteArray(rsp);
    }

    /** An early stop in the fight is a surrender: the PK goes to its result, lost. */
    private static byte[] stop(byte[] request) {
        MeipaiPk.StopPkRsp rsp = new MeipaiPk.StopPkRsp();
        long me = LoginUtil.getUid();
        MeipaiPk.PkStatus status = PKS.get(me);
        int used = STOPS.getOrDefault(me, 0);
        if (status == null || used >= STOP_TIMES) {
            rsp.result = 1;
            rsp.msg = status == null ? "当前不在PK中" : "您今日提前结束PK次数已用完";
            return MessageNano.toByteArray(rsp);
        }
        STOPS.put(me, used + 1);
        if (status.type == 6) {
            status.aheadStop = 2;
            end(me);
        } else {
            status.aheadStop = 1;
            status.endResult = 2;
            status.errDesc = "主播提前结束了PK，视为投降";
            phase(me, 6, status.punishmentTime);
        }
        return MessageNano.toByteArray(rsp);
    }
}
