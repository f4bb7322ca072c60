// Stand-in for the app's back end: accounts (login, SMS codes, passwords, phone binding, profile, entitlements), the about page and the official notices.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users seeded from account-data.json, keyed by member id. An SMS code is issued for one purpose
 * and one phone ("area_code mobile", a leading 0 of the number dropped), lives smsCodeSeconds and
 * is used up by a right answer; its text lands in {@link ApiState#sms}. A sign (the proof that the
 * old phone was verified) lives signSeconds. Each device keeps the last account that logged in on
 * it (the quick login record), also after logout.
 */
final class AccountRoutes {
    private final ApiState state;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, String[]> signs = new ConcurrentHashMap<>();
    private final Map<String, String> records = new ConcurrentHashMap<>();
    private final Random random = new SecureRandom();

    private AccountRoutes(ApiState state, JsonObject data) {
        this.state = state;
        this.data = data;
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.put(copy.get("member_id").getAsString(), copy);
        }
    }

    static void register(ApiStubServer server) {
        AccountRoutes routes = new AccountRoutes(server.state(), load());
        server.route("POST", "/api/auth/sms", true, call -> routes.sendCode(call, "login", false));
        server.route("POST", "/api/auth", true, routes::login);
        server.route("GET", "/api/auth/record", true, call -> routes.detail(routes.recordOf(call)));
        server.route("GET", "/api/auth/quickLogin", true, call -> routes.signIn(call, routes.recordOf(call)));
        server.route("GET", "/api/member/detail", true, call -> routes.detail(routes.current(call)));
        server.route("GET", "/api/member/logout", true, routes::logout);
        server.route("GET", "/api/user/contact/country", false, call -> routes.data.get("countries"));
        server.route("GET", "/api/user/noSms", false, call -> routes.data.get("noSms"));
        server.route("GET", "/api/user/aboutApp", false, call -> routes.data.get("about"));
        server.route("GET", "/api/user/notice", false, routes::notices);
        server.route("POST", "/api/safety/smsPwd", true, call -> routes.sendCode(call, "reset", true));
        server.route("POST", "/api/safety/updatePwd", true, routes::resetPassword);
        server.route("POST", "/api/safety/checkPhone", true, call -> {
            routes.registered(call.require("area_code"), call.require("mobile"));
            return new JsonObject();
        });
        server.route("POST", "/api/member/setPassword", true, routes::setPassword);
        server.route("POST", "/api/member/setUserInfo", true, routes::setUserInfo);
        server.route("POST", "/api/user/phone/loginSms", true, routes::sendToBoundPhone);
        server.route("POST", "/api/user/phone/verifyCode", true, routes::verifyBoundPhoneCode);
        server.route("POST", "/api/user/phone/verifyPhone", true, routes::verifyBoundPhone);
        server.route("POST", "/api/user/phone/changeLoginSms", true, routes::sendToNewPhone);
        server.route("POST", "/api/user/phone/changePhone", true, routes::changePhone);
        // casting goes as the account's own screen entitlement: its date, and 0 seconds where none is set or it has passed
        server.route("POST", "/api/user/castScreen", true, call -> {
            JsonObject detail = routes.detail(routes.current(call));
            JsonObject screen = new JsonObject();
            screen.add("screen_expired", detail.get("screen_expired"));
            screen.add("screen_expired_date", detail.get("screen_expired_date"));
            return screen;
        });
    }

    private static JsonObject load() {
        try (InputStream in = AccountRoutes.class.getResourceAsStream("account-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // type 1: SMS code (an unknown phone becomes a new account), 2: password, 3: a Google account id.
    private synchronized Object login(ApiCall call) throws ApiError {
        String type = call.require("type");
        String area = call.params.getOrDefault("area_code", "");
        String username = call.require("username");
        JsonObject user;
        if ("1".equals(type)) {
            useCode("login", area, username, call.require("code"));
            user = byPhone(area, username);
            if (user == null) {
                user = create(area, normalize(username), "");
            }
        } else if ("2".equals(type)) {
            user = byPhone(area, username);
            if (user == null || text(user, "password").isEmpty() || !text(user, "password").equals(call.require("password"))) {
                throw ApiError.of(1002, "Wrong phone number or password");
            }
        } else if ("3".equals(type)) {
            call.require("token");
            String googleId = call.require("userid");
            user = users.values().stream().filter(u -> googleId.equals(text(u, "google_id"))).findFirst().orElse(null);
            if (user == null) {
                user = create("", "", googleId);
            }
        } else {
            throw ApiError.of(400, "Unknown login type: " + type);
        }
        return signIn(call, user);
    }

    private JsonObject signIn(ApiCall call, JsonObject user) {
        String device = state.deviceOf(call.token);
        String id = text(user, "member_id");
        state.accounts.put(device, id);
        records.put(device, id);
        JsonObject token = new JsonObject();
        token.addProperty("token", state.issueToken(device));
        token.addProperty("is_frist", user.get("first") != null && user.get("first").getAsBoolean() ? 1 : 0);
        return token;
    }

    private JsonObject create(String area, String mobile, String googleId) {
        String id = String.valueOf(1001 + users.size());
        JsonObject user = new JsonObject();
        user.addProperty("member_id", id);
        user.addProperty("userid", "u" + id);
        user.addProperty("area_code", area);
        user.addProperty("mobile", mobile);
        user.addProperty("google_id", googleId);
        user.addProperty("password", "");
        user.addProperty("nickname", "");
        user.addProperty("avatar", "");
        user.addProperty("sex", "");
        user.addProperty("description", "");
        user.addProperty("screen_expired_date", "");
        user.addProperty("scheme_expired_date", "");
        user.addProperty("first", true);
        users.put(id, user);
        return user;
    }

    private JsonObject recordOf(ApiCall call) throws ApiError {
        String id = records.get(state.deviceOf(call.token));
        if (id == null) {
            throw ApiError.of(404, "No earlier login on this device");
        }
        return users.get(id);
    }

    private JsonObject current(ApiCall call) throws ApiError {
        String id = state.userOf(call.token);
        if (id == null || !users.containsKey(id)) {
            throw ApiError.of(403, "Please log in first");
        }
        return users.get(id);
    }

    /** The member as the app reads it: a masked number, and seconds left (0 once past) of each entitlement. */
    private JsonObject detail(JsonObject user) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"member_id", "userid", "nickname", "avatar", "sex", "description"}) {
            detail.addProperty(field, text(user, field));
        }
        detail.addProperty("mobile_number", mask(text(user, "mobile")));
        detail.addProperty("is_set_pwd", text(user, "password").isEmpty() ? 0 : 1);
        for (String kind : new String[]{"screen", "scheme"}) {
            String date = text(user, kind + "_expired_date");
            long left = date.isEmpty() ? 0 : LocalDate.parse(date).plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
                    - System.currentTimeMillis() / 1000;
            detail.addProperty(kind + "_expired", Math.max(0, left));
            detail.addProperty(kind + "_expired_date", date);
        }
        return detail;
    }

    private Object logout(ApiCall call) {
        String device = state.deviceOf(call.token);
        state.accounts.remove(device);
        JsonObject token = new JsonObject();
        token.addProperty("token", state.issueToken(device));
        JsonObject answer = new JsonObject();
        answer.add("token", token);
        return answer;
    }

    private Object notices(ApiCall call) {
        JsonArray all = data.getAsJsonArray("notices");
        int size = data.get("noticePageSize").getAsInt();
        int page = Math.max(1, intOf(call.params.get("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private synchronized Object sendCode(ApiCall call, String purpose, boolean registeredOnly) throws ApiError {
        String area = call.require("area_code");
        String mobile = call.require("mobile");
        if (registeredOnly) {
            registered(area, mobile);
        }
        issueCode(purpose, area, mobile);
        return null;
    }

    private synchronized Object resetPassword(ApiCall call) throws ApiError {
        JsonObject user = registered(call.require("area_code"), call.require("mobile"));
        String password = checkedPassword(call.require("password"));
        useCode("reset", text(user, "area_code"), text(user, "mobile"), call.require("code"));
        user.addProperty("password", password);
        return null;
    }

    private synchronized Object setPassword(ApiCall call) throws ApiError {
        JsonObject user = current(call);
        String old = text(user, "password");
        if (!old.isEmpty() && !old.equals(call.params.get("old_pwd"))) {
            throw ApiError.of(1003, "The old password is wrong");
        }
        user.addProperty("password", checkedPassword(call.require("pwd")));
        return null;
    }

    private synchronized Object setUserInfo(ApiCall call) throws ApiError {
        JsonObject user = current(call);
        String nickname = call.params.getOrDefault("nickname", "").trim();
        if (nickname.isEmpty() || nickname.length() > 10) {
            throw ApiError.of(422, "The nickname must have 1 to 10 characters");
        }
        String description = call.params.getOrDefault("description", "");
        if (description.length() > 30) {
            throw ApiError.of(422, "The signature must have at most 30 characters");
        }
        byte[] avatar = call.files.get("avatar");
        if (avatar != null && avatar.length == 0) {
            throw ApiError.of(422, "The picture is empty");
        }
        if (avatar != null) {
            user.addProperty("avatar", "data:image/png;base64," + Base64.getEncoder().encodeToString(avatar));
        }
        String sex = call.params.getOrDefault("sex", "");
        if (sex.equals("1") || sex.equals("2")) {
            user.addProperty("sex", sex);
        }
        user.addProperty("nickname", nickname);
        user.addProperty("description", description);
        user.addProperty("first", false);
        return null;
    }

    private synchronized Object sendToBoundPhone(ApiCall call) throws ApiError {
        JsonObject user = current(call);
        if (text(user, "mobile").isEmpty()) {
            throw ApiError.of(404, "No phone number is bound to this account");
        }
        issueCode("verify", text(user, "area_code"), text(user, "mobile"));
        return null;
    }

    private synchronized Object verifyBoundPhoneCode(ApiCall call) throws ApiError {
        JsonObject user = current(call);
        useCode("verify", text(user, "area_code"), text(user, "mobile"), call.require("code"));
        return sign(user);
    }

    private synchronized Object verifyBoundPhone(ApiCall call) throws ApiError {
        JsonObject user = current(call);
        if (text(user, "mobile").isEmpty() || user != byPhone(call.require("area_code"), call.require("mobile"))) {
            throw ApiError.of(1004, "The number does not match the bound phone");
        }
        return sign(user);
    }

    private synchronized Object sendToNewPhone(ApiCall call) throws ApiError {
        JsonObject user = current(call);
        checkSign(user, call.require("sign"));
        String area = call.require("area_code");
        String mobile = call.require("mobile");
        JsonObject owner = byPhone(area, mobile);
        if (owner != null && owner != user) {
            throw ApiError.of(1006, "This phone number is already bound to another account");
        }
        issueCode("change", area, mobile);
        return null;
    }

    private synchronized Object changePhone(ApiCall call) throws ApiError {
        JsonObject user = current(call);
        String sign = call.require("sign");
        checkSign(user, sign);
        String area = call.require("area_code");
        String mobile = call.require("mobile");
        useCode("change", area, mobile, call.require("code"));
        user.addProperty("area_code", area);
        user.addProperty("mobile", normalize(mobile));
        signs.remove(sign);
        return null;
    }

    private JsonObject sign(JsonObject user) {
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.put(sign, new String[]{text(user, "member_id"), String.valueOf(System.currentTimeMillis() + millis("signSeconds"))});
        JsonObject answer = new JsonObject();
        answer.addProperty("sign", sign);
        return answer;
    }

    private void checkSign(JsonObject user, String sign) throws ApiError {
        String[] entry = signs.get(sign);
        if (entry == null || !entry[0].equals(text(user, "member_id")) || Long.parseLong(entry[1]) < System.currentTimeMillis()) {
            throw ApiError.of(1005, "The verification has expired, please verify the old phone again");
        }
    }

    private void issueCode(String purpose, String area, String mobile) throws ApiError {
        if (!normalize(mobile).matches("\\d{5,15}")) {
            throw ApiError.of(422, "Invalid phone number");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(purpose + " " + phone(area, mobile), new String[]{code, String.valueOf(System.currentTimeMillis() + millis("smsCodeSeconds"))});
        state.sms.put(phone(area, mobile), "Your verification code is " + code + ". It is valid for "
                + data.get("smsCodeSeconds").getAsInt() / 60 + " minutes.");
    }

    /** A right, unexpired code is used up; anything else is refused. */
    private void useCode(String purpose, String area, String mobile, String code) throws ApiError {
        String key = purpose + " " + phone(area, mobile);
        String[] issued = codes.get(key);
        if (issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis() || !issued[0].equals(code)) {
            throw ApiError.of(1001, "Wrong or expired verification code");
        }
        codes.remove(key);
    }

    private JsonObject registered(String area, String mobile) throws ApiError {
        JsonObject user = byPhone(area, mobile);
        if (user == null) {
            throw ApiError.of(404, "This phone number is not registered");
        }
        return user;
    }

    private JsonObject byPhone(String area, String mobile) {
        String phone = phone(area, mobile);
        return users.values().stream()
                .filter(u -> !text(u, "mobile").isEmpty() && phone.equals(phone(text(u, "area_code"), text(u, "mobile"))))
                .findFirst().orElse(null);
    }

    private static String checkedPassword(String password) throws ApiError {
        if (!password.matches("\\S{6,16}")) {
            throw ApiError.of(422, "The password must have 6 to 16 characters without spaces");
        }
        return password;
    }

    static String phone(String area, String mobile) {
        return area + " " + normalize(mobile);
    }

    private static String normalize(String mobile) {
        return mobile.startsWith("0") ? mobile.substring(1) : mobile;
    }

    private static String mask(String mobile) {
        if (mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "*".repeat(mobile.length() - 6) + mobile.substring(mobile.length() - 3);
    }

    private long millis(String name) {
        return data.get(name).getAsLong() * 1000;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(String value) {
        try {
            return value == null ? 1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
