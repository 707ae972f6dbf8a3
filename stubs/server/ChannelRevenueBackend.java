// Stand-in for the channel revenue-activity service behind the ent service: it knows the
// activities running in each channel (name, page url, page data, display priority, PK-contest or
// not) and answers a channel's activity query with them; it pushes an activity's data to the
// clients (the pass-through broadcast).
package server;

import com.google.gson.Gson;
import com.teldafen.mobile.meipai.webact.core.MPChannelRevenueProtocol;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.EntServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelRevenueBackend {
    private static final Gson GSON = new Gson();
    /** topSid -> activity name -> activity. */
    private static final Map<Long, Map<String, Act>> ACTS = new ConcurrentHashMap<>();

    private static final class Act {
        final String url;
        final String data;
        final long priority;
        final boolean compet;

        Act(String url, String data, long priority, boolean compet) {
            this.url = url;
            this.data = data;
            this.priority = priority;
            this.compet = compet;
        }
    }

    private ChannelRevenueBackend() {
    }

    public static void openAct(long topSid, String actName, String url, String data, long priority, boolean compet) {
        Map<String, Act> acts = ACTS.get(topSid);
        if (acts == null) {
            acts = new ConcurrentHashMap<>();
            ACTS.put(topSid, acts);
        }
        acts.put(actName, new Act(url, data, priority, compet));
    }

    public static void clear() {
        ACTS.clear();
    }

    /** Pushes new data of a running activity to the clients. */
    public static void push(String actName, String json) {
        MPChannelRevenueProtocol.PTouchuanMsgBC bc = new MPChannelRevenueProtocol.PTouchuanMsgBC();
        bc.jsonStr = json;
        bc.extendInfo.put("actName", actName);
        EntServer.broadcast(bc);
    }

    public static void start() {
        MPChannelRevenueProtocol.PActivityChannelInfoReq type = new MPChannelRevenueProtocol.PActivityChannelInfoReq();
        EntServer.register(type.getMaxType().intValue(), type.getMinType().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) {
                MPChannelRevenueProtocol.PActivityChannelInfoReq req = GSON.fromJson(
                        new String(request, StandardCharsets.UTF_8), MPChannelRevenueProtocol.PActivityChannelInfoReq.class);
                Uint32 topSid = req.mIntInfo.get("topSid");
                Map<String, Act> acts = topSid == null ? null : ACTS.get(topSid.longValue());
                MPChannelRevenueProtocol.PActivityChannelInfoResp rsp = new MPChannelRevenueProtocol.PActivityChannelInfoResp();
                rsp.isActOpen = new Uint32(acts == null || acts.isEmpty() ? 0 : 1);
                if (acts != null) {
                    for (Map.Entry<String, Act> entry : acts.entrySet()) {
                        rsp.mUrlMap.put(entry.getKey(), entry.getValue().url);
                        rsp.mData.put(entry.getKey(), entry.getValue().data);
                        rsp.mIntInfo.put(entry.getKey(), new Uint32(entry.getValue().priority));
                        rsp.mIntInfo.put(entry.getKey() + "_compet", new Uint32(entry.getValue().compet ? 1 : 0));
                    }
                }
                return GSON.toJson(rsp).getBytes(StandardCharsets.UTF_8);
            }
        });
    }
}
