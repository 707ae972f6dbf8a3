// Stand-in for Meipai's anchor task server (over http on this machine, hosts mapped by
// "http.hosts", on the http server of the Meipai service stand-in, which serves the same hosts):
// answers an anchor's level and tasks as the run put them in TASKS (uid -> the task data as JSON);
// an anchor it doesn't know gets an error code.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiTaskBackend {
    public static final Map<Long, String> TASKS = new ConcurrentHashMap<>();
    private static boolean serving;

    private MeipaiTaskBackend() {
    }

    public static synchronized void start() throws Exception {
        HttpServer http = MeipaiServiceBackend.http();
        if (!serving) {
            serving = true;
            http.createContext("/anchor/task", MeipaiTaskBackend::anchorTask);
        }
        com.yy.mobile.http.RequestManager.pointHosts("127.0.0.1:" + http.getAddress().getPort(), "api.example", "test-api.example");
    }

    private static void anchorTask(HttpExchange exchange) throws java.io.IOException {
        String query = exchange.getRequestURI().getQuery();
        long anchorUid = 0;
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith("anchorUid=")) {
                anchorUid = Long.parseLong(kv.substring(10));
            }
        }
        String data = TASKS.get(anchorUid);
        byte[] body;
        try {
            body = (data == null ? new JSONObject().put("code", 404).put("message", "no such anchor")
                    : new JSONObject().put("code", 0).put("message", "").put("data", new JSONObject(data)))
                    .toString().getBytes("UTF-8");
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
