/*
 * Stand-in for the app's own back end (https://api.wxy.example): the device-id sync, the start
 * page and the reward ad of each position (/advert/video-check), each read from a data file, and
 * the files under app/ (the start page's picture). Every answer
 * is {"code": 0, "msg": ..., "data": ...}, the form the app's net layer reads.
 */
package stubserver;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AppBackEnd {
    /** The start page the back end hands out: a JSON object, or an empty file for none. */
    public static Path startPage = Paths.get(StubServer.HOME, "app", "start-page.json");
    /** The reward ad of each position: a JSON object from position to ad; a position not in it has none. */
    public static Path videoCheck = Paths.get(StubServer.HOME, "app", "video-check.json");

    private AppBackEnd() {
    }

    static void register(StubServer server) {
        server.route("/user/sync-device", exchange -> StubServer.replyJson(exchange, answer("{}")));
        server.route("/service/start-page", exchange -> {
            String page = new String(Files.readAllBytes(startPage), StandardCharsets.UTF_8).trim();
            StubServer.replyJson(exchange, answer(page.isEmpty() ? "null" : page));
        });
        server.route("/advert/video-check", exchange -> {
            String position = JsonParser.parseString(StubServer.request(exchange).text()).getAsJsonObject().get("position").getAsString();
            String ads = new String(Files.readAllBytes(videoCheck), StandardCharsets.UTF_8);
            StubServer.replyJson(exchange, answer(String.valueOf(JsonParser.parseString(ads).getAsJsonObject().get(position))));
        });
        server.route("/app/", exchange -> {
            Path file = Paths.get(StubServer.HOME, exchange.getRequestURI().getPath()).normalize();
            if (file.startsWith(Paths.get(StubServer.HOME, "app")) && Files.isRegularFile(file)) {
                StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                StubServer.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }

    private static String answer(String data) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }
}
