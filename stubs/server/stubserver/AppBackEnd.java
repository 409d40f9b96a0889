/*
 * Stand-in for the app's own back end (https://api.wxy.example): the device-id sync, the start
 * page, read from a data file, and the files under app/ (the start page's picture). Every answer
 * is {"code": 0, "msg": ..., "data": ...}, the form the app's net layer reads.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AppBackEnd {
    /** The start page the back end hands out: a JSON object, or an empty file for none. */
    public static Path startPage = Paths.get(StubServer.HOME, "app", "start-page.json");

    private AppBackEnd() {
    }

    static void register(StubServer server) {
        server.route("/user/sync-device", exchange -> StubServer.replyJson(exchange, answer("{}")));
        server.route("/service/start-page", exchange -> {
            String page = new String(Files.readAllBytes(startPage), StandardCharsets.UTF_8).trim();
            StubServer.replyJson(exchange, answer(page.isEmpty() ? "null" : page));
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
