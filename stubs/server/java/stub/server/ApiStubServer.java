// Stand-in for the app's back end (not available): a local HTTP server speaking the app's protocol, for tests and local runs.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renleria.base.encrypt.EncryUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests carry their parameters in the "parameter" field (query or form body), encrypted with the
 * app's EncryUtil, or "key" when there are none; other plain fields, and the parts of a multipart
 * body (sent plain), are read as they are. Answers are {code, message, data} with data encrypted
 * the same way; a route answering bytes sends them as they are (a picture, a file). A route either
 * needs a valid "token"
 * header (401 otherwise) or is open. Add routes with {@link #route}.
 */
public class ApiStubServer {

    public interface Route {
        Object handle(ApiCall call) throws ApiError;
    }

    /** An answer sent as it is, without the envelope (e.g. a third party's host). */
    public static final class Raw {
        final JsonObject body;

        public Raw(JsonObject body) {
            this.body = body;
        }
    }

    private static final Gson GSON = new Gson();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();
    private final ApiState state;
    private HttpServer server;

    public ApiStubServer(ApiState state) {
        this.state = state;
        ApiRoutes.register(this);
    }

    /** Starts a server with the shipped data on a free port of 127.0.0.1. */
    public static ApiStubServer start() throws IOException {
        return new ApiStubServer(ApiState.load()).listen(0);
    }

    public ApiState state() {
        return state;
    }

    public void route(String method, String path, boolean tokenRequired, Route route) {
        routes.put(method + " " + path, route);
        needsToken.put(method + " " + path, tokenRequired);
    }

    public ApiStubServer listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    /** The origin the app's hosts list must name, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Route route = routes.get(key);
        try {
            if (route == null) {
                throw new ApiError(404, 404, "No such endpoint: " + key);
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            if (needsToken.get(key) && !state.isTokenValid(token)) {
                throw new ApiError(401, 401, "Token missing or expired");
            }
            Map<String, String> params = new LinkedHashMap<>();
            read(exchange.getRequestURI().getRawQuery(), params);
            ApiCall call = new ApiCall(state, params, token);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(exchange.getRequestMethod()) && type != null && type.startsWith("multipart/form-data")) {
                readMultipart(type, readAll(exchange.getRequestBody()), params, call.files);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                read(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            Object data = route.handle(call);
            if (data instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) data);
                return;
            }
            if (data instanceof Raw) {
                send(exchange, 200, ((Raw) data).body);
                return;
            }
            JsonObject body = envelope(200, "ok");
            if (data != null) {
                body.addProperty("data", EncryUtil.encryptAes(GSON.toJson(data)));
            }
            send(exchange, 200, body);
        } catch (ApiError e) {
            send(exchange, e.httpStatus, envelope(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(500, String.valueOf(e)));
        }
    }

    /** Adds the fields of a url-encoded text; "parameter" is decrypted into its own fields. */
    private static void read(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!"parameter".equals(name)) {
                params.put(name, value);
            } else if (!"key".equals(value) && !value.isEmpty()) {
                String plain = EncryUtil.decryptAes(value);
                if (!"\"key\"".equals(plain) && !"key".equals(plain)) {
                    for (Map.Entry<String, JsonElement> field : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
                        params.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
                    }
                }
            }
        }
    }

    /** Adds the parts of a multipart body (sent plain): text parts as fields, a file part as its file name with its bytes in files. */
    private static void readMultipart(String type, byte[] body, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                params.put(name.group(1), file.group(1));
                files.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on the given port (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        ApiStubServer server = new ApiStubServer(ApiState.load()).listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.url());
    }
}
