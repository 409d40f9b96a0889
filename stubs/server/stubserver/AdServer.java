/*
 * Stand-in for the ad server that com.qihoo.ak asks for ads (/adsdk on show-ads.example and
 * test-ads.example). It reads a request as the SDK builds it: the AES key RSA-wrapped in "skey"
 * (its private key is adsdk_rsa.key beside this folder), the body gzipped, zero-padded,
 * AES/CBC/NoPadding-encrypted and Base64-encoded. It answers, encrypted with the same key, with ads
 * built from the request: its ad space, ad type, count and accepted show types (without those, a
 * space id containing "video", "banner" or "images" gets show type 13, 11 or 12, else 10; a reward
 * ad 13). The ads' images, videos, pages and APKs are small placeholder files under /adres, their
 * trackers /adtk, both on this server. An ad space id containing "http_error", "errno", "empty" or "unknown" gets that
 * failure: HTTP 500, errno 1001, an empty ads list, errno 40001 (unknown ad space). One containing
 * "deeplink" gets ads with a deep link (akad://open/<index>), one containing "bad_md5" app ads
 * whose APK MD5 does not match the file, one containing "missing_video" a video that this server
 * does not have (404).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class AdServer {
    private static final byte[] IV = "7876348472611109".getBytes(StandardCharsets.US_ASCII);
    private static final String[] TRACKERS = {"imp", "imp_slide", "clk", "ad_close", "dp_suc", "dp_fail", "dl_btn",
            "dl_begin", "dl_done", "ins", "act", "open", "h5_start", "h5_suc", "h5_fail", "h5_act", "v_start",
            "v_pause", "v_conti", "v_exit", "v_comp", "v_imp"};
    /** The placeholder APK: 64 KiB of fixed bytes, not an installable package. */
    private static final byte[] APK = new byte[64 * 1024];
    private static final String APK_MD5;

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31 + 7);
        }
        try {
            APK_MD5 = String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(StubServer server) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get(StubServer.HOME, "adsdk_rsa.key")), StandardCharsets.US_ASCII);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(pem.replaceAll("(?m)^#.*$", ""))));
        server.route("/adsdk", exchange -> {
            try {
                answer(exchange, key);
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        server.route("/adtk", exchange -> StubServer.reply(exchange, 200, "text/plain", new byte[0]));
        server.route("/adres", AdServer::resource);
    }

    private static void answer(HttpExchange exchange, PrivateKey rsaKey) throws Exception {
        String skey = "";
        for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
            skey = param.startsWith("skey=") ? param.substring(5) : skey;
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, rsaKey);
        SecretKeySpec aesKey = new SecretKeySpec(rsa.doFinal(Base64.getUrlDecoder().decode(skey)), "AES");
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(IV));
        byte[] gzipped = aes.doFinal(Base64.getDecoder().decode(StubServer.request(exchange).body));
        JSONObject request = new JSONObject(new String(
                StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(gzipped))), StandardCharsets.UTF_8));

        JSONObject space = request.getJSONArray("spaces").getJSONObject(0);
        String spaceId = space.getString("adspaceid");
        if (spaceId.contains("http_error")) {
            StubServer.reply(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject response = new JSONObject();
        JSONArray ads = new JSONArray();
        if (spaceId.contains("errno")) {
            response.put("errno", 1001);
        } else if (spaceId.contains("unknown")) {
            response.put("errno", 40001);
        } else {
            response.put("errno", 0);
            String base = (exchange instanceof HttpsExchange ? "https://" : "http://")
                    + exchange.getRequestHeaders().getFirst("Host");
            JSONArray showTypes = space.optJSONArray("adinfo_type");
            for (int i = 0; !spaceId.contains("empty") && i < space.optInt("adnum", 1); i++) {
                int showType = showTypes != null && showTypes.length() > 0 ? showTypes.getInt(i % showTypes.length())
                        : request.getInt("adtype") == 8 || spaceId.contains("video") ? 13
                        : spaceId.contains("banner") ? 11 : spaceId.contains("images") ? 12 : 10;
                ads.put(ad(base, spaceId, request.getInt("adtype"), showType, i));
            }
        }
        response.put("ads", ads);
        byte[] plain = response.toString().getBytes(StandardCharsets.UTF_8);
        aes.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(IV));
        StubServer.reply(exchange, 200, "application/octet-stream",
                aes.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16)));
    }

    /**
     * Ad i of a space. Its action type is i % 3 (0 a page in the app, 1 an app download, 2 a
     * link); its content follows the show type: 10 a large image shown 5 s, 11 a small image,
     * 12 three images, 13 a video.
     */
    private static JSONObject ad(String base, String spaceId, int adType, int showType, int index) throws Exception {
        String adId = spaceId + "-" + index;
        int actionType = index % 3;
        JSONObject action = new JSONObject()
                .put("path", base + (actionType == 1 ? "/adres/app-" + index + ".apk" : "/adres/page-" + index + ".html"))
                .put("app_pkg", "com.example.ad" + index)
                .put("app_name", "Stand-in App " + index)
                .put("app_vn", "1.0." + index)
                .put("app_vc", String.valueOf(index + 1))
                .put("app_size", String.valueOf(APK.length))
                .put("app_md5", spaceId.contains("bad_md5") ? "0123456789abcdef0123456789abcdef" : APK_MD5)
                .put("app_publisher", "Stand-in Publisher")
                .put("app_user_rights", base + "/adres/rights.html")
                .put("app_privacy_agreement", base + "/adres/privacy.html");
        JSONObject info = new JSONObject()
                .put("title", "Ad " + index + " of " + spaceId)
                .put("desc", "Description of ad " + index)
                .put("btntext", actionType == 1 ? "Download" : "Open")
                .put("ext_text", "Stand-in")
                .put("icon", base + "/adres/icon-" + index + ".png")
                .put("logo", base + "/adres/logo.png")
                .put("w", 720)
                .put("h", 405)
                .put("duration", showType == 10 ? "5000" : "0");
        if (showType == 13) {
            info.put("video", base + "/adres/" + (spaceId.contains("missing_video") ? "missing-" : "") + "video-" + index + ".mp4").put("contentimg", base + "/adres/cover-" + index + ".png");
        } else if (showType == 12) {
            JSONArray images = new JSONArray();
            for (int j = 0; j < 3; j++) {
                images.put(new JSONObject().put("url", base + "/adres/image-" + index + "-" + j + ".png"));
            }
            info.put("imgs", images);
        } else {
            info.put("contentimg", base + "/adres/content-" + index + ".png");
        }
        if (adType == 7) {
            info.put("linkedimg", base + "/adres/linked-" + index + ".png");
        }
        JSONObject ad = new JSONObject()
                .put("adspaceid", spaceId)
                .put("adid", adId)
                .put("ecpm", 100 + index)
                .put("action_type", actionType)
                .put("deep_link", spaceId.contains("deeplink") ? "akad://open/" + index : "")
                .put("action", action)
                .put("ad_info", info);
        for (String tracker : TRACKERS) {
            ad.put("tk_" + tracker, new JSONArray().put(base + "/adtk/" + tracker + "?adid=" + adId));
        }
        return ad;
    }

    /**
     * A placeholder file: a solid 16x9 PNG for an image (grey, or blue for a content image), a
     * short page for .html, the placeholder APK for .apk (in 4 KiB steps 40 ms apart, held after
     * the first while StubServer.holdApk is in force; "Range: bytes=N-" gets the rest from N, 206),
     * a few bytes for anything else.
     */
    private static void resource(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        if (name.contains("/missing-")) {
            StubServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        if (name.endsWith(".apk")) {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if (from > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (APK.length - 1) + "/" + APK.length);
            }
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, APK.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < APK.length; i += 4096) {
                    out.write(APK, i, Math.min(4096, APK.length - i));
                    out.flush();
                    StubServer.awaitApk();
                    Thread.sleep(40);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
            int color = (name.contains("content") ? Color.BLUE : Color.GRAY).getRGB();
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 9; y++) {
                    image.setRGB(x, y, color);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            StubServer.reply(exchange, 200, "image/png", out.toByteArray());
        } else if (name.endsWith(".html")) {
            StubServer.reply(exchange, 200, "text/html", ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.reply(exchange, 200, "application/octet-stream", name.getBytes(StandardCharsets.UTF_8));
        }
    }
}
