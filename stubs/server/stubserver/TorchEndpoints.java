/*
 * Stand-in for the mediation SDK's back ends: the strategy server (/rec/v2), the app-key profile
 * (/appkey) and the tracking server (/aggregate, /videotrace, /collect, which also takes the crash
 * logs). Answers are built from what each request sends; tracking posts are only recorded.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class TorchEndpoints {

    static void register(StubServer server) {
        server.route("/rec/v2", json(TorchEndpoints::strategy));
        server.route("/appkey", json(TorchEndpoints::profile));
        for (String path : new String[]{"/aggregate", "/videotrace", "/collect"}) {
            server.route(path, exchange -> StubServer.replyJson(exchange, "{\"code\":0}"));
        }
    }

    /**
     * The strategy of the requested slot: one position with one space of ad source 1. A slot id
     * containing "http_error", "code_error" or "bad_json" gets that failure instead.
     */
    private static void strategy(HttpExchange exchange, JSONObject request) throws Exception {
        String slot = request.optString("agspaceid");
        if (slot.contains("http_error")) {
            StubServer.reply(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } else if (slot.contains("code_error")) {
            StubServer.replyJson(exchange, "{\"code\":1,\"msg\":\"no strategy for " + slot + "\"}");
        } else if (slot.contains("bad_json")) {
            StubServer.replyJson(exchange, "{\"code\":0,\"data\":");
        } else {
            JSONObject space = new JSONObject()
                    .put("pl_id", 1)
                    .put("appkey", withoutPrefix(request.optString("agappkey")))
                    .put("pl_spaceid", withoutPrefix(slot))
                    .put("adcount", 1)
                    .put("zjs", 100)
                    .put("zjs_num", 1)
                    .put("position", 1)
                    .put("finish_sign", 1);
            JSONObject data = new JSONObject()
                    .put("time_out", 3000)
                    .put("finish_sign", 1)
                    .put("validity_period", 600000)
                    .put("spaces", new JSONArray().put(space));
            StubServer.replyJson(exchange, new JSONObject().put("code", 0).put("data", data).toString());
        }
    }

    /**
     * The app key of ad source 1 for the requesting app: its own key.
     */
    private static void profile(HttpExchange exchange, JSONObject request) throws Exception {
        JSONObject entry = new JSONObject().put("pl_id", 1).put("appkey", withoutPrefix(request.optString("agappkey")));
        StubServer.replyJson(exchange, new JSONObject().put("code", 0).put("data", new JSONArray().put(entry)).toString());
    }

    /**
     * Answers a request whose body is a JSON object.
     */
    private static HttpHandler json(JsonHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange, new JSONObject(StubServer.request(exchange).text()));
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    private interface JsonHandler {
        void handle(HttpExchange exchange, JSONObject request) throws Exception;
    }

    private static String withoutPrefix(String id) {
        return id.startsWith("torch_") ? id.substring("torch_".length()) : id;
    }
}
