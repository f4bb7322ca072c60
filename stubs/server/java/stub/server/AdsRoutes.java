// Stand-in for the app's back end: the server's ads of each position and of each news channel's flow, and the pictures it serves.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * GET /api/ads (type, position) answers the ads placed at that ad position, heaviest first; GET
 * /api/ads/flow (news_channel_id) the ads of that channel's news flow; GET /img (name, w, h) draws
 * a picture. Pictures and files are named in the data as paths of this server ("/img?...",
 * "/app/...") and sent as its URLs.
 */
final class AdsRoutes {
    /** The ads of the positions and of the news flows, seeded from ads-data.json. */
    private final JsonArray ads;
    private final JsonArray flow;
    private final ApiStubServer server;

    private AdsRoutes(ApiStubServer server, JsonObject seed) {
        this.server = server;
        this.ads = seed.getAsJsonArray("ads");
        this.flow = seed.getAsJsonArray("flow");
    }

    static void register(ApiStubServer server) {
        AdsRoutes routes = new AdsRoutes(server, seed("ads-data.json"));
        server.route("GET", "/api/ads", true, call -> {
            String type = call.require("type");
            String position = call.require("position");
            return routes.select(routes.ads, ad -> ad.get("type").getAsString().equals(type)
                    && ad.get("position").getAsString().equals(position));
        });
        server.route("GET", "/api/ads/flow", true, call -> routes.select(routes.flow,
                ad -> ad.get("news_channel_id").getAsString().equals(call.params.get("news_channel_id"))));
        server.route("GET", "/img", false, call -> picture(call.require("name"), call.params));
    }

    private interface Filter {
        boolean accepts(JsonObject ad);
    }

    /** The ads the filter accepts, heaviest first, with their pictures on this server. */
    private JsonArray select(JsonArray from, Filter filter) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement element : from) {
            if (filter.accepts(element.getAsJsonObject())) {
                chosen.add(element.getAsJsonObject());
            }
        }
        chosen.sort(Comparator.comparingInt((JsonObject ad) -> ad.has("weight") ? ad.get("weight").getAsInt() : 0).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject ad : chosen) {
            answer.add(resolved(server, ad));
        }
        return answer;
    }

    /** A copy of the seed with every path of this server ("/img?...", "/app/...") made its URL. */
    static JsonElement resolved(ApiStubServer server, JsonElement seed) {
        if (seed.isJsonPrimitive() && seed.getAsJsonPrimitive().isString() && seed.getAsString().matches("/(img\\?|app/).*")) {
            return new JsonPrimitive(server.url() + seed.getAsString());
        }
        if (seed.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : seed.getAsJsonArray()) {
                copy.add(resolved(server, item));
            }
            return copy;
        }
        if (seed.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : seed.getAsJsonObject().entrySet()) {
                copy.add(field.getKey(), resolved(server, field.getValue()));
            }
            return copy;
        }
        return seed;
    }

    /** A PNG of w x h (default 320 x 180) in a colour made from the name, with the name written on it. */
    private static byte[] picture(String name, Map<String, String> params) {
        int width = params.containsKey("w") ? Integer.parseInt(params.get("w")) : 320;
        int height = params.containsKey("h") ? Integer.parseInt(params.get("h")) : 180;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.drawString(name, 10, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A seed file of stub/server. */
    static JsonObject seed(String name) {
        try (InputStream in = AdsRoutes.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
