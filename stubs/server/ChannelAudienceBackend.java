// Stand-in for the channel's online-user service behind the ent service: it keeps who entered which
// channel (uid, nick, portrait), in order, and answers a page of a channel's online users.
package server;

import com.google.gson.Gson;
import com.yymobile.core.channel.audience.AudienceProtocol;
import com.yymobile.core.ent.EntServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChannelAudienceBackend {
    /** "topSid/subSid" -> uid -> user properties. */
    public static final Map<String, Map<Long, Map<String, String>>> CHANNELS = new HashMap<>();

    private ChannelAudienceBackend() {
    }

    public static void start() {
        EntServer.register(AudienceProtocol.MAX.intValue(), new AudienceProtocol.GetOnlineUserListReqV2().getMinType().intValue(),
                new EntServer.Handler() {
                    @Override
                    public byte[] handle(byte[] request) {
                        Gson gson = new Gson();
                        AudienceProtocol.GetOnlineUserListReqV2 req = gson.fromJson(
                                new String(request, StandardCharsets.UTF_8), AudienceProtocol.GetOnlineUserListReqV2.class);
                        return gson.toJson(onlineUsers(req)).getBytes(StandardCharsets.UTF_8);
                    }
                });
    }

    public static synchronized void enter(long topSid, long subSid, long uid, String nick, String logo) {
        Map<String, String> props = new HashMap<>();
        props.put("uid", String.valueOf(uid));
        props.put("nick", nick);
        props.put("logo", logo);
        String key = topSid + "/" + subSid;
        if (!CHANNELS.containsKey(key)) {
            CHANNELS.put(key, new LinkedHashMap<Long, Map<String, String>>());
        }
        CHANNELS.get(key).put(uid, props);
    }

    private static synchronized AudienceProtocol.GetOnlineUserListRspV2 onlineUsers(AudienceProtocol.GetOnlineUserListReqV2 req) {
        AudienceProtocol.GetOnlineUserListRspV2 rsp = new AudienceProtocol.GetOnlineUserListRspV2();
        Map<Long, Map<String, String>> users = CHANNELS.get(req.topCid.longValue() + "/" + req.subCid.longValue());
        if (users != null) {
            List<Map<String, String>> all = new ArrayList<>(users.values());
            int from = (int) Math.min(req.offset.longValue(), all.size());
            int to = (int) Math.min(from + req.size.longValue(), all.size());
            rsp.userList.addAll(all.subList(from, to));
        }
        return rsp;
    }
}
