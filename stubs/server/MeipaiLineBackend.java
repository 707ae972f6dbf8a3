// Stand-in for the Meipai co-host (lianmai) service behind the ent service: it keeps the users it
// knows (their channel, whether co-hosting is open to them, whether they are real-name verified)
// and the sessions an inviter opened (its invitees, pending or connected), answers each request of
// this client's user from that state, and pushes the invitation, answer and end broadcasts to this
// client. The other side of a session acts through inviteFrom/answer/hangUp.
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nano.MeipaiLianMai;

public final class MeipaiLineBackend {
    /** Answer codes: 0 connected, 1 not real-name verified, -1 the invitation is gone. */
    public static final int CODE_OK = 0, CODE_NOT_REALNAME = 1, CODE_GONE = -1;

    public static final class User {
        public final long uid;
        public final long topSid;
        public final long subSid;
        /** Co-hosting open to this user. */
        public boolean lineAuth = true;
        public boolean realName = true;

        User(long uid, long topSid, long subSid) {
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }
    }

    /** An inviter's session: its invitees by uid, with their seat and whether they joined. */
    public static final class Session {
        public final User inviter;
        public final Map<Long, Integer> seats = new ConcurrentHashMap<>();
        public final Map<Long, Boolean> connected = new ConcurrentHashMap<>();

        Session(User inviter) {
            this.inviter = inviter;
        }

        MeipaiLianMai.SeatInfo[] seatInfos(boolean connectedOnly) {
            List<MeipaiLianMai.SeatInfo> list = new ArrayList<>();
            for (Map.Entry<Long, Integer> seat : seats.entrySet()) {
                if (!connectedOnly || Boolean.TRUE.equals(connected.get(seat.getKey()))) {
                    MeipaiLianMai.SeatInfo info = new MeipaiLianMai.SeatInfo();
                    info.uid = seat.getKey();
                    info.seatIdx = seat.getValue();
                    list.add(info);
                }
            }
            return list.toArray(new MeipaiLianMai.SeatInfo[0]);
        }
    }

    public static final Map<Long, User> USERS = new ConcurrentHashMap<>();
    /** Sessions by inviter uid. */
    public static final Map<Long, Session> SESSIONS = new ConcurrentHashMap<>();

    private MeipaiLineBackend() {
    }

    public static User addUser(long uid, long topSid, long subSid) {
        User user = new User(uid, topSid, subSid);
        USERS.put(uid, user);
        return user;
    }

    public static void clear() {
        USERS.clear();
        SESSIONS.clear();
    }

    public static void start() {
        EntServer.register(MeipaiLianMai.InviteReq.max, MeipaiLianMai.InviteReq.min, MeipaiLineBackend::invite);
        EntServer.register(MeipaiLianMai.AcceptReq.max, MeipaiLianMai.AcceptReq.min, MeipaiLineBackend::accept);
        EntServer.register(MeipaiLianMai.CancelReq.max, MeipaiLianMai.CancelReq.min, MeipaiLineBackend::cancel);
        EntServer.register(MeipaiLianMai.HeartBeatReq.max, MeipaiLianMai.HeartBeatReq.min, MeipaiLineBackend::heartBeat);
        EntServer.register(MeipaiLianMai.QrySessionInfoReq.max, MeipaiLianMai.QrySessionInfoReq.min,
                MeipaiLineBackend::session);
        EntServer.register(MeipaiLianMai.SimpleAuthReq.max, MeipaiLianMai.SimpleAuthReq.min, MeipaiLineBackend::auth);
    }

    // ---- requests of this client's user (the logged-in user) ----

    private static long me() {
        return LoginUtil.getUid();
    }

    /** The session this user invites in or was invited to. */
    private static Session sessionOf(long uid) {
        Session own = SESSIONS.get(uid);
        if (own != null) {
            return own;
        }
        for (Session s : SESSIONS.values()) {
            if (s.seats.containsKey(uid)) {
                return s;
            }
        }
        return null;
    }

    private static byte[] invite(byte[] request) throws Exception {
        MeipaiLianMai.InviteReq req = MessageNano.mergeFrom(new MeipaiLianMai.InviteReq(), request);
        MeipaiLianMai.InviteRsp rsp = new MeipaiLianMai.InviteRsp();
        User inviter = USERS.get(me());
        boolean ok = inviter != null && sessionOf(inviter.uid) == null && req.uinfo.length > 0;
        for (MeipaiLianMai.SeatInfo seat : req.uinfo) {
            User invitee = USERS.get(seat.uid);
            ok &= invitee != null && invitee.lineAuth && sessionOf(seat.uid) == null;
        }
        if (ok) {
            Session session = new Session(inviter);
            for (MeipaiLianMai.SeatInfo seat : req.uinfo) {
                session.seats.put(seat.uid, seat.seatIdx);
            }
            SESSIONS.put(inviter.uid, session);
        }
        rsp.result = ok ? 0 : 1;
        return MessageNano.toByteArray(rsp);
    }

