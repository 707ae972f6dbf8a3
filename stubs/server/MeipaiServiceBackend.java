// Stand-in for the Meipai service servers: over the ent service, the report service (keeps the
// reports it received) and the channel monitor (keeps each join / ping / leave); over http on this
// machine (hosts mapped by "http.hosts"), the live-shopping white list, the live-room nav config
// pages, the homepage lives for sliding, a live's audience list and the users' simple info, all from
// what the run put in.
// Its http server is the one of the Meipai http stand-ins: each answers its own paths on it, so they
// share their host names (api.example).
package server;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.ent.mobile.meipai.channel.monitor.dto.pb.nano.MeiPaiChannelMonitor;
import com.yy.ent.mobile.meipai.report.dto.pb.nano.MeiPaiReport;
import com.yymobile.core.ent.EntServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeipaiServiceBackend {
    public static final List<MeiPaiReport.PReportReq> REPORTS = new CopyOnWriteArrayList<>();
    public static final List<MeiPaiChannelMonitor.ChannelMonitorReq> MONITOR = new CopyOnWriteArrayList<>();
    /** Meipai uids of the anchors allowed to sell in their lives. */
    public static final List<Long> SHOPPING = new CopyOnWriteArrayList<>();
    /** config page type -> entries of the page. */
    public static final Map<Integer, JSONArray> CONFIGS = new ConcurrentHashMap<>();
    /** "sid/ssid" -> the live's audience list (uid, avatar, consumeTop, guardType), in its order. */
    public static final Map<String, JSONArray> AUDIENCES = new ConcurrentHashMap<>();
    /** the homepage lives. */
    public static final JSONArray HOMEPAGE = new JSONArray();
    private static HttpServer http;
    private static boolean serving;

    private MeipaiServiceBackend() {
    }

    /** The http server of the Meipai stand-ins, started on first use. */
    static synchronized HttpServer http() throws java.io.IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.start();
        }
        return http;
    }

    public static synchronized void start() throws Exception {
        EntServer.register(MeiPaiReport.PReportReq.max, MeiPaiReport.PReportReq.min, request -> {
            MeiPaiReport.PReportReq req = MessageNano.mergeFrom(new MeiPaiReport.PReportReq(), request);
            MeiPaiReport.PReportResp rsp = new MeiPaiReport.PReportResp();
            rsp.result = req.reportedUid > 0 && req.uid > 0 ? 0 : 1;
            if (rsp.result == 0) {
                REPORTS.add(req);
            }
            return MessageNano.toByteArray(rsp);
        });
        EntServer.register(MeiPaiChannelMonitor.ChannelMonitorReq.max, MeiPaiChannelMonitor.ChannelMonitorReq.min, request -> {
            MONITOR.add(MessageNano.mergeFrom(new MeiPaiChannelMonitor.ChannelMonitorReq(), request));
            return MessageNano.toByteArray(new MeiPaiChannelMonitor.ChannelMonitorResp());
        });
        if (!serving) {
            serving = true;
            context("/whitelist/liveShopping", e -> new JSONObject().put("code", 0).put("data", new JSONArray(SHOPPING)));
            context("/nav/config", e -> {
                JSONArray pages = new JSONArray();
                for (Map.Entry<Integer, JSONArray> page : CONFIGS.entrySet()) {
                    pages.put(new JSONObject().put("type", page.getKey()).put("data", page.getValue()));
                }
                return new JSONObject().put("code", 0).put("data", pages);
            });
            context("/shake/live/all", e -> new JSONObject().put("code", 0).put("data", HOMEPAGE));
            context("/liveRoom/audienceList", e -> {
                Map<String, String> query = new java.util.HashMap<>();
                for (String kv : e.getRequestURI().getQuery().split("&")) {
                    query.put(kv.split("=", 2)[0], kv.substring(kv.indexOf('=') + 1));
                }
                JSONArray audiences = AUDIENCES.get(query.get("sid") + "/" + query.get("ssid"));
                return new JSONObject().put("code", 0).put("data", audiences == null ? new JSONArray() : audiences);
            });
            context("/user/listSimpleInfo", e -> {
                JSONArray users = new JSONArray();
                String query = e.getRequestURI().getQuery();
                for (String uid : query == null ? new String[0] : query.replace("uids=", "").split(",")) {
                    MeipaiUserBackend.User user = uid.isEmpty() ? null : MeipaiUserBackend.USERS.get(Long.parseLong(uid));
                    if (user != null) {
                        users.put(new JSONObject().put("uid", Long.parseLong(uid)).put("mpUid", user.mpUid)
                                .put("nickname", user.nickname).put("avatar", user.avatar));
                    }
                }
                return new JSONObject().put("code", 0).put("data", users);
            });
        }
        com.yy.mobile.http.RequestManager.pointHosts("127.0.0.1:" + http().getAddress().getPort(), "shoplist.example",
                "test.shoplist.example", "config.live-portal.example", "config-test.live-portal.example",
                "api.service.example", "test-api.service.example", "api.example", "test-api.example");
    }

    public static void clear() {
        REPORTS.clear();
        MONITOR.clear();
        SHOPPING.clear();
        CONFIGS.clear();
        AUDIENCES.clear();
        while (HOMEPAGE.length() > 0) {
            HOMEPAGE.remove(0);
        }
    }

    private interface Body {
        JSONObject get(HttpExchange exchange) throws org.json.JSONException;
    }

    private static void context(String path, Body body) throws java.io.IOException {
        http().createContext(path, exchange -> {
            try {
                answer(exchange, body.get(exchange));
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
        });
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws java.io.IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
