// Stand-in for the text and image moderation service (a service that cannot be had): checks text against a word list and images by their content.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 with the service's two checks, each a form POST signed by the
 * caller (secretId, businessId and signature must be present, else code 401):
 * /v3/text/check (content) answers {code, msg, result:{action, taskId}}, action 2 when the text
 * holds a word of the list (any case), else 0; /v4/image/check (images: a JSON array of {name,
 * type, data}, data Base64) answers {code, msg, antispam:[{name, status, action, taskId}]}, action
 * 2 for data that is not a PNG, JPEG or GIF picture. The app reaches it through the
 * "moderation.server.url" setting.
 */
public final class ModerationServer {
    private final List<String> words;
    private HttpServer server;

    public ModerationServer(String... words) {
        this.words = Arrays.asList(words);
    }

    public static ModerationServer start() throws IOException {
        return new ModerationServer("casino", "scam", "spam").listen(0);
    }

    public ModerationServer listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (!form.containsKey("secretId") || !form.containsKey("businessId") || !form.containsKey("signature")) {
            answer.addProperty("code", 401);
            answer.addProperty("msg", "request not signed");
        } else if (path.equals("/v3/text/check") && form.containsKey("content")) {
            String content = form.get("content").toLowerCase(Locale.ROOT);
            JsonObject result = new JsonObject();
            result.addProperty("action", words.stream().anyMatch(content::contains) ? 2 : 0);
            result.addProperty("taskId", UUID.randomUUID().toString());
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
            answer.add("result", result);
        } else if (path.equals("/v4/image/check") && form.containsKey("images")) {
            JsonArray antispam = new JsonArray();
            for (JsonElement image : JsonParser.parseString(form.get("images")).getAsJsonArray()) {
                JsonObject checked = new JsonObject();
                checked.addProperty("name", image.getAsJsonObject().get("name").getAsString());
                checked.addProperty("status", 0);
                checked.addProperty("action", isPicture(image.getAsJsonObject().get("data").getAsString()) ? 0 : 2);
                checked.addProperty("taskId", UUID.randomUUID().toString());
                antispam.add(checked);
            }
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
            answer.add("antispam", antispam);
        } else {
            answer.addProperty("code", 400);
            answer.addProperty("msg", "unknown check or missing field");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isPicture(String data) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return bytes.length > 4 && ((bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G')
                || (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8)
                || (bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F'));
    }
}
