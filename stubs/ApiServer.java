/*
 * Stand-in for the video API server, which can't be had here. It answers the play URL requests that
 * VideoUrlAuther makes, GET /<source><id>?platform=..&appVersion=..&appName=..&partner=..&ts=..&sign=..&sid=..
 * (and &uid=.. for the "media/" source), with the JSON that PlayUrlsContent reads, for the videos listed
 * in videos.txt beside it. It checks each request as the real server would: the signature is recomputed
 * with the app's key and the rule of CoreUtil.ps, and the "media/" source needs a uid.
 *
 * Run from the project root: java stubs/ApiServer.java [port]   (default 8765, on 127.0.0.1)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {

    /** The key that ApiConfig.secretKey() gives the app. */
    private static final String SECRET_KEY = "wq-general-video-2016";
    private static final int DEFAULT_PORT = 8765;

    /** id -> list name (sd, hd, hd2) -> the JSON play URLs of that list */
    private final Map<String, Map<String, StringBuilder>> videos = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer api = new ApiServer();
        api.load("stubs/videos.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::answer);
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Lines of "id list type hasSelfMark url"; # starts a comment. */
    private void load(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length < 5 || cols[0].startsWith("#")) {
                continue;
            }
            StringBuilder list = videos.computeIfAbsent(cols[0], id -> new LinkedHashMap<>())
                    .computeIfAbsent(cols[1], name -> new StringBuilder());
            list.append(list.length() == 0 ? "" : ",").append("{\"url\":").append(quote(cols[4]))
                    .append(",\"type\":").append(Integer.parseInt(cols[2]))
                    .append(",\"hasSelfMark\":").append(Boolean.parseBoolean(cols[3])).append('}');
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.lastIndexOf('/');
        String source = path.substring(1, slash + 1);
        String id = path.substring(slash + 1);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String failure = check(source, id, query);
        StringBuilder json = new StringBuilder("{\"success\":").append(failure == null)
                .append(",\"msg\":").append(quote(failure == null ? "ok" : failure));
        if (failure == null) {
            for (Map.Entry<String, StringBuilder> list : videos.get(id).entrySet()) {
                json.append(",\"").append(list.getKey()).append("\":[").append(list.getValue()).append(']');
            }
        }
        byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Why the request is refused, or null when it is answered. */
    private String check(String source, String id, Map<String, String> query) {
        String sign = ps(query.get("ts"), query.get("platform"), SECRET_KEY, query.get("appName"), id);
        if (!sign.equals(query.get("sign"))) {
            return "bad sign";
        }
        String uid = query.get("uid");
        if ("media/".equals(source) && (uid == null || uid.isEmpty() || "null".equals(uid))) {
            return "uid required";
        }
        if (!videos.containsKey(id)) {
            return "unknown video " + id;
        }
        return null;
    }

    /** The lower-case hex MD5 of the five joined in that order. */
    private static String ps(String ts, String platform, String key, String appName, String typeId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ts + platform + key + appName + typeId).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
