// Stand-in for the Meipai fans-club and guard services behind the ent service (marshalled messages,
// fans club max type 27, guard 8881), answering from what the run built: the anchors' clubs and their
// members (joined, intimacy, expiry, medal worn), the anchors' guards, and the diamonds each account
// holds at the pay service. The requesting account is the one signed in on this client. Opening,
// renewing a club or buying a guard charges the account; with no diamonds it answers unpaid.
package server;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiFansBackend {
    static final int FANS = 27;
    static final int GUARD = 8881;
    /** Diamonds a club month costs. */
    public static final int CLUB_MONTH_PRICE = 10;
    /** Guard result: the account cannot pay. */
    public static final int GUARD_NOT_PAID = 6;
    static final long MONTH_SECONDS = 30L * 24 * 3600;

    public static final class Member {
        public final long uid;
        public String nick = "";
        public int score;
        public long deadline;
        public boolean worn;

        public Member(long uid) {
            this.uid = uid;
        }
    }

    public static final class Club {
        public final long anchor;
        public String name;
        public String anchorNick = "";
        public final Map<Long, Member> members = new LinkedHashMap<>();

        Club(long anchor, String name) {
            this.anchor = anchor;
            this.name = name;
        }
    }

    public static final Map<Long, Club> CLUBS = new ConcurrentHashMap<>();
    /** The members' daily tasks (id, name, reward, status 1: to do), the same for every club. */
    static final List<Map<String, String>> TASKS = new ArrayList<>();

    static {
        TASKS.add(task("dailyComment", "评论主播", "5"));
        TASKS.add(task("dailyShare", "分享直播间", "5"));
        TASKS.add(task("dailyGift", "送出礼物", "10"));
    }

    private static Map<String, String> task(String id, String name, String reward) {
        Map<String, String> task = new LinkedHashMap<>();
        task.put("id", id);
        task.put("name", name);
        task.put("reward", reward);
        task.put("status", "1");
        return task;
    }
    public static final Map<Long, Long> DIAMONDS = new ConcurrentHashMap<>();
    /** Guard configs (type, name, price, timeLimit): normal first, exalted second. */
    public static final List<Map<String, String>> GUARD_CONFS = new ArrayList<>();
    /** Each anchor's guards (uid, nick, type, guardTime, diamond, expireTime, myRank, expireFlag). */
    public static final Map<Long, List<Map<String, String>>> GUARDS = new ConcurrentHashMap<>();

    private MeipaiFansBackend() {
    }

    public static Club club(long anchor, String name) {
        Club club = new Club(anchor, name);
        CLUBS.put(anchor, club);
        return club;
    }

    public static Member join(long anchor, long uid, long deadline) {
        Member member = new Member(uid);
        member.deadline = deadline;
        CLUBS.get(anchor).members.put(uid, member);
        return member;
    }

    public static void reset() {
        CLUBS.clear();
        DIAMONDS.clear();
        GUARDS.clear();
        GUARD_CONFS.clear();
        GUARD_CONFS.add(conf("1", "守护", "1000", "1"));
        GUARD_CONFS.add(conf("2", "尊贵守护", "3000", "1"));
    }

    private static Map<String, String> conf(String type, String name, String price, String timeLimit) {
        Map<String, String> conf = new LinkedHashMap<>();
        conf.put("type", type);
        conf.put("name", name);
        conf.put("price", price);
        conf.put("timeLimit", timeLimit);
        return conf;
    }

    /** The pay service: takes the price from the account, or refuses when it holds too few diamonds. */
    static boolean charge(long uid, long price) {
        long held = DIAMONDS.containsKey(uid) ? DIAMONDS.get(uid) : 0;
        if (held < price) {
            return false;
        }
        DIAMONDS.put(uid, held - price);
        return true;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 0 not joined, 1 joined, 2 expired. */
    static int relation(Club club, long uid) {
        Member member = club == null ? null : club.members.get(uid);
        return member == null ? 0 : member.deadline > now() ? 1 : 2;
    }

    public static void start() {
        reset();
        serve(FANS, 3, 4, up -> {
            long user = up.popUint32().longValue();
            Club club = CLUBS.get(up.popUint32().longValue());
            Pack p = new Pack().push(new Uint32(0));
            int relation = relation(club, user);
            p.push(new Uint32(relation));
            Map<String, String> clubInfo = new HashMap<>();
            Map<String, String> userInfo = new HashMap<>();
            Map<String, String> money = new HashMap<>();
            if (club != null) {
                clubInfo.put("cnt", String.valueOf(club.members.size()));
                clubInfo.put("clubname", club.name);
                clubInfo.put("nickname", club.anchorNick);
                Member member = club.members.get(user);
                if (member != null) {
                    userInfo.put("score", String.valueOf(member.score));
                    userInfo.put("level", String.valueOf(level(member.score)));
                    userInfo.put("nextlevel", String.valueOf(level(member.score) + 1));
                    userInfo.put("goal", String.valueOf(level(member.score) * 100 + 100));
                }
                money.put("money", String.valueOf(CLUB_MONTH_PRICE));
                money.put("btntext", relation == 2 ? "续费" : "加入");
            }
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            MarshalContainer.marshalMapStringString(p, clubInfo);
            MarshalContainer.marshalColString(p, new ArrayList<>());
            MarshalContainer.marshalMapStringString(p, userInfo);
            MarshalContainer.marshalColMapStringString(p, relation == 1 ? TASKS : new ArrayList<>());
            MarshalContainer.marshalColString(p, new ArrayList<>());
            MarshalContainer.marshalMapStringString(p, money);
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 5, 6, up -> {
            Club club = CLUBS.get(up.popUint32().longValue());
            Pack p = new Pack().push(new Uint32(0)).push(club == null ? "" : club.name)
                    .push(new Uint32(club == null ? 0 : 1)).push(club == null ? "创建后援会" : "修改名称");
            MarshalContainer.marshalColString(p, new ArrayList<>());
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 7, 8, up -> {
            long anchor = up.popUint32().longValue();
            String name = up.popString();
            Club club = CLUBS.get(anchor);
            if (club == null) {
                club = club(anchor, name);
            }
            club.name = name;
            Pack p = new Pack().push(new Uint32(0)).push(new Uint32(1)).push("修改名称").push("");
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 11, 12, up -> {
            Club club = CLUBS.get(up.popUint32().longValue());
            int months = up.popUint32().intValue();
            int opt = up.popUint32().intValue();
            long uid = LoginUtil.getUid();
            Pack p;
            if (club == null) {
                p = new Pack().push(new Uint32(1)).push("主播还没有后援会").push(new Uint32(2)).push(new Uint32(0))
                        .push("").push(new Uint32(0)).push("").push("").push(new Uint32(opt));
            } else if (!charge(uid, (long) months * CLUB_MONTH_PRICE)) {
                p = new Pack().push(new Uint32(0)).push("").push(new Uint32(1)).push(new Uint32(0))
                        .push("").push(new Uint32(0)).push(club.name).push("").push(new Uint32(opt));
            } else {
                Member member = club.members.get(uid);
                if (member == null) {
                    member = join(club.anchor, uid, now());
                }
                member.deadline = Math.max(member.deadline, now()) + months * MONTH_SECONDS;
                p = new Pack().push(new Uint32(0)).push("").push(new Uint32(0)).push(new Uint32(member.deadline))
                        .push(club.name).push(new Uint32(level(member.score))).push(club.name).push("").push(new Uint32(opt));
            }
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 13, 14, up -> {
            long user = up.popUint32().longValue();
            Club club = CLUBS.get(up.popUint32().longValue());
            Member member = club == null ? null : club.members.get(user);
            Pack p = new Pack().push(new Uint32(0)).push("").push(new Uint32(club == null ? 0 : club.members.size()))
                    .push(club == null ? "" : club.name).push(new Uint32(member == null ? 0 : level(member.score)))
                    .push(new Uint32(relation(club, user)));
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 15, 16, up -> {
            Club club = CLUBS.get(up.popUint32().longValue());
            int start = up.popUint32().intValue();
            int limit = up.popUint32().intValue();
            List<Member> members = club == null ? Collections.emptyList() : new ArrayList<>(club.members.values());
            members.sort((a, b) -> b.score - a.score);
            List<Map<String, String>> records = new ArrayList<>();
            for (int i = start; i < Math.min(members.size(), start + limit); i++) {
                Map<String, String> record = new HashMap<>();
                record.put("uid", String.valueOf(members.get(i).uid));
                record.put("rank", String.valueOf(i + 1));
                record.put("nickname", members.get(i).nick);
                record.put("score", String.valueOf(members.get(i).score));
                record.put("level", String.valueOf(level(members.get(i).score)));
                records.add(record);
            }
            Pack p = new Pack().push(new Uint32(0)).push("").push(new Uint32(start + limit >= members.size() ? 1 : 0));
            MarshalContainer.marshalColMapStringString(p, records);
            p.push(club == null ? "" : club.anchorNick).push("").push(new Uint32(0));
            MarshalContainer.marshalColString(p, new ArrayList<>());
            p.push(new Uint32(0)).push("").push(club == null ? "" : club.name).push(new Uint32(members.size()));
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 17, 18, up -> {
            Club club = CLUBS.get(up.popUint32().longValue());
            Pack p = new Pack().push(new Uint32(0)).push("").push(new Uint32(relation(club, LoginUtil.getUid())));
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 19, 20, up -> {
            int start = up.popUint32().intValue();
            int limit = up.popUint32().intValue();
            long uid = LoginUtil.getUid();
            List<Map<String, String>> medals = new ArrayList<>();
            for (Club club : CLUBS.values()) {
                Member member = club.members.get(uid);
                if (member != null) {
                    Map<String, String> medal = new HashMap<>();
                    medal.put("anchorid", String.valueOf(club.anchor));
                    medal.put("nickname", club.anchorNick);
                    medal.put("clubname", club.name);
                    medal.put("score", String.valueOf(member.score));
                    medal.put("level", String.valueOf(level(member.score)));
                    medal.put("deadline", String.valueOf(member.deadline));
                    medal.put("orderable", "1");
                    // 0 worn, 1 can be worn, 2 expired
                    medal.put("status", String.valueOf(member.deadline <= now() ? 2 : member.worn ? 0 : 1));
                    medal.put("price", String.valueOf(CLUB_MONTH_PRICE));
                    medals.add(medal);
                }
            }
            List<Map<String, String>> page = medals.subList(Math.min(start, medals.size()), Math.min(start + limit, medals.size()));
            Pack p = new Pack().push(new Uint32(0)).push("").push(new Uint32(start + limit >= medals.size() ? 1 : 0)).push("");
            MarshalContainer.marshalColMapStringString(p, page);
            MarshalContainer.marshalColString(p, new ArrayList<>());
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(FANS, 21, 22, up -> {
            Club club = CLUBS.get(up.popUint32().longValue());
            int opt = up.popUint32().intValue();
            long uid = LoginUtil.getUid();
            Member member = club == null ? null : club.members.get(uid);
            int result = member == null || member.deadline <= now() ? 1 : 0;
            if (result == 0) {
                // 1: wear this club's medal (only one is worn at a time), 0: take it off
                for (Club other : CLUBS.values()) {
                    if (other.members.containsKey(uid)) {
                        other.members.get(uid).worn = false;
                    }
                }
                member.worn = opt == 1;
            }
            Pack p = new Pack().push(new Uint32(result)).push(result == 0 ? "" : "勋章不能佩戴").push(new Uint32(opt));
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(GUARD, 1, 2, up -> {
            Pack p = new Pack().push(new Uint32(0));
            MarshalContainer.marshalColMapStringString(p, GUARD_CONFS);
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(GUARD, 3, 4, up -> {
            int buyType = up.popUint32().intValue();
            long anchor = up.popUint32().longValue();
            Map<String, String> guardInfo = new HashMap<>();
            UnmarshalContainer.unmarshalMapStringString(up, guardInfo);
            long uid = LoginUtil.getUid();
            int result = guardInfo.get("token") == null ? 2
                    : charge(uid, Long.parseLong(guardInfo.get("price"))) ? 0 : GUARD_NOT_PAID;
            Map<String, String> guard = new HashMap<>();
            if (result == 0) {
                guard.put("uid", String.valueOf(uid));
                guard.put("type", guardInfo.get("type"));
                guard.put("name", guardInfo.get("name"));
                guard.put("expireTime", String.valueOf(now() + MONTH_SECONDS));
                guard.put("expireFlag", "0");
                GUARDS.computeIfAbsent(anchor, a -> new ArrayList<>()).add(guard);
            }
            Pack p = new Pack().push(new Uint32(result)).push(new Uint32(buyType)).push(new Uint32(anchor));
            MarshalContainer.marshalMapStringString(p, guard);
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(GUARD, 7, 8, up -> {
            long anchor = up.popUint32().longValue();
            List<Map<String, String>> guards = GUARDS.getOrDefault(anchor, Collections.emptyList());
            Pack p = new Pack().push(new Uint32(0)).push(new Uint32(anchor)).push(new Uint32(guards.isEmpty() ? 0 : 1));
            MarshalContainer.marshalMapStringString(p, mine(guards));
            MarshalContainer.marshalMapStringString(p, guards.isEmpty() ? new HashMap<>() : guards.get(0));
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
        serve(GUARD, 11, 12, up -> {
            List<Map<String, String>> guards = GUARDS.getOrDefault(up.popUint32().longValue(), Collections.emptyList());
            int offset = up.popUint32().intValue();
            int limit = up.popUint32().intValue();
            Pack p = new Pack().push(new Uint32(0)).push(new Uint32(guards.size()));
            MarshalContainer.marshalColMapStringString(p,
                    guards.subList(Math.min(offset, guards.size()), Math.min(offset + limit, guards.size())));
            MarshalContainer.marshalMapStringString(p, mine(guards));
            MarshalContainer.marshalMapStringString(p, new HashMap<>());
            return p;
        });
    }

    private static Map<String, String> mine(List<Map<String, String>> guards) {
        for (Map<String, String> guard : guards) {
            if (String.valueOf(LoginUtil.getUid()).equals(guard.get("uid"))) {
                return guard;
            }
        }
        return new HashMap<>();
    }

    /** Fans level by intimacy: one level each 100. */
    static int level(int score) {
        return score / 100 + 1;
    }

    interface Answer {
        Pack answer(Unpack request) throws Exception;
    }

    private static void serve(int max, int min, int replyMin, Answer answer) {
        EntServer.serve(max, min, request -> new EntServer.Reply(max, replyMin, answer.answer(new Unpack(request)).toBytes()));
    }
}
