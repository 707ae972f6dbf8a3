// Stand-in for the Meipai PK service behind the ent service: it keeps each anchor's running PK
// (opponent, phase, scores, result, early stops left today), answers the requests of this client's
// user from that state and pushes every status change to the clients. The PK's clock and the other
// anchor act through startPk/phase/score/end. For invitations it keeps the anchors it knows, their
// friends and invite settings, and lists, searches and invites from that state.
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;

import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        int max = MeiPaiPkProtocols.MsgType.INSTANCE.getMAX().intValue();
        EntServer.register(max, MeiPaiPkProtocols.MsgType.INSTANCE.getRECOMMEND_REQ().intValue(), request -> list(false, null));
        EntServer.register(max, MeiPaiPkProtocols.MsgType.INSTANCE.getFRIEND_REQ().intValue(), request -> list(true, null));
        EntServer.register(max, MeiPaiPkProtocols.MsgType.INSTANCE.getSEARCH_FRIEND_REQ().intValue(),
                request -> list(true, new Unpack(request).popString()));
        EntServer.register(max, MeiPaiPkProtocols.MsgType.INSTANCE.getINVITE_REQ().intValue(), MeipaiPkBackend::invite);
        EntServer.register(max, MeiPaiPkProtocols.MsgType.INSTANCE.getGET_FRIEND_CONFIG_REQ().intValue(),
                request -> reply(0, new ArrayList<>(), settings(LoginUtil.getUid())));
        EntServer.register(max, MeiPaiPkProtocols.MsgType.INSTANCE.getFRI_PK_SWITCH_REQ().intValue(), MeipaiPkBackend::setSwitch);
    }

    public static void clear() {
        PKS.clear();
        STOPS.clear();
        ANCHORS.clear();
        FRIENDS.clear();
        SETTINGS.clear();
        INVITES.clear();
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

    // ---- invitations: the anchors the service knows, their friends and invite settings ----

    /** Seconds an invitation waits for the other anchor. */
    public static final int INVITE_WAIT = 30;
    /** Anchors by uid: uid, head_url, name, gender. */
    public static final Map<Long, Map<String, String>> ANCHORS = new ConcurrentHashMap<>();
    public static final Map<Long, Set<Long>> FRIENDS = new ConcurrentHashMap<>();
    /** Each anchor's friend_pk / stranger_pk switches ("1" on), on unless set. */
    public static final Map<Long, Map<String, String>> SETTINGS = new ConcurrentHashMap<>();
    /** The anchor each anchor invited last. */
    public static final Map<Long, Long> INVITES = new ConcurrentHashMap<>();

    public static void anchor(long uid, String name, int gender) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("uid", String.valueOf(uid));
        user.put("head_url", "https://img.example/" + uid + ".png");
        user.put("name", name);
        user.put("gender", String.valueOf(gender));
        ANCHORS.put(uid, user);
    }

    public static void friends(long a, long b) {
        FRIENDS.computeIfAbsent(a, k -> new HashSet<>()).add(b);
        FRIENDS.computeIfAbsent(b, k -> new HashSet<>()).add(a);
    }

    private static Map<String, String> settings(long uid) {
        return SETTINGS.computeIfAbsent(uid, k -> {
            Map<String, String> on = new LinkedHashMap<>();
            on.put("friend_pk", "1");
            on.put("stranger_pk", "1");
            return on;
        });
    }

    /** 0 invitable, 1 in a PK, 2 its settings refuse me, 3 waiting for my invitation. */
    private static int inviteStatus(long me, long uid) {
        boolean friend = FRIENDS.getOrDefault(me, Collections.<Long>emptySet()).contains(uid);
        if (PKS.containsKey(uid)) {
            return 1;
        }
        if ("0".equals(settings(uid).get(friend ? "friend_pk" : "stranger_pk"))) {
            return 2;
        }
        return Long.valueOf(uid).equals(INVITES.get(me)) ? 3 : 0;
    }

    /** The other anchors (recommended) or my friends, those whose name or uid holds the keyword. */
    private static byte[] list(boolean friendsOnly, String keyword) {
        long me = LoginUtil.getUid();
        List<Map<String, String>> users = new ArrayList<>();
        for (Map<String, String> anchor : ANCHORS.values()) {
            long uid = Long.parseLong(anchor.get("uid"));
            boolean friend = FRIENDS.getOrDefault(me, Collections.<Long>emptySet()).contains(uid);
            if (uid != me && (!friendsOnly || friend)
                    && (keyword == null || anchor.get("name").contains(keyword) || anchor.get("uid").equals(keyword))) {
                Map<String, String> user = new LinkedHashMap<>(anchor);
                user.put("status", String.valueOf(inviteStatus(me, uid)));
                users.add(user);
            }
        }
        return reply(0, users, new LinkedHashMap<>());
    }

    private static byte[] reply(int result, List<Map<String, String>> dataset, Map<String, String> extendInfo) {
        Pack pack = new Pack().push(new Uint32(result));
        MarshalContainer.marshalColMapStringString(pack, dataset);
        MarshalContainer.marshalMapStringString(pack, extendInfo);
        return pack.toBytes();
    }

    private static byte[] invite(byte[] request) {
        long me = LoginUtil.getUid();
        long uid = new Unpack(request).popUint32().longValue();
        int status = ANCHORS.containsKey(uid) ? inviteStatus(me, uid) : 2;
        Map<String, String> extendInfo = new LinkedHashMap<>();
        Pack pack;
        if (status == 1) {
            pack = new Pack().push(new Uint32(1)).push("对方正在PK中");
        } else if (status == 2) {
            pack = new Pack().push(new Uint32(6)).push("对方暂不接受PK邀请");
        } else {
            INVITES.put(me, uid);
            extendInfo.put("iv_left_sec", String.valueOf(INVITE_WAIT));
            pack = new Pack().push(new Uint32(0)).push("");
        }
        MarshalContainer.marshalMapStringString(pack, extendInfo);
        return pack.toBytes();
    }

    /** stype 1 stranger_pk, 2 friend_pk; optype 1 on, 0 off. */
    private static byte[] setSwitch(byte[] request) {
        Unpack unpack = new Unpack(request);
        int stype = unpack.popUint32().intValue();
        int optype = unpack.popUint32().intValue();
        settings(LoginUtil.getUid()).put(stype == 1 ? "stranger_pk" : "friend_pk", String.valueOf(optype));
        return reply(0, new ArrayList<>(), new LinkedHashMap<>());
    }
}
