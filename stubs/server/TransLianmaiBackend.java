// Stand-in for the co-streaming (0x440) service behind the ent service: it keeps the anchors it knows
// (channel, live or not, yy number, profile, whom they follow, their invite switches) and the
// co-streaming sessions opened between them, answers each request from that state, and pushes the
// session broadcasts to this client's anchor. Other anchors act through inviteFrom/answer/hangUp.
package server;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TransLianmaiBackend {
    private static final int MAX = 0x440;
    /** Session states of the broadcasts. */
    public static final int STARTED = 1, REFUSED = 2, NORMAL = 3, BROKEN = 4;
    /** Request operations. */
    private static final int OP_DISCONNECT = 1, OP_INVITE = 2, OP_REFUSE = 3, OP_CANCEL = 4, OP_ANSWER = 6;
    /** Switches: 1 invites allowed, 2 friends (mutual followers) only. */
    private static final int SWITCH_INVITE = 1, SWITCH_FRIENDS = 2;
    private static final long SEARCH_INTERVAL_MS = 1000;

    public static final class Anchor {
        public final long uid;
        public final long yyNo;
        public final String name;
        public final String logoUrl;
        public long topSid;
        public long subSid;
        public boolean living = true;
        /** Allowed to co-stream. */
        public boolean auth = true;
        public final Set<Long> follows = new CopyOnWriteArraySet<>();
        public final Map<Integer, Integer> switches = new ConcurrentHashMap<>();
        long lastSearch;

        Anchor(long uid, long yyNo, String name, String logoUrl, long topSid, long subSid) {
            this.uid = uid;
            this.yyNo = yyNo;
            this.name = name;
            this.logoUrl = logoUrl;
            this.topSid = topSid;
            this.subSid = subSid;
            switches.put(SWITCH_INVITE, 1);
            switches.put(SWITCH_FRIENDS, 0);
        }
    }

    public static final class Session {
        public final String id;
        public final long inviter;
        public final long invitee;
        public volatile int state = STARTED;

        Session(String id, long inviter, long invitee) {
            this.id = id;
            this.inviter = inviter;
            this.invitee = invitee;
        }

        long other(long uid) {
            return uid == inviter ? invitee : inviter;
        }
    }

    public static final Map<Long, Anchor> ANCHORS = new ConcurrentHashMap<>();
    public static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static int nextSession;

    private TransLianmaiBackend() {
    }

    public static Anchor addAnchor(long uid, long yyNo, String name, String logoUrl, long topSid, long subSid) {
        Anchor anchor = new Anchor(uid, yyNo, name, logoUrl, topSid, subSid);
        ANCHORS.put(uid, anchor);
        return anchor;
    }

    public static void clear() {
        ANCHORS.clear();
        SESSIONS.clear();
    }

    public static void start() {
        EntServer.register(MAX, 0x04, TransLianmaiBackend::setSwitch);
        EntServer.register(MAX, 0x0a, TransLianmaiBackend::getSwitch);
        EntServer.register(MAX, 0x06, TransLianmaiBackend::inviteList);
        EntServer.register(MAX, 0x0c, TransLianmaiBackend::search);
        EntServer.register(MAX, 0x01, TransLianmaiBackend::operate);
        EntServer.register(MAX, 0x08, TransLianmaiBackend::heartBeat);
        EntServer.register(MAX, 0x0e, TransLianmaiBackend::auth);
    }

    // ---- requests of this client's anchor (the logged-in user) ----

    private static Anchor me() {
        return ANCHORS.get(LoginUtil.getUid());
    }

    private static byte[] setSwitch(byte[] request) {
        Unpack in = new Unpack(request);
        in.popUint32();
        Map<Uint8, Uint32> wanted = new HashMap<>();
        UnmarshalContainer.unmarshalMapUint8Uint32(in, wanted);
        Anchor me = me();
        if (me != null) {
            for (Map.Entry<Uint8, Uint32> e : wanted.entrySet()) {
                me.switches.put(e.getKey().intValue(), e.getValue().intValue());
            }
        }
        return switchReply(me);
    }

    private static byte[] getSwitch(byte[] request) {
        return switchReply(me());
    }

    private static byte[] switchReply(Anchor me) {
        Pack out = new Pack().push(new Uint32(me == null ? 1 : 0));
        Map<Uint8, Uint32> switches = new HashMap<>();
        if (me != null) {
            for (Map.Entry<Integer, Integer> e : me.switches.entrySet()) {
                switches.put(new Uint8(e.getKey()), new Uint32(e.getValue()));
            }
        }
        MarshalContainer.marshalMapUint8Uint32(out, switches);
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        return out.toBytes();
    }

    /** Type 1: friends (mutual followers), 2: anchors I follow; pages count from 1. */
    private static byte[] inviteList(byte[] request) {
        Unpack in = new Unpack(request);
        int type = in.popUint8().intValue();
        int pageIndex = in.popUint32().intValue();
        int pageSize = in.popUint32().intValue();
        Anchor me = me();
        List<Anchor> all = new ArrayList<>();
        if (me != null) {
            for (long uid : me.follows) {
                Anchor other = ANCHORS.get(uid);
                if (other != null && (type != 1 || other.follows.contains(me.uid))) {
                    all.add(other);
                }
            }
        }
        Pack out = new Pack().push(new Uint8(type)).push(new Uint32(me == null ? 1 : 0))
                .push(new Uint32(pageIndex)).push(new Uint32(all.size()));
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        List<Anchor> page = all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()));
        out.push(new Uint32(page.size()));
        for (Anchor other : page) {
            pushAnchor(out, other, me);
        }
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        return out.toBytes();
    }

    /** Codes: 1 found, 2 no such anchor, 3 searched again too soon. */
    private static byte[] search(byte[] request) {
        long yyNo = new Unpack(request).popUint32().longValue();
        Anchor me = me();
        Anchor found = null;
        for (Anchor a : ANCHORS.values()) {
            if (a.yyNo == yyNo) {
                found = a;
            }
        }
        long now = System.currentTimeMillis();
        int code = me != null && now - me.lastSearch < SEARCH_INTERVAL_MS ? 3 : found == null ? 2 : 1;
        if (me != null) {
            me.lastSearch = now;
        }
        Pack out = new Pack().push(new Uint32(me == null ? 1 : 0)).push(new Uint8(code));
        if (code == 1) {
            pushAnchor(out, found, me);
        } else {
            pushAnchor(out, new Anchor(0, 0, "", "", 0, 0), me);
        }
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        return out.toBytes();
    }

    private static byte[] operate(byte[] request) {
        Unpack in = new Unpack(request);
        int op = in.popUint32().intValue();
        String sessionId = in.popString();
        long targetUid = in.popUint32().longValue();
        long top = in.popUint32().longValue();
        long sub = in.popUint32().longValue();
        in.popUint32();
        Map<String, String> ext = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(in, ext);
        Anchor me = me();
        Anchor target = ANCHORS.get(targetUid);
        Map<String, String> reply = new HashMap<>();
        int result = 0;
        Session session = findSession(sessionId, me == null ? 0 : me.uid, targetUid);
        if (me == null || target == null) {
            result = 1;
            reply.put("reason", "unknown anchor");
        } else if (op == OP_INVITE) {
            int status = status(target, me);
            if (status != 0 || top != target.topSid || sub != target.subSid) {
                result = 1;
                reply.put("status", String.valueOf(status));
            } else {
                session = new Session("s" + (++nextSession), me.uid, target.uid);
                SESSIONS.put(session.id, session);
                push(target.uid, STARTED, session.id, me, ext);
            }
        } else if (session == null) {
            result = 1;
            reply.put("reason", "no session");
        } else if (op == OP_ANSWER && session.invitee == me.uid && session.state == STARTED) {
            start(session);
        } else if (op == OP_REFUSE && session.invitee == me.uid && session.state == STARTED) {
            end(session, me, REFUSED, ext);
        } else if (op == OP_CANCEL && session.state == STARTED || op == OP_DISCONNECT && session.state == NORMAL) {
            end(session, me, BROKEN, ext);
        } else {
            result = 1;
            reply.put("reason", "not allowed");
        }
        Pack out = new Pack().push(new Uint32(result)).push(new Uint32(op))
                .push(session == null ? "" : session.id).push(new Uint32(targetUid)).push(new Uint32(top))
                .push(new Uint32(sub)).push(new Uint32(4));
        MarshalContainer.marshalMapStringString(out, reply);
        return out.toBytes();
    }

    private static byte[] heartBeat(byte[] request) {
        String sessionId = new Unpack(request).popString();
        Session session = SESSIONS.get(sessionId);
        Pack out = new Pack().push(new Uint32(0)).push(new Uint32(session == null ? BROKEN : session.state))
                .push(sessionId);
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        return out.toBytes();
    }

    /** Code 1: this client's anchor may co-stream, 0: it may not. */
    private static byte[] auth(byte[] request) {
        Anchor me = me();
        Pack out = new Pack().push(new Uint32(me == null ? 1 : 0)).push(new Uint8(me != null && me.auth ? 1 : 0));
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        return out.toBytes();
    }

    // ---- what the other anchors do ----

    /** Another anchor invites this client's anchor; null when the service refuses the invite. */
    public static Session inviteFrom(long uid) {
        Anchor from = ANCHORS.get(uid);
        Anchor me = me();
        if (from == null || me == null || status(me, from) != 0) {
            return null;
        }
        Session session = new Session("s" + (++nextSession), uid, me.uid);
        SESSIONS.put(session.id, session);
        push(me.uid, STARTED, session.id, from, new HashMap<>());
        return session;
    }

    /** The invited anchor uid accepts or refuses (with a reason, may be empty) a pending invite. */
    public static void answer(long uid, boolean accept, String reason) {
        Session session = findSession("", uid, LoginUtil.getUid());
        if (session == null || session.invitee != uid || session.state != STARTED) {
            return;
        }
        if (accept) {
            start(session);
        } else {
            Map<String, String> ext = new HashMap<>();
            ext.put("reason", reason);
            end(session, ANCHORS.get(uid), REFUSED, ext);
        }
    }

    /** Anchor uid cancels its invite or leaves its session. */
    public static void hangUp(long uid, String cancelType) {
        Session session = findSession("", uid, LoginUtil.getUid());
        if (session != null) {
            Map<String, String> ext = new HashMap<>();
            ext.put("cancelType", cancelType);
            end(session, ANCHORS.get(uid), BROKEN, ext);
        }
    }

    // ---- state ----

    private static Session findSession(String id, long a, long b) {
        Session byId = SESSIONS.get(id);
        if (byId != null) {
            return byId;
        }
        for (Session s : SESSIONS.values()) {
            if (s.other(a) == b && (s.inviter == a || s.invitee == a)) {
                return s;
            }
        }
        return null;
    }

    private static boolean inSession(long uid) {
        for (Session s : SESSIONS.values()) {
            if (s.inviter == uid || s.invitee == uid) {
                return true;
            }
        }
        return false;
    }

    /** The anchor's status for an invite from asker (TransAnchorInfo's status codes). */
    private static int status(Anchor anchor, Anchor asker) {
        if (asker != null && anchor.uid == asker.uid) {
            return 9;
        } else if (!anchor.living) {
            return 2;
        } else if (!anchor.auth) {
            return 3;
        } else if (anchor.switches.get(SWITCH_INVITE) != 1) {
            return 4;
        } else if (anchor.switches.get(SWITCH_FRIENDS) == 1 && (asker == null
                || !anchor.follows.contains(asker.uid) || !asker.follows.contains(anchor.uid))) {
            return 5;
        } else if (inSession(anchor.uid)) {
            return 8;
        }
        return 0;
    }

    private static void start(Session session) {
        session.state = NORMAL;
        Anchor inviter = ANCHORS.get(session.inviter);
        Anchor invitee = ANCHORS.get(session.invitee);
        push(inviter.uid, NORMAL, session.id, invitee, new HashMap<>());
        push(invitee.uid, NORMAL, session.id, inviter, new HashMap<>());
        pushState(session, NORMAL, inviter, invitee);
    }

    private static void end(Session session, Anchor by, int state, Map<String, String> ext) {
        SESSIONS.remove(session.id);
        push(session.other(by.uid), state, session.id, by, ext);
        if (session.state == NORMAL) {
            pushState(session, state, ANCHORS.get(session.inviter), ANCHORS.get(session.invitee));
        }
    }

    private static void pushAnchor(Pack out, Anchor anchor, Anchor asker) {
        out.push(new Uint8(anchor.uid == 0 ? -1 : status(anchor, asker))).push(new Uint32(anchor.uid))
                .push(new Uint32(anchor.topSid)).push(new Uint32(anchor.subSid)).push(anchor.name)
                .push(anchor.logoUrl);
        Map<String, String> ext = new LinkedHashMap<>();
        ext.put("yyNo", String.valueOf(anchor.yyNo));
        MarshalContainer.marshalMapStringString(out, ext);
    }

    /** Session broadcast (0x440|3) to anchor to: what happened, with the other anchor (and its profile). */
    private static void push(long to, int state, String sessionId, Anchor other, Map<String, String> ext) {
        if (to != LoginUtil.getUid()) {
            return;
        }
        Map<String, String> info = new HashMap<>(ext);
        info.put("name", other.name);
        info.put("logoUrl", other.logoUrl);
        Pack out = new Pack().push(new Uint32(state)).push(sessionId).push(new Uint32(other.uid))
                .push(new Uint32(other.topSid)).push(new Uint32(other.subSid)).push(new Uint32(4));
        MarshalContainer.marshalMapStringString(out, info);
        EntServer.broadcast(MAX, 0x03, out.toBytes());
    }

    /** Room state broadcast (0x440|0x12) to the rooms of both anchors; this client hears its own. */
    private static void pushState(Session session, int state, Anchor inviter, Anchor invitee) {
        if (session.inviter != LoginUtil.getUid() && session.invitee != LoginUtil.getUid()) {
            return;
        }
        Pack out = new Pack().push(new Uint32(state)).push(session.id).push(new Uint32(invitee.uid))
                .push(new Uint32(inviter.uid)).push(new Uint32(invitee.topSid)).push(new Uint32(invitee.subSid))
                .push(new Uint32(inviter.topSid)).push(new Uint32(inviter.subSid));
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        EntServer.broadcast(MAX, 0x12, out.toBytes());
    }
}
