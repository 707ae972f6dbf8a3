// Stand-in for the Meipai diamond-rank service behind the ent service: the diamonds each anchor
// received in the run (a change is broadcast to the clients), and the rank page of a live.
package server;

import com.google.gson.Gson;
import com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistProtocol;
import com.yymobile.core.ent.EntServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FanlistBackend {
    private static final Gson GSON = new Gson();
    public static final String RANK_PAGE = "https://rank.meipai.test/diamond";
    /** anchor uid -> diamonds received. */
    private static final Map<Long, Long> DIAMONDS = new ConcurrentHashMap<>();

    private FanlistBackend() {
    }

    public static void receive(long anchorUid, long diamonds) {
        Long total = DIAMONDS.get(anchorUid);
        long now = (total == null ? 0 : total) + diamonds;
        DIAMONDS.put(anchorUid, now);
        MPFanlistProtocol.PDiamonCountBC bc = new MPFanlistProtocol.PDiamonCountBC();
        bc.setCount(now);
        EntServer.broadcast(bc);
    }

    public static void clear() {
        DIAMONDS.clear();
    }

    public static void start() {
        MPFanlistProtocol.PDiamondCountReqMob type = new MPFanlistProtocol.PDiamondCountReqMob();
        EntServer.register(type.getMaxType().intValue(), type.getMinType().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) {
                MPFanlistProtocol.PDiamondCountReqMob req = GSON.fromJson(new String(request, StandardCharsets.UTF_8),
                        MPFanlistProtocol.PDiamondCountReqMob.class);
                long anchor = req.getUid().longValue();
                MPFanlistProtocol.PDiamondCountRspMob rsp = new MPFanlistProtocol.PDiamondCountRspMob();
                Long total = DIAMONDS.get(anchor);
                rsp.setScore(total == null ? 0 : total);
                rsp.setUrl(RANK_PAGE + "?anchorUid=" + anchor + "&liveId=" + req.getLiveId());
                return GSON.toJson(rsp).getBytes(StandardCharsets.UTF_8);
            }
        });
    }
}
