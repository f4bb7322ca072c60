// Stand-in for the app's back end: the share rewards activity, each user's invites and the rewards they reach.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * GET /api/user/newShare answers the signed-in user's poster, link and invites in the running
 * activity; GET /api/user/newMyshare the invites, the rewards reached and the activity; GET
 * /api/user/newInviteList (page) one page of the invites, newest first. The activity runs from
 * startedDaysAgo before the server started for its days; a signed-out user has no invites.
 */
final class ShareRoutes {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final ApiStubServer server;
    private final JsonObject seed;
    private final long activityStart;
    private final long activityEnd;

    private ShareRoutes(ApiStubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        JsonObject activity = seed.getAsJsonObject("activity");
        long now = System.currentTimeMillis();
        activityStart = now - activity.get("startedDaysAgo").getAsLong() * DAY;
        activityEnd = activityStart + activity.get("days").getAsLong() * DAY;
        // Each invite gets its time, made from how many days before the start it came.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (java.util.Map.Entry<String, JsonElement> user : seed.getAsJsonObject("invites").entrySet()) {
            for (JsonElement invite : user.getValue().getAsJsonArray()) {
                long at = now - invite.getAsJsonObject().get("daysAgo").getAsLong() * DAY;
                invite.getAsJsonObject().addProperty("time", at);
                invite.getAsJsonObject().addProperty("created_at", format.format(new Date(at)));
            }
        }
    }

    static void register(ApiStubServer server) {
        ShareRoutes routes = new ShareRoutes(server, AdsRoutes.seed("share-data.json"));
        server.route("GET", "/api/user/newShare", true, routes::share);
        server.route("GET", "/api/user/newMyshare", true, routes::myShare);
        server.route("GET", "/api/user/newInviteList", true, routes::inviteList);
    }

    private Object share(ApiCall call) {
        String user = call.state.userOf(call.token);
        JsonObject share = new JsonObject();
        share.add("share_img", AdsRoutes.resolved(server, seed.get("share_img")));
        share.add("back_img", AdsRoutes.resolved(server, seed.get("back_img")));
        share.addProperty("share_url", server.url() + "/invite" + (user == null ? "" : "?code=" + user));
        share.addProperty("invite_num", invitesInActivity(user));
        share.add("activity_share", activity());
        return share;
    }

    private Object myShare(ApiCall call) {
        String user = call.state.userOf(call.token);
        int count = invitesInActivity(user);
        int rewards = 0;
        for (JsonElement level : seed.getAsJsonObject("activity").getAsJsonArray("exchange")) {
            if (level.getAsJsonObject().get("num").getAsInt() <= count) {
                rewards += level.getAsJsonObject().get("reward").getAsInt();
            }
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("invite_num", count);
        mine.addProperty("grand_total", rewards);
        mine.add("activity_share", activity());
        return mine;
    }

    private Object inviteList(ApiCall call) throws ApiError {
        int page;
        try {
            page = Integer.parseInt(call.require("page"));
        } catch (NumberFormatException e) {
            throw ApiError.of(400, "Bad page: " + call.params.get("page"));
        }
        int size = seed.get("pageSize").getAsInt();
        JsonArray invites = invitesOf(call.state.userOf(call.token));
        JsonArray list = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < invites.size() && list.size() < size; i++) {
            JsonObject invite = invites.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("avatar", AdsRoutes.resolved(server, invite.get("avatar")));
            row.add("nickname", invite.get("nickname"));
            row.add("created_at", invite.get("created_at"));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** The reward levels and the seconds left, 0 once the activity is over. */
    private JsonObject activity() {
        JsonObject activity = new JsonObject();
        activity.add("exchange", AdsRoutes.resolved(server, seed.getAsJsonObject("activity").get("exchange")));
        activity.addProperty("lave", Math.max(0, (activityEnd - System.currentTimeMillis()) / 1000));
        return activity;
    }

    private JsonArray invitesOf(String user) {
        JsonObject invites = seed.getAsJsonObject("invites");
        return user != null && invites.has(user) ? invites.getAsJsonArray(user) : new JsonArray();
    }

    private int invitesInActivity(String user) {
        int count = 0;
        for (JsonElement invite : invitesOf(user)) {
            long at = invite.getAsJsonObject().get("time").getAsLong();
            if (at >= activityStart && at < activityEnd) {
                count++;
            }
        }
        return count;
    }
}
