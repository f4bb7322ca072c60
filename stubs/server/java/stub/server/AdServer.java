// Stand-in for the ad SDK's server (a service that cannot be had): serves ads, their pictures, landing pages and APKs, and keeps the reports.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 speaking the SDK's protocol:
 * GET /ad?posId=&adType=&count=&width=&height= answers {"code":0,"msg":"ok","data":[ads]} with
 * count ads of the asked type made from the position id (unknown types and a missing position id
 * answer code 400); GET /img/NAME.png draws a PNG; GET /landing/AD_ID and GET /apk/AD_ID.apk are
 * the click targets; GET /report?adId=&event=&posId= is kept and readable through reports().
 * Run alone with: java stub.server.AdServer [port].
 */
public final class AdServer {
    /** One received report. */
    public static final class Report {
        public final String adId;
        public final String posId;
        public final String event;

        Report(String adId, String posId, String event) {
            this.adId = adId;
            this.posId = posId;
            this.event = event;
        }

        @Override
        public String toString() {
            return event + ":" + adId + "@" + posId;
        }
    }

    private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public AdServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public static AdServer start() throws IOException {
        return new AdServer().start(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports received so far, oldest first. */
    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The paths (with query) of every request received, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        requests.add(raw == null ? path : path + "?" + raw);
        Map<String, String> query = parseQuery(raw);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.equals("/ad")) {
                send(exchange, 200, "application/json", ads(base, query).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path, intOf(query.get("w"), 320), intOf(query.get("h"), 180)));
            } else if (path.equals("/report")) {
                reports.add(new Report(query.get("adId"), query.get("posId"), query.get("event")));
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/landing/")) {
                String html = "<html><body><h1>" + path.substring(9) + "</h1></body></html>";
                send(exchange, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/apk/")) {
                send(exchange, 200, "application/vnd.android.package-archive", ("APK " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Types: 1 splash, 3 slideshow, 4 image, 5 native or draw feed, 6 interstitial, 7 app
     * recommend, 8 float, 99 custom.
     */
    private String ads(String base, Map<String, String> query) {
        String posId = query.get("posId");
        int type = intOf(query.get("adType"), -1);
        if (posId == null || posId.isEmpty()) {
            return "{\"code\":400,\"msg\":\"posId missing\"}";
        }
        if (type != 1 && type != 99 && (type < 3 || type > 8)) {
            return "{\"code\":400,\"msg\":\"unsupported adType " + type + "\"}";
        }
        int count = Math.max(1, Math.min(10, intOf(query.get("count"), 1)));
        int width = intOf(query.get("width"), 0);
        int height = intOf(query.get("height"), 0);
        String size = width > 0 && height > 0 ? "?w=" + width + "&h=" + height : "";
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String adId = posId + "-" + type + "-" + i;
            String landing = base + "/landing/" + adId;
            boolean download = type == 7 || (type == 5 && i % 2 == 1);
            StringBuilder ad = new StringBuilder("{");
            field(ad, "adId", adId).append(',');
            field(ad, "trackUrl", base + "/report?adId=" + adId).append(',');
            ad.append("\"countDown\":").append(type == 1 ? 5 : type == 6 ? 3 : 0).append(',');
            ad.append("\"autoSkip\":true,\"closeBtnShowType\":1,\"needCache\":false,\"slideshowDuration\":3000,");
            ad.append("\"material\":{");
            field(ad, "imageUrl", base + "/img/" + adId + ".png" + size).append("},");
            ad.append("\"operation\":{\"type\":").append(download ? 3 : 1).append(',');
            field(ad, "url", landing).append('}');
            if (download) {
                ad.append(",\"downloadInfo\":{");
                field(ad, "appName", "App " + adId).append(',');
                field(ad, "packageName", "com.example.ad" + i).append(',');
                field(ad, "iconUrl", base + "/img/" + adId + "-icon.png?w=64&h=64").append(',');
                field(ad, "desc", "Advertised app " + (i + 1) + " for " + posId).append(',');
                field(ad, "url", base + "/apk/" + adId + ".apk").append('}');
            }
            if (type == 99) {
                ad.append(",\"extra\":{\"target\":\"0\",\"arrival_type\":\"1\",");
                field(ad, "arrival_value", landing).append('}');
            }
            ad.append('}');
            data.append(i > 0 ? "," : "").append(ad);
        }
        return "{\"code\":0,\"msg\":\"ok\",\"data\":[" + data + "]}";
    }

    /** A picture coloured from its name, with a border, so each ad has its own. */
    private static byte[] png(String name, int width, int height) {
        BufferedImage image = new BufferedImage(Math.max(1, Math.min(width, 2048)), Math.max(1, Math.min(height, 2048)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.drawRect(0, 0, image.getWidth() - 1, image.getHeight() - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static StringBuilder field(StringBuilder json, String name, String value) {
        json.append('"').append(name).append("\":\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\');
            }
            json.append(c);
        }
        return json.append('"');
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
        return map;
    }

    private static int intOf(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ad server at " + server.url());
    }
}
