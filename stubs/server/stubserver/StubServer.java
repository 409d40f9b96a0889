/*
 * Stand-in for every back end the code calls (ad server, strategy, profile, tracking, the app's
 * own back end). One JDK HttpServer on port 80 and one HttpsServer on port 443 of 127.0.0.1, with
 * the same routes; the hosts file beside this folder maps the code's host names here, and
 * stub.jks holds the self-signed certificate that the JVM trusts (see pom.xml and README.md).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String HOME = System.getProperty("stub.home", "stubs/server");

    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.host = exchange.getRequestHeaders().getFirst("Host");
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final ThreadLocal<Request> CURRENT = new ThreadLocal<>();
    private static StubServer instance;

    private final HttpServer http;
    private final HttpsServer https;
    private final Map<String, List<Request>> received = new ConcurrentHashMap<>();
    private volatile CountDownLatch apkHeld = new CountDownLatch(0);

    /** Starts the server once per JVM, with every area's routes. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    private StubServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http.setExecutor(Executors.newCachedThreadPool());
        https.setExecutor(Executors.newCachedThreadPool());
        TorchEndpoints.register(this);
        AdServer.register(this);
        http.start();
        https.start();
        AppBackEnd.register(this);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(HOME + "/stub.jks")) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Serves a path on both ports; each request is recorded before the handler answers. */
    public void route(String path, HttpHandler handler) {
        HttpHandler recording = exchange -> {
            try {
                byte[] body = readAll(exchange.getRequestBody());
                if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
                }
                Request request = new Request(exchange, body);
                received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(request);
                CURRENT.set(request);
                handler.handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                CURRENT.remove();
                exchange.close();
            }
        };
        http.createContext(path, recording);
        https.createContext(path, recording);
    }

    /** The requests a path got so far. */
    public List<Request> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    public void clear() {
        received.clear();
        letGoApk();
    }

    /** From now on an APK download stops after its first 4 KiB until letGoApk, to be paused. */
    public void holdApk() {
        apkHeld = new CountDownLatch(1);
    }

    public void letGoApk() {
        apkHeld.countDown();
    }

    /** Waits while APKs are held, at most 20 s, so that a test that never lets go still ends. */
    static void awaitApk() throws InterruptedException {
        instance.apkHeld.await(20, TimeUnit.SECONDS);
    }

    /** The request being answered (exchange attributes are shared by a context's exchanges). */
    public static Request request(HttpExchange exchange) {
        return CURRENT.get();
    }

    public static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void replyJson(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
