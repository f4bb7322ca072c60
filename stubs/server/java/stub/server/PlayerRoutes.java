// Stand-in for the app's back end: live signals and their streams, programmes, the viewing report and the live chat, seeded from player-data.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renleria.base.helper.DeviceHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every match has the signal lines of the data file; each signal's url and m3u8 point at a live
 * playlist that this class serves from its own stream server, except for the sources the data
 * file lists as off air, whose address cannot be opened.
 */
public final class PlayerRoutes {
    static final JsonObject DATA = load();
    private static final Pattern STREAM = Pattern.compile("/live/(p?\\d+)/(\\w+)\\.m3u8");
    private static final Pattern CLIP = Pattern.compile("/clip/([\\w-]+)\\.m3u8");
    private static HttpServer streams;

    private PlayerRoutes() {
    }

    static void register(ApiStubServer server) {
        PlayerRoutes routes = new PlayerRoutes();
        server.route("GET", "/api/live/sourceslist", true, call -> {
            JsonObject match = new JsonObject();
            int mid = Integer.parseInt(call.require("mid"));
            match.addProperty("mid", mid);
            match.add("lines", linesOf(mid));
            return match;
        });
        server.route("GET", "/api/program/detail", true, call -> programme(Integer.parseInt(call.require("id"))));
        server.route("POST", "/api/live/matchStatus", true, routes::matchStatus);
        server.route("GET", "/api/live/chat", true, PlayerRoutes::chat);
        server.route("GET", "/api/user/talk", true, call -> {
            JsonObject talk = new JsonObject();
            talk.addProperty("status", contains(DATA.getAsJsonArray("mutedUsers"), chatUserOf(call)) ? 0 : 1);
            return talk;
        });
        server.route("GET", "/api/user/info", true, PlayerRoutes::userInfo);
    }

    /** The signal lines of a match: names from the data file, streams made for this match. */
    public static JsonArray linesOf(int mid) {
        JsonArray lines = DATA.getAsJsonArray("lines").deepCopy();
        for (JsonElement line : lines) {
            for (JsonElement signal : line.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject object = signal.getAsJsonObject();
                String url = streamUrl(String.valueOf(mid), object.remove("source").getAsString());
                object.addProperty("url", url);
                object.addProperty("m3u8", url);
            }
        }
        return lines;
    }

    private static JsonObject programme(int id) {
        JsonObject programme = null;
        for (JsonElement element : DATA.getAsJsonArray("programmes")) {
            if (element.getAsJsonObject().get("pId").getAsInt() == id) {
                programme = element.getAsJsonObject().deepCopy();
            }
        }
        if (programme == null) {
            programme = new JsonObject();
            programme.addProperty("pId", id);
            programme.addProperty("pName", "Programme " + id);
            programme.addProperty("pStartTime", System.currentTimeMillis() / 1000);
            programme.addProperty("pDisplay", 1);
        }
        boolean onAir = programme.get("pDisplay").getAsInt() == 1;
        programme.addProperty("mid", id);
        programme.addProperty("status", onAir ? 1 : 0);
        programme.addProperty("pUrl", streamUrl("p" + id, "sd"));
        programme.addProperty("pM3u8", streamUrl("p" + id, "sd"));
        programme.addProperty("shareUrl", "http://127.0.0.1/share/programme/" + id);
        return programme;
    }

    /** Status 1: the device starts watching the match live; 2: it stops. */
    private Object matchStatus(ApiCall call) throws ApiError {
        String mid = call.require("mid");
        String status = call.require("status");
        Set<String> devices = call.state.viewers.computeIfAbsent(mid, key -> ConcurrentHashMap.newKeySet());
        if ("1".equals(status)) {
            devices.add(call.state.deviceOf(call.token));
        } else if ("2".equals(status)) {
            devices.remove(call.state.deviceOf(call.token));
        } else {
            throw ApiError.of(400, "Unknown status: " + status);
        }
        JsonObject match = new JsonObject();
        match.addProperty("mid", Integer.parseInt(mid));
        match.addProperty("viewers", devices.size());
        return match;
    }

