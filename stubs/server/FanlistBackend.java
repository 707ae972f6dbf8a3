// Stand-in for the Meipai diamond-rank service behind the ent service: the diamonds each anchor
// received in the run (a change is broadcast to the clients), and the rank page of a live.
package server;

import com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistProtocol;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FanlistBackend {
    public static final String RANK_PAGE = "https://rank.meipai.test/diamond";
    /** anchor uid -> diamonds received. */
    private static final Map<Long, Long> DIAMONDS = new ConcurrentHashMap<>();

    private FanlistBackend() {
    }

    public static void receive(long anchorUid, long diamonds) {
        Long total = DIAMONDS.get(anchorUid);
        long now = (total == null ? 0 : total) + diamonds;
        DIAMONDS.put(anchorUid, now);
        MPFanlistProtocol.PDiamonCountBC type = new MPFanlistProtocol.PDiamonCountBC();
        String json = "{\"code\":0,\"data\":" + now + "}";
        EntServer.broadcast(type.getMaxType().intValue(), type.getMinType().intValue(), new Pack().push(json).toBytes());
    }

    public static void clear() {
        DIAMONDS.clear();
    }

    public static void start() {
        MPFanlistProtocol.PDiamondCountReqMob type = new MPFanlistProtocol.PDiamondCountReqMob();
        EntServer.register(type.getMaxType().intValue(), type.getMinType().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                // the request and the reply are one JSON string each
                JSONObject req = new JSONObject(new Unpack(request).popString());
                long anchor = req.getLong("anchorUid");
                Long total = DIAMONDS.get(anchor);
                JSONObject data = new JSONObject().put("score", total == null ? 0 : total)
                        .put("entryUrl", RANK_PAGE + "?anchorUid=" + anchor + "&liveId=" + req.getString("liveId"));
                return new Pack().push(new JSONObject().put("code", 0).put("data", data).toString()).toBytes();
            }
        });
    }
}
