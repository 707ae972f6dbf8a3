// Stand-in for the heytap business servers: over the ent service, the video-list service (video
// info of the channels the run registered), the user-level service (grades the run set) and the
// popularity service (popularity the run set for a channel, pushed on each change); over http on
// this machine (hosts mapped by "http.hosts"), the video-info server's getVideo (live-stream
// address of the anchors the run registered) and the config center's nav/config pages and the
// guide popup (the anchor a user is led to). Everything answered comes from what the run put in.
package server;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teldafen.mobile.heytap.core.OPJsonMessage;
import com.teldafen.mobile.heytap.core.popularity.HeyTapPopularityModel;
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList;
import com.yy.ent.mobile.oppo.user.level.domain.pb.nano.UserGrade;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HeytapBackend {
    /** "topSid/subSid" -> video info of the channel. */
    public static final Map<String, VideoList.MobVideoInfo> VIDEO_INFO = new ConcurrentHashMap<>();
    /** uid -> grade of the user. */
    public static final Map<Long, UserGrade.QueryUserGradeResp> GRADES = new ConcurrentHashMap<>();
    /** anchor uid -> stream address json of the anchor's live. */
    public static final Map<Long, JSONObject> STREAMS = new ConcurrentHashMap<>();
    /** config type -> entries of the config center page. */
    public static final Map<Integer, JSONArray> CONFIGS = new ConcurrentHashMap<>();
    /** "topSid/subSid" -> watermark margins {"marginTop":..,"marginRight":..} (percent) of another app's channel. */
    public static final Map<String, JSONObject> MASKS = new ConcurrentHashMap<>();
    /** uid -> whether the task box shows for the user (1). */
    public static final Map<Long, Integer> USER_BOX = new ConcurrentHashMap<>();
    /** uid -> the anchor the guide popup leads the user to {"avatar","guideMsg","nick","sid","ssid","uid"}. */
    public static final Map<Long, JSONObject> GUIDES = new ConcurrentHashMap<>();
    /** "topSid/subSid" -> popularity of the channel. */
    public static final Map<String, Long> POPULARITY = new ConcurrentHashMap<>();
    private static HttpServer http;

    private HeytapBackend() {
    }

    public static synchronized void start() throws Exception {
        EntServer.register(VideoList.QueryVideoInfoReq.max, VideoList.QueryVideoInfoReq.min, request -> {
            VideoList.QueryVideoInfoReq req = MessageNano.mergeFrom(new VideoList.QueryVideoInfoReq(), request);
            VideoList.QueryVideoInfoResp resp = new VideoList.QueryVideoInfoResp();
            resp.info = VIDEO_INFO.get(req.topcid + "/" + req.subcid);
            resp.result = resp.info == null ? 1 : 0;
            return MessageNano.toByteArray(resp);
        });
        EntServer.register(UserGrade.QueryUserGradeReq.max, UserGrade.QueryUserGradeReq.min, request -> {
            UserGrade.QueryUserGradeResp grade = GRADES.get(LoginUtil.getUid());
            return grade == null ? null : MessageNano.toByteArray(grade);
        });
        EntServer.register(3126, 1, request -> {
            com.teldafen.mobile.heytap.usertask.UserTaskModule.QueryUserBoxResp resp = new com.teldafen.mobile.heytap.usertask.UserTaskModule.QueryUserBoxResp();
            Integer box = USER_BOX.get(LoginUtil.getUid());
            resp.setMessage(new JSONObject().put("displayUserBox", box == null ? 0 : box).toString());
            return MessageNano.toByteArray(resp);
        });
        EntServer.register(HeyTapPopularityModel.Protocol.MAX, 1, request -> {
            JSONObject req = new JSONObject(MessageNano.mergeFrom(new HeyTapPopularityModel.Protocol.QueryPopularityReq(), request).getMessage());
            Long popularity = POPULARITY.get(req.optLong("sid") + "/" + req.optLong("ssid"));
            return popularity == null ? null : MessageNano.toByteArray(popularity(new HeyTapPopularityModel.Protocol.QueryPopularityResp(),
                    req.optLong("sid"), req.optLong("ssid"), popularity));
        });
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/getVideo", HeytapBackend::getVideo);
            http.createContext("/nav/config", HeytapBackend::config);
            http.createContext("/shadowAnchor/getStickerMargin", HeytapBackend::stickerMargin);
            http.createContext("/shadowAnchor/guidePopup", HeytapBackend::guidePopup);
            http.start();
        }
        // on each start: a run of another sandbox (its own stand-ins) may have pointed the hosts elsewhere
        com.yy.mobile.http.RequestManager.pointHosts("127.0.0.1:" + http.getAddress().getPort(), "w.example", "wtest.example",
                "config.example", "config-test.example", "sticker-api.example", "test.sticker-api.example",
                "shadow-anchor.example", "test-shadow-anchor.example");
    }

    /** The channel's popularity changes: kept for queries and pushed to the clients. */
    public static void popularity(long sid, long ssid, long popularity) throws org.json.JSONException {
        POPULARITY.put(sid + "/" + ssid, popularity);
        EntServer.broadcast(popularity(new HeyTapPopularityModel.Protocol.PopularityBroadcast(), sid, ssid, popularity));
    }

    private static OPJsonMessage popularity(OPJsonMessage message, long sid, long ssid, long popularity) throws org.json.JSONException {
        message.setMessage(new JSONObject().put("sid", sid).put("ssid", ssid).put("popularity", popularity).toString());
        return message;
    }

    private static void getVideo(HttpExchange exchange) throws java.io.IOException {
        String query = exchange.getRequestURI().getQuery();
        long aid = 0;
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith("aid=")) {
                aid = Long.parseLong(kv.substring(4));
            }
        }
        JSONObject stream = STREAMS.get(aid);
        try {
            JSONObject body = stream == null
                    ? new JSONObject().put("code", 404).put("message", "").put("data", JSONObject.NULL)
                    : new JSONObject().put("code", 0).put("message", "").put("data", stream);
            answer(exchange, body.toString());
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private static void stickerMargin(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> q = new java.util.HashMap<>();
        for (String kv : exchange.getRequestURI().getQuery().split("&")) {
            String[] p = kv.split("=", 2);
            q.put(p[0], p.length > 1 ? p[1] : "");
        }
        try {
            JSONObject margins = MASKS.get(q.get("sid") + "/" + q.get("ssid"));
            JSONObject body = margins == null
                    ? new JSONObject().put("code", 1).put("message", "no margins")
                    : new JSONObject().put("code", 0).put("message", "").put("data", new JSONObject(margins.toString())
                    .put("sid", Long.parseLong(q.get("sid"))).put("ssid", Long.parseLong(q.get("ssid"))).put("uid", Long.parseLong(q.get("uid"))));
            answer(exchange, body.toString());
        } catch (org.json.JSONException | NumberFormatException e) {
            throw new java.io.IOException(e);
        }
    }

    private static void guidePopup(HttpExchange exchange) throws java.io.IOException {
        long uid = 0;
        for (String kv : exchange.getRequestURI().getQuery().split("&")) {
            if (kv.startsWith("uid=")) {
                uid = Long.parseLong(kv.substring(4));
            }
        }
        JSONObject guide = GUIDES.get(uid);
        try {
            answer(exchange, (guide == null ? new JSONObject().put("code", 1).put("message", "no guide")
                    : new JSONObject().put("code", 0).put("message", "").put("data", guide)).toString());
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private static void config(HttpExchange exchange) throws java.io.IOException {
        try {
            JSONArray pages = new JSONArray();
            for (Map.Entry<Integer, JSONArray> e : CONFIGS.entrySet()) {
                pages.put(new JSONObject().put("type", e.getKey()).put("data", e.getValue()));
            }
            answer(exchange, new JSONObject().put("code", 0).put("data", pages).toString());
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private static void answer(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