    /** The chat's rules; the RongCloud token is the chat user's id. */
    private static Object chat(ApiCall call) {
        JsonObject chat = DATA.getAsJsonObject("chat").deepCopy();
        chat.addProperty("token", chatUserOf(call));
        return chat;
    }

    /** Profiles of the ids in userKeys, signed with md5(userKeys + salt). */
    private static Object userInfo(ApiCall call) throws ApiError {
        String keys = call.require("userKeys");
        if (!DeviceHelper.md5(keys + "YOUR_SIGN_SALT").equals(call.params.get("sign"))) {
            throw ApiError.of(403, "Bad sign");
        }
        JsonObject users = new JsonObject();
        for (String id : keys.split(",")) {
            JsonObject known = DATA.getAsJsonObject("chatUsers").getAsJsonObject(id);
            JsonObject user = known == null ? new JsonObject() : known.deepCopy();
            if (known == null) {
                user.addProperty("nickname", "Fan " + id.substring(Math.max(0, id.length() - 4)));
                user.addProperty("avatar", "");
            }
            user.addProperty("id", id);
            users.add(id, user);
        }
        return users;
    }

    /** The signed-in user, or a guest id for the device. */
    private static String chatUserOf(ApiCall call) {
        String user = call.state.userOf(call.token);
        return user != null ? user : "guest-" + call.state.deviceOf(call.token);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The address of a recorded clip of the data file's "clips" (a highlight, an ad's video). */
    static String clipUrl(String name) {
        return streamServer() + "/clip/" + name + ".m3u8";
    }

    private static String streamUrl(String channel, String source) {
        return streamServer() + "/live/" + channel + "/" + source + ".m3u8";
    }

    private static synchronized String streamServer() {
        if (streams == null) {
            try {
                streams = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            streams.createContext("/live/", PlayerRoutes::stream);
            streams.createContext("/clip/", PlayerRoutes::clip);
            streams.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stream-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            streams.start();
        }
        return "http://127.0.0.1:" + streams.getAddress().getPort();
    }

    /** A live playlist (no end tag) whose window moves on with the clock; off-air sources answer 404. */
    private static void stream(HttpExchange exchange) throws IOException {
        Matcher matcher = STREAM.matcher(exchange.getRequestURI().getPath());
        boolean known = matcher.matches() && !contains(DATA.getAsJsonArray("offAir"), matcher.group(2));
        byte[] body;
        if (known) {
            int seconds = DATA.get("segmentSeconds").getAsInt();
            long sequence = System.currentTimeMillis() / 1000 / seconds;
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seconds
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n");
            for (long i = sequence; i < sequence + 3; i++) {
                playlist.append("#EXTINF:").append(seconds).append(".0,\n").append(matcher.group(2)).append('-').append(i).append(".ts\n");
            }
            body = playlist.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        } else {
            body = "off air".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(known ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A recorded clip: a playlist that ends, as long as the data file gives; unknown clips answer 404. */
    private static void clip(HttpExchange exchange) throws IOException {
        Matcher matcher = CLIP.matcher(exchange.getRequestURI().getPath());
        JsonObject clips = DATA.getAsJsonObject("clips");
        boolean known = matcher.matches() && clips.has(matcher.group(1));
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        if (known) {
            int seconds = DATA.get("segmentSeconds").getAsInt();
            int left = clips.get(matcher.group(1)).getAsInt();
            playlist.append("#EXT-X-TARGETDURATION:").append(seconds).append('\n');
            for (int i = 0; left > 0; i++, left -= seconds) {
                playlist.append("#EXTINF:").append(Math.min(seconds, left)).append(".0,\n")
                        .append(matcher.group(1)).append('-').append(i).append(".ts\n");
            }
            playlist.append("#EXT-X-ENDLIST\n");
        }
        byte[] body = (known ? playlist.toString() : "no such clip").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(known ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject load() {
        try (InputStream in = PlayerRoutes.class.getResourceAsStream("player-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
