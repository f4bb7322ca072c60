// Stand-in for the app's back end: the server's state, seeded from api-data.json, and its tokens.
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiState {
    /** The seed data; routes read and change it. */
    public final JsonObject data;
    private final long tokenLifetimeMillis;
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final Map<String, String> tokenDevice = new ConcurrentHashMap<>();
    /** The account signed in on each device (device id to user id); a new token keeps it. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();

    public ApiState(JsonObject data) {
        this.data = data;
        this.tokenLifetimeMillis = data.get("tokenLifetimeSeconds").getAsLong() * 1000;
    }

    public static ApiState load() throws IOException {
        try (InputStream in = ApiState.class.getResourceAsStream("api-data.json")) {
            if (in == null) {
                throw new IOException("api-data.json is not on the class path");
            }
            return new ApiState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** A new token for the device, valid for tokenLifetimeSeconds of the data file. */
    public String issueToken(String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenExpiry.put(token, System.currentTimeMillis() + tokenLifetimeMillis);
        tokenDevice.put(token, deviceId);
        return token;
    }

    public boolean isTokenValid(String token) {
        Long expiry = token == null ? null : tokenExpiry.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    public String deviceOf(String token) {
        return tokenDevice.get(token);
    }

    /** The user signed in with this token's device, or null. */
    public String userOf(String token) {
        String device = token == null ? null : tokenDevice.get(token);
        return device == null ? null : accounts.get(device);
    }

    /** Ends every token issued so far, as if their lifetime had passed. */
    public void expireTokens() {
        tokenExpiry.replaceAll((token, expiry) -> 0L);
    }

    /** The last text message sent to each phone ("area_code mobile"), as the phone would show it. */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** The devices watching each match or programme live, by its id (PlayerRoutes). */
    public final Map<String, java.util.Set<String>> viewers = new ConcurrentHashMap<>();
}