    private static byte[] accept(byte[] request) throws Exception {
        MeipaiLianMai.AcceptReq req = MessageNano.mergeFrom(new MeipaiLianMai.AcceptReq(), request);
        MeipaiLianMai.AcceptRsp rsp = new MeipaiLianMai.AcceptRsp();
        Session session = SESSIONS.get(req.invitor);
        User me = USERS.get(me());
        if (session == null || me == null || !session.seats.containsKey(me.uid)) {
            rsp.result = 1;
            rsp.code = CODE_GONE;
            rsp.reason = "邀请已失效";
        } else if (req.accpet != 0) {
            drop(session, me.uid);
        } else if (!me.realName) {
            rsp.result = 1;
            rsp.code = CODE_NOT_REALNAME;
            rsp.reason = "连麦需要实名认证";
        } else {
            session.connected.put(me.uid, true);
        }
        return MessageNano.toByteArray(rsp);
    }

    /** The inviter cancels the seats it names; an invitee cancels its own seat. */
    private static byte[] cancel(byte[] request) throws Exception {
        MeipaiLianMai.CancelReq req = MessageNano.mergeFrom(new MeipaiLianMai.CancelReq(), request);
        MeipaiLianMai.CancelRsp rsp = new MeipaiLianMai.CancelRsp();
        Session session = sessionOf(me());
        boolean ok = session != null;
        for (MeipaiLianMai.SeatInfo seat : req.uinfo) {
            ok &= session != null && session.seats.containsKey(seat.uid)
                    && (session.inviter.uid == me() || seat.uid == me());
        }
        if (ok) {
            for (MeipaiLianMai.SeatInfo seat : req.uinfo) {
                drop(session, seat.uid);
            }
        }
        rsp.result = ok ? 0 : 1;
        return MessageNano.toByteArray(rsp);
    }

    private static byte[] heartBeat(byte[] request) {
        MeipaiLianMai.HeartBeatRsp rsp = new MeipaiLianMai.HeartBeatRsp();
        Session session = sessionOf(me());
        rsp.result = session != null && (session.inviter.uid == me() || session.connected.containsKey(me())) ? 0 : 1;
        return MessageNano.toByteArray(rsp);
    }

    private static byte[] session(byte[] request) throws Exception {
        MeipaiLianMai.QrySessionInfoReq req = MessageNano.mergeFrom(new MeipaiLianMai.QrySessionInfoReq(), request);
        MeipaiLianMai.QrySessionInfoRsp rsp = new MeipaiLianMai.QrySessionInfoRsp();
        for (Session s : SESSIONS.values()) {
            if (s.inviter.topSid == req.topCid && s.inviter.subSid == req.subCid) {
                rsp.uinfo = s.seatInfos(true);
            }
        }
        return MessageNano.toByteArray(rsp);
    }

    private static byte[] auth(byte[] request) throws Exception {
        MeipaiLianMai.SimpleAuthReq req = MessageNano.mergeFrom(new MeipaiLianMai.SimpleAuthReq(), request);
        MeipaiLianMai.SimpleAuthRsp rsp = new MeipaiLianMai.SimpleAuthRsp();
        User user = USERS.get(req.uid);
        rsp.result = user != null && user.lineAuth ? 0 : 1;
        return MessageNano.toByteArray(rsp);
    }

    private static void drop(Session session, long uid) {
        session.seats.remove(uid);
        session.connected.remove(uid);
        if (session.seats.isEmpty()) {
            SESSIONS.remove(session.inviter.uid);
        }
    }

    // ---- the other side of a session ----

    /** Another anchor invites this client's user into its channel. */
    public static void inviteFrom(long inviterUid) {
        User inviter = USERS.get(inviterUid);
        Session session = new Session(inviter);
        session.seats.put(me(), 2);
        SESSIONS.put(inviterUid, session);
        MeipaiLianMai.InviteNotify notify = new MeipaiLianMai.InviteNotify();
        notify.topcid = inviter.topSid;
        notify.subcid = inviter.subSid;
        notify.invitor = inviterUid;
        EntServer.broadcast(notify);
    }

    /** The user this client's user invited answers. */
    public static void answer(long inviteeUid, boolean accept, int code, String reason) {
        Session session = SESSIONS.get(me());
        if (accept && code == CODE_OK) {
            session.connected.put(inviteeUid, true);
        } else if (!accept) {
            drop(session, inviteeUid);
        }
        MeipaiLianMai.AcceptNotify notify = new MeipaiLianMai.AcceptNotify();
        notify.accpet = accept ? 0 : 1;
        notify.code = code;
        notify.reason = reason;
        EntServer.broadcast(notify);
    }

    /** The other side ends (or, before an answer, withdraws) the session of this client's user. */
    public static void hangUp(long uid) {
        Session session = sessionOf(me());
        MeipaiLianMai.CancelNotify notify = new MeipaiLianMai.CancelNotify();
        notify.topcid = session.inviter.topSid;
        notify.subcid = session.inviter.subSid;
        notify.uinfo = session.seatInfos(false);
        if (session.inviter.uid == uid) {
            SESSIONS.remove(uid);
        } else {
            drop(session, uid);
        }
        EntServer.broadcast(notify);
    }
}
