// Stand-in for the Meipai live-room pass-through service behind the ent service: an enter, share or
// subscribe request from a viewer is pushed to the channel (here: this client) as the matching
// broadcast, with the chat text the request carries; the requests seen are kept in order.
package server;

import com.teldafen.mobile.meipai.chat.message.passthrough.EnterBroadcastRsp;
import com.teldafen.mobile.meipai.chat.message.passthrough.ShareBroadcastRsp;
import com.teldafen.mobile.meipai.chat.message.passthrough.SubscribeBroadcastRsp;
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeipaiChatBroadcastBackend {
    /** The request bodies received, in order. */
    public static final List<JSONObject> REQUESTS = new CopyOnWriteArrayList<>();

    private MeipaiChatBroadcastBackend() {
    }

    public static void start() {
        final int max = MPCMBroadcastReq.MAX;
        EntServer.register(max, MPCMBroadcastReq.ENTER_REQ_MIN, new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                JSONObject req = read(request);
                JSONObject entry = new JSONObject().put("aid", req.getLong("aid")).put("uid", req.getLong("uid"))
                        .put("nick", req.getString("nick")).put("isIos", req.optInt("isIos")).put("extInfo", req.get("extInfo"));
                push(new EnterBroadcastRsp().getMinType().intValue(), new JSONObject().put("list", new JSONArray().put(entry)));
                return null;
            }
        });
        EntServer.Handler extInfoOnly = new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                JSONObject req = read(request);
                int min = req.has("shareUrl") ? new ShareBroadcastRsp().getMinType().intValue()
                        : new SubscribeBroadcastRsp().getMinType().intValue();
                push(min, new JSONObject().put("extInfo", req.getJSONObject("extInfo").toString()));
                return null;
            }
        };
        EntServer.register(max, 0x44c, extInfoOnly);
        EntServer.register(max, 0x44e, extInfoOnly);
    }

    public static void clear() {
        REQUESTS.clear();
    }

    private static JSONObject read(byte[] request) throws Exception {
        JSONObject req = new JSONObject(new Unpack(request).popString());
        REQUESTS.add(req);
        return req;
    }

    private static void push(int min, JSONObject body) {
        EntServer.broadcast(MPCMBroadcastReq.MAX, min, new Pack().push(body.toString()).toBytes());
    }

    /** Another viewer enters the room: their enter, with the ext info (chat text, biz) their client sent, is pushed to this client. */
    public static void enter(long aid, long uid, String nick, JSONObject extInfo) throws Exception {
        push(new EnterBroadcastRsp().getMinType().intValue(), new JSONObject().put("list", new JSONArray().put(new JSONObject()
                .put("aid", aid).put("uid", uid).put("nick", nick).put("isIos", 0).put("extInfo", extInfo))));
    }
}
