// Stand-in for the Meipai hour-list, week-star and first-charge services behind the ent service: each anchor's
// hour-list place in the run (a change is broadcast to the clients), its week-star gifts, and which users have already
// taken their first-charge pack.
package server;

import com.teldafen.mobile.meipai.entrance.hourlist.core.MPHourlistProtocol;
import com.teldafen.mobile.meipai.entrance.recharge.core.MPFirstChargeProtocol;
import com.teldafen.mobile.meipai.entrance.weeklist.core.MPWeeklistProtocol;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiEntranceBackend {
    public static final String FIRST_CHARGE_PAGE = "https://act.meipai.test/firstcharge";
    public static final String FIRST_CHARGE_PIC = "https://img.meipai.test/firstcharge.png";
    /** anchor uid -> {rank, show, rankSwitch}. */
    private static final Map<Long, int[]> RANKS = new ConcurrentHashMap<>();
    private static final Set<Long> TAKEN = ConcurrentHashMap.newKeySet();
    /** anchor uid -> this week's star gifts (gift id -> tip). */
    private static final Map<Long, Map<String, String>> WEEK_STARS = new ConcurrentHashMap<>();

    private MeipaiEntranceBackend() {
    }

    /** The anchor's place in the hour list; broadcast to the clients. */
    public static void rank(long anchorUid, int rank, boolean showRank) {
        RANKS.put(anchorUid, new int[]{rank, 1, showRank ? 1 : 0});
        MPHourlistProtocol.PAnchorRankBC type = new MPHourlistProtocol.PAnchorRankBC();
        String json = "{\"code\":0,\"rank\":" + rank + ",\"rankSwitch\":" + (showRank ? 1 : 0) + "}";
        EntServer.broadcast(type.getMaxType().intValue(), type.getMinType().intValue(), new Pack().push(json).toBytes());
    }

    /** The user took the first-charge pack. */
    public static void take(long uid) {
        TAKEN.add(uid);
    }

    /** The anchor takes part in this week's star list with these gifts. */
    public static void weekStar(long anchorUid, Map<String, String> tips) {
        WEEK_STARS.put(anchorUid, tips);
    }

    public static void clear() {
        RANKS.clear();
        TAKEN.clear();
        WEEK_STARS.clear();
    }

    public static void start() {
        MPHourlistProtocol.PAnchorRankReqMob rankReq = new MPHourlistProtocol.PAnchorRankReqMob();
        EntServer.register(rankReq.getMaxType().intValue(), rankReq.getMinType().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                JSONObject req = new JSONObject(new Unpack(request).popString());
                int[] rank = RANKS.get(req.getLong("anchorUid"));
                JSONObject data = new JSONObject().put("rank", rank == null ? 0 : rank[0])
                        .put("show", rank == null ? 0 : rank[1]).put("rankSwitch", rank == null ? 0 : rank[2]);
                return new Pack().push(new JSONObject().put("code", 0).put("message", "").put("data", data).toString()).toBytes();
            }
        });
        MPWeeklistProtocol.PWeekStarReqMob weekReq = new MPWeeklistProtocol.PWeekStarReqMob();
        EntServer.register(weekReq.getMaxType().intValue(), weekReq.getMinType().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                JSONObject req = new JSONObject(new Unpack(request).popString());
                Map<String, String> tips = WEEK_STARS.get(req.getLong("anchorUid"));
                JSONObject data = new JSONObject().put("switchs", tips == null ? 0 : 1)
                        .put("presentTips", new JSONObject(tips == null ? new java.util.HashMap<String, String>() : tips));
                return new Pack().push(new JSONObject().put("code", 0).put("message", "").put("data", data).toString()).toBytes();
            }
        });
        MPFirstChargeProtocol.PFirstChargeStatusReqMob chargeReq = new MPFirstChargeProtocol.PFirstChargeStatusReqMob();
        EntServer.register(chargeReq.getMaxType().intValue(), chargeReq.getMinType().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                long uid = new Unpack(request).popUint32().longValue();
                Pack reply = new Pack();
                // a signed-out user (uid 0) has no pack to take
                reply.push(new Uint32(uid == 0 ? 1 : 0)).push(uid == 0 ? "not logged in" : "");
                reply.push(new Uint32(TAKEN.contains(uid) ? 1 : 0)).push(FIRST_CHARGE_PIC).push(FIRST_CHARGE_PAGE);
                reply.push(new Uint32(0)).push(new Uint32(System.currentTimeMillis() / 1000)).push(new Uint32(1));
                return reply.toBytes();
            }
        });
    }
}
