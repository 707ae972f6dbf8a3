// Stand-in for the channel revenue-activity service behind the ent service: it knows the
// activities running in each channel (name, page url, page data, display priority, PK-contest or
// not) and answers a channel's activity query with them; it pushes an activity's data to the
// clients (the pass-through broadcast).
package server;

import com.teldafen.mobile.meipai.webact.core.MPChannelRevenueProtocol;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelRevenueBackend {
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
        MPChannelRevenueProtocol.PTouchuanMsgBC type = new MPChannelRevenueProtocol.PTouchuanMsgBC();
        Map<String, String> extendInfo = new HashMap<>();
        extendInfo.put("actName", actName);
        Pack out = new Pack().push(json);
        MarshalContainer.marshalMapStringString(out, extendInfo);
        EntServer.broadcast(type.getMaxType().intValue(), type.getMinType().intValue(), out.toBytes());
    }

    public static void start() {
        MPChannelRevenueProtocol.PActivityChannelInfoReq type = new MPChannelRevenueProtocol.PActivityChannelInfoReq();
        EntServer.register(type.getMaxType().intValue(), type.getMinType().intValue(), new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                Unpack in = new Unpack(request);
                Map<String, Uint32> intInfo = new HashMap<>();
                UnmarshalContainer.unmarshalMapStringUint32(in, intInfo);
                Uint32 topSid = intInfo.get("topSid");
                Map<String, Act> acts = topSid == null ? null : ACTS.get(topSid.longValue());
                Map<String, Uint32> ints = new HashMap<>();
                Map<String, String> urls = new HashMap<>();
                Map<String, String> data = new HashMap<>();
                if (acts != null) {
                    for (Map.Entry<String, Act> entry : acts.entrySet()) {
                        urls.put(entry.getKey(), entry.getValue().url);
                        data.put(entry.getKey(), entry.getValue().data);
                        ints.put(entry.getKey(), new Uint32(entry.getValue().priority));
                        ints.put(entry.getKey() + "_compet", new Uint32(entry.getValue().compet ? 1 : 0));
                    }
                }
                // PActivityChannelInfoResp's layout: channel info, open flag, int info, urls, data
                Pack out = new Pack().push("").push(new Uint32(acts == null || acts.isEmpty() ? 0 : 1));
                MarshalContainer.marshalMapStringUint32(out, ints);
                MarshalContainer.marshalMapStringString(out, urls);
                MarshalContainer.marshalMapStringString(out, data);
                return out.toBytes();
            }
        });
    }
}
