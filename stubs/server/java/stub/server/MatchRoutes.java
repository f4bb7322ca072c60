// Stand-in for the app's back end: the matches (seeded from matches-data.json) and a match's detail tabs.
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
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Matches keep their kick-off relative to the day (or the minute) the server started, and their
 * status, score, events and live text follow the server's clock: a football match lasts 90 minutes
 * and a basketball match 48, and a timeline entry shows once its minute has come. Each user's
 * follows are kept per server.
 */
public final class MatchRoutes {
    private static final Map<ApiState, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    private MatchRoutes() {
    }

    /** The matches of a server's state, loaded on first use. */
    static Store store(ApiState state) {
        return STORES.computeIfAbsent(state, s -> new Store(load()));
    }

    /** Sets the server's match clock: it started, and it now is, at the given time, where it stays until advanced. */
    public static void clock(ApiState state, long millis) {
        Store store = store(state);
        store.startedAt = millis;
        store.pinnedAt = millis;
        store.shiftMillis = 0;
    }

    /** Moves the server's match clock on, as if the given minutes had passed. */
    public static void advance(ApiState state, int minutes) {
        store(state).shiftMillis += minutes * 60_000L;
    }

    private static JsonObject load() {
        try (InputStream in = MatchRoutes.class.getResourceAsStream("matches-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(ApiStubServer server) {
        server.route("GET", "/api/live/detail", true, call -> {
            Store store = store(call.state);
            return store.detail(store.match(call), call);
        });
        server.route("GET", "/api/live/situation", true, call -> {
            Store store = store(call.state);
            return store.situation(store.match(call), intOf(call, "key"), intOf(call, "type"));
        });
        server.route("GET", "/api/live/statistics", true, call -> {
            Store store = store(call.state);
            return store.statistics(store.match(call));
        });
        server.route("GET", "/api/live/lineup", true, call -> {
            Store store = store(call.state);
            return store.lineup(store.match(call));
        });
        server.route("GET", "/api/live/analysis", true, call -> {
            Store store = store(call.state);
            return store.analysis(store.match(call), call.params.get("secent"), intOf(call, "type"), intOf(call, "position"));
        });
        server.route("GET", "/api/live/odds", true, call -> {
            Store store = store(call.state);
            return store.odds(store.match(call));
        });
        server.route("GET", "/api/live/information", true, call -> {
            JsonObject match = store(call.state).match(call);
            return match.has("information") ? match.get("information") : new JsonObject();
        });
        // Asked at ParamInterceptor.serverHost with the match's provider id; answered without the envelope.
        server.route("GET", "/api/live/checkOdds", false, call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", store(call.state).hasH5Odds(intOf(call, "mid")));
            return new ApiStubServer.Raw(answer);
        });
        HomeRoutes.register(server);
    }

    static int intOf(ApiCall call, String name) throws ApiError {
        String value = call.params.get(name);
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.of(400, "Not a number: " + name);
        }
    }

    static final class Store {
        final JsonObject data;
        volatile long startedAt = System.currentTimeMillis();
        volatile long shiftMillis;
        /** A clock set by {@link #clock}, which does not run; 0 for the real one. */
        volatile long pinnedAt;
        /** The matches each user follows (user id to match ids). */
        final Map<String, Set<Integer>> follows = new ConcurrentHashMap<>();

        Store(JsonObject data) {
            this.data = data;
        }

        long now() {
            return (pinnedAt != 0 ? pinnedAt : System.currentTimeMillis()) + shiftMillis;
        }

        JsonObject match(ApiCall call) throws ApiError {
            int mid = intOf(call, "mid");
            for (JsonElement match : data.getAsJsonArray("matches")) {
                if (match.getAsJsonObject().get("mid").getAsInt() == mid) {
                    return match.getAsJsonObject();
                }
            }
            throw ApiError.of(404, "No such match: " + mid);
        }

        boolean hasH5Odds(int matchId) {
            for (JsonElement match : data.getAsJsonArray("matches")) {
                JsonObject m = match.getAsJsonObject();
                if (matchId != 0 && m.get("matchId").getAsInt() == matchId) {
                    return m.has("h5Odds") && m.get("h5Odds").getAsBoolean();
                }
            }
            return false;
        }

        /** Kick-off in seconds: a day and time relative to the server's start day, or minutes from its start. */
        long kickoff(JsonObject entry) {
            if (entry.has("startMinutes")) {
                return (startedAt + entry.get("startMinutes").getAsLong() * 60_000L) / 1000;
            }
            ZoneId zone = ZoneId.systemDefault();
            LocalDate day = java.time.Instant.ofEpochMilli(startedAt).atZone(zone).toLocalDate().plusDays(entry.get("day").getAsLong());
            return day.atTime(LocalTime.parse(entry.get("at").getAsString())).atZone(zone).toEpochSecond();
        }

        static boolean football(JsonObject match) {
            return match.get("mid").getAsInt() < 2000;
        }

        /** Seconds of play so far, from 0 before kick-off to the full length once over. */
        long played(JsonObject match) {
            long length = football(match) ? 90 * 60 : 48 * 60;
            return Math.max(0, Math.min(length, now() / 1000 - kickoff(match)));
        }

        /** 0 not started, 1 live, 2 ended. */
        int status(JsonObject match) {
            long elapsed = now() / 1000 - kickoff(match);
            return elapsed < 0 ? 0 : elapsed < (football(match) ? 90 * 60 : 48 * 60) ? 1 : 2;
        }

        JsonObject league(int id) {
            for (JsonElement league : data.getAsJsonArray("leagues")) {
                if (league.getAsJsonObject().get("id").getAsInt() == id) {
                    return league.getAsJsonObject();
                }
            }
            throw new IllegalStateException("No league " + id);
        }

        JsonObject team(int id) {
            return data.getAsJsonObject("teams").getAsJsonObject(String.valueOf(id));
        }

        /** The timeline entries whose minute (football) or second (basketball) has come. */
        List<JsonArray> shown(JsonObject match) {
            List<JsonArray> list = new ArrayList<>();
            if (!match.has("timeline") || status(match) == 0) {
                return list;
            }
            long played = played(match);
            for (JsonElement entry : match.getAsJsonArray("timeline")) {
                long at = entry.getAsJsonArray().get(0).getAsLong() * (football(match) ? 60 : 1);
                if (at <= played) {
                    list.add(entry.getAsJsonArray());
                }
            }
            return list;
        }

        /** Home and away score: goals so far (football) or the quarters' points so far (basketball). */
        int[] score(JsonObject match, long atSeconds) {
            int[] score = new int[2];
            if (football(match)) {
                for (JsonArray entry : shown(match)) {
                    int type = entry.get(1).getAsInt();
                    if ((type == 1 || type == 8) && entry.get(0).getAsLong() * 60 <= atSeconds) {
                        score[entry.get(2).getAsInt() - 1]++;
                    }
                }
            } else if (match.has("quarters")) {
                for (int side = 0; side < 2; side++) {
                    int[] quarters = quarterPoints(match, side, atSeconds);
                    for (int points : quarters) {
                        score[side] += points;
                    }
                }
            }
            return score;
        }

        /** Points of each quarter by the given second, a quarter's points coming evenly over its 12 minutes. */
        int[] quarterPoints(JsonObject match, int side, long atSeconds) {
            JsonArray quarters = match.getAsJsonArray("quarters").get(side).getAsJsonArray();
            int[] points = new int[quarters.size()];
            for (int q = 0; q < points.length; q++) {
                double part = Math.max(0, Math.min(1, (atSeconds - q * 720.0) / 720.0));
                points[q] = (int) (quarters.get(q).getAsInt() * part);
            }
            return points;
        }

        String statusInfo(JsonObject match) {
            int status = status(match);
            if (status != 1) {
                return status == 0 ? "Not started" : football(match) ? "Full time" : "Final";
            }
            long played = played(match);
            return football(match) ? (played < 45 * 60 ? "1st half" : "2nd half") : "Q" + (played / 720 + 1);
        }

        String clock(JsonObject match) {
            long played = played(match);
            if (status(match) != 1) {
                return "";
            }
            if (football(match)) {
                return (played / 60 + 1) + "'";
            }
            long left = 720 - played % 720;
            return String.format("%02d:%02d", left / 60, left % 60);
        }

        /** A side of the match, carrying its own score and both of the match's. */
        JsonObject teamOf(JsonObject match, String side, int[] score) {
            int id = match.get(side).getAsInt();
            JsonObject source = team(id);
            JsonObject team = new JsonObject();
            team.addProperty("id", id);
            team.addProperty("name", source.get("name").getAsString());
            team.addProperty("logo", "http://127.0.0.1/logos/team-" + id + ".png");
            if (source.has("rank")) {
                team.addProperty("rank", source.get("rank").getAsString());
            }
            team.addProperty("score", score["home".equals(side) ? 0 : 1]);
            team.addProperty("home_score", score[0]);
            team.addProperty("visiting_score", score[1]);
            return team;
        }

        /** A match as the lists and the detail page get it, with the care of the request's user. */
        JsonObject summary(JsonObject match, String user) {
            JsonObject league = league(match.get("league").getAsInt());
            int status = status(match);
            int[] score = score(match, played(match));
            JsonObject out = new JsonObject();
            out.addProperty("mid", match.get("mid").getAsInt());
            out.addProperty("matchId", match.get("matchId").getAsInt());
            out.addProperty("ballType", league.get("ballType").getAsInt());
            out.addProperty("status", status);
            out.addProperty("liveStatus", status == 1 ? 1 : 0);
            out.addProperty("matchTime", kickoff(match));
            out.addProperty("matchTimestamp", kickoff(match));
            out.addProperty("eventId", league.get("id").getAsInt());
            out.addProperty("eId", league.get("id").getAsInt());
            out.addProperty("eventName", league.get("name").getAsString());
            out.addProperty("eventLogo", league.get("logo").getAsString());
            out.addProperty("stage", match.get("stage").getAsString());
            out.addProperty("care", isFollowed(user, match.get("mid").getAsInt()) ? 1 : 0);
            out.addProperty("showIndex", match.has("showIndex") ? match.get("showIndex").getAsInt() : 0);
            out.addProperty("matchStatusInfo", statusInfo(match));
            out.addProperty("time", clock(match));
            out.addProperty("lineName", status == 1 ? "Live" : "");
            out.addProperty("frame", kickoff(match) + "-" + match.get("mid").getAsInt());
            out.addProperty("isHighlights", status == 2 && match.has("isHighlights") ? 1 : 0);
            if (match.has("information")) {
                JsonObject info = match.getAsJsonObject("information");
                out.addProperty("infor", info.getAsJsonObject("home").getAsJsonArray("good").size()
                        + info.getAsJsonObject("home").getAsJsonArray("bad").size()
                        + info.getAsJsonObject("visit").getAsJsonArray("good").size()
                        + info.getAsJsonObject("visit").getAsJsonArray("bad").size()
                        + info.getAsJsonArray("neutral").size());
            }
            out.add("home", teamOf(match, "home", score));
            out.add("visiting", teamOf(match, "away", score));
            if (match.has("issue")) {
                out.addProperty("issueInfo", match.get("issue").getAsString());
                out.addProperty("footJcIssue", match.get("issue").getAsString());
                out.add("odds", match.get("prices"));
            }
            return out;
        }

        boolean isFollowed(String user, int mid) {
            return user != null && follows.getOrDefault(user, Collections.emptySet()).contains(mid);
        }

        void follow(String user, int mid, boolean on) {
            Set<Integer> set = follows.computeIfAbsent(user, u -> Collections.synchronizedSet(new HashSet<>()));
            if (on) {
                set.add(mid);
            } else {
                set.remove(mid);
            }
        }

        JsonObject detail(JsonObject match, ApiCall call) {
            JsonObject out = summary(match, call.state.userOf(call.token));
            int mid = match.get("mid").getAsInt();
            out.addProperty("shareUrl", "http://127.0.0.1/share/match/" + mid);
            if (out.get("status").getAsInt() == 1) {
                out.add("lines", PlayerRoutes.linesOf(mid));
            }
            if (out.get("isHighlights").getAsInt() == 1) {
                JsonObject highlights = new JsonObject();
                highlights.addProperty("name", "Highlights");
                highlights.addProperty("video_url", PlayerRoutes.clipUrl("highlights-" + mid));
                out.add("highlightsInfo", highlights);
            }
            if (out.get("showIndex").getAsInt() == 1) {
                JsonObject ads = data.getAsJsonObject("ads").deepCopy();
                if (match.has("preRoll")) {
                    // the ad before the stream: a video clip when it has one, else its picture
                    JsonObject video = match.getAsJsonObject("preRoll").deepCopy();
                    if (video.has("clip")) {
                        video.addProperty("video_url", PlayerRoutes.clipUrl(video.remove("clip").getAsString()));
                    }
                    ads.add("video", video);
                }
                out.add("ads", ads);
            }
            return out;
        }

        JsonObject scoreTips(JsonObject match) {
            int[] score = score(match, played(match));
            JsonObject tips = new JsonObject();
            tips.addProperty("home_score", score[0]);
            tips.addProperty("visiting_score", score[1]);
            tips.addProperty("match_status_info", statusInfo(match));
            tips.addProperty("time", clock(match));
            return tips;
        }

        /** Values of a statistics table so far: counts grow with the time played, shares (%) stay. */
        JsonArray stats(JsonObject match, String table, String name, String home, String away) {
            JsonArray list = new JsonArray();
            if (status(match) == 0) {
                return list;
            }
            double part = played(match) / (football(match) ? 5400.0 : 2880.0);
            for (Map.Entry<String, JsonElement> stat : data.getAsJsonObject(table).entrySet()) {
                boolean share = stat.getKey().endsWith("%");
                JsonObject row = new JsonObject();
                row.addProperty(name, stat.getKey());
                row.addProperty(home, (int) Math.round(stat.getValue().getAsJsonArray().get(0).getAsInt() * (share ? 1 : part)));
                row.addProperty(away, (int) Math.round(stat.getValue().getAsJsonArray().get(1).getAsInt() * (share ? 1 : part)));
                list.add(row);
            }
            return list;
        }

        /**
         * Live text keyed 1, 2, ... in timeline order. type 1 asks for the entries from key on (key 0:
         * the latest page), type 2 for the page that ends at key.
         */
        JsonObject situation(JsonObject match, int key, int type) {
            boolean football = football(match);
            List<JsonArray> shown = shown(match);
            JsonArray all = new JsonArray();
            JsonArray incidents = new JsonArray();
            int[] goals = new int[2];
            for (int i = 0; i < shown.size(); i++) {
                JsonArray entry = shown.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("key", i + 1);
                if (football) {
                    int minute = entry.get(0).getAsInt();
                    int kind = entry.get(1).getAsInt();
                    int side = entry.get(2).getAsInt();
                    row.addProperty("type", kind);
                    row.addProperty("position", side);
                    row.addProperty("time", minute + "'");
                    row.addProperty("text", entry.get(4).getAsString());
                    if (kind == 1 || kind == 8) {
                        goals[side - 1]++;
                    }
                    if (kind == 1 || kind == 3 || kind == 4 || kind == 8 || kind == 9) {
                        JsonObject incident = new JsonObject();
                        incident.addProperty("time", minute);
                        incident.addProperty("type", kind);
                        incident.addProperty("position", side);
                        incident.addProperty(kind == 9 ? "inPlayerName" : "playerName", entry.get(3).getAsString());
                        if (entry.size() > 5) {
                            incident.addProperty(kind == 9 ? "outPlayerName" : "assistName", entry.get(5).getAsString());
                        }
                        incident.addProperty("homeScore", goals[0]);
                        incident.addProperty("awayScore", goals[1]);
                        incidents.add(incident);
                    }
                } else {
                    long second = entry.get(0).getAsLong();
                    int[] score = score(match, second);
                    long left = 720 - second % 720;
                    row.addProperty("team", entry.get(1).getAsInt());
                    row.addProperty("time", String.format("%02d:%02d", left / 60, left % 60));
                    row.addProperty("section", "Q" + (second / 720 + 1));
                    row.addProperty("score", score[1] + "-" + score[0]);
                    row.addProperty("text", entry.get(3).getAsString());
                }
                all.add(row);
            }
            if (football && status(match) == 2) {
                incidents.add(phase(12, 90, goals));
            }
            if (football && played(match) >= 45 * 60) {
                int[] half = new int[2];
                for (JsonArray entry : shown) {
                    int kind = entry.get(1).getAsInt();
                    if ((kind == 1 || kind == 8) && entry.get(0).getAsInt() <= 45) {
                        half[entry.get(2).getAsInt() - 1]++;
                    }
                }
                incidents.add(phase(11, 45, half));
            }
            JsonArray page = new JsonArray();
            int size = data.get("situationPageSize").getAsInt();
            int from;
            int to;
            if (type == 2) {
                to = Math.min(key, all.size());
                from = Math.max(0, to - size);
            } else if (key <= 0) {
                to = all.size();
                from = Math.max(0, to - size);
            } else {
                from = key - 1;
                to = all.size();
            }
            for (int i = from; i < to; i++) {
                page.add(all.get(i));
            }
            // latest first; half time goes under the second half's incidents, after the first half's
            List<JsonElement> ordered = new ArrayList<>();
            for (int i = incidents.size() - 1; i >= 0; i--) {
                ordered.add(incidents.get(i));
            }
            ordered.sort((a, b) -> b.getAsJsonObject().get("time").getAsInt() - a.getAsJsonObject().get("time").getAsInt());
            JsonArray latestFirst = new JsonArray();
            ordered.forEach(latestFirst::add);
            JsonObject out = new JsonObject();
            out.add("situation", page);
            out.add("incident", latestFirst);
            out.add("statistics", football ? stats(match, "stats", "type", "home", "away") : new JsonArray());
            out.add("infotips", scoreTips(match));
            return out;
        }

        private static JsonObject phase(int type, int minute, int[] score) {
            JsonObject incident = new JsonObject();
            incident.addProperty("time", minute);
            incident.addProperty("type", type);
            incident.addProperty("position", 0);
            incident.addProperty("homeScore", score[0]);
            incident.addProperty("awayScore", score[1]);
            return incident;
        }

        /** Basketball: points by quarter, team statistics, player rows and each side's top scorer. */
        JsonObject statistics(JsonObject match) throws ApiError {
            if (football(match)) {
                throw ApiError.of(400, "Statistics are kept for basketball matches");
            }
            JsonObject out = new JsonObject();
            out.add("infotips", scoreTips(match));
            if (!match.has("quarters") || status(match) == 0) {
                return out;
            }
            long played = played(match);
            JsonObject score = new JsonObject();
            JsonObject players = new JsonObject();
            JsonArray best = new JsonArray();
            JsonObject top = new JsonObject();
            top.addProperty("type", "Points");
            int[] total = score(match, played);
            String[] sides = {"home", "away"};
            for (int side = 0; side < 2; side++) {
                JsonArray quarters = new JsonArray();
                for (int points : quarterPoints(match, side, played)) {
                    quarters.add(points);
                }
                score.add(sides[side], quarters);
                int teamId = match.get(sides[side]).getAsInt();
                JsonArray rows = new JsonArray();
                JsonObject mvp = null;
                if (team(teamId).has("players")) {
                    double part = played / 2880.0;
                    for (JsonElement p : team(teamId).getAsJsonArray("players")) {
                        JsonArray player = p.getAsJsonArray();
                        int points = (int) Math.round(total[side] * player.get(2).getAsDouble());
                        JsonObject row = new JsonObject();
                        row.addProperty("player_id", teamId * 100 + player.get(1).getAsInt());
                        row.addProperty("team_id", String.valueOf(teamId));
                        row.addProperty("name_zh", player.get(0).getAsString());
                        row.addProperty("shirt_number", player.get(1).getAsString());
                        row.addProperty("score", String.valueOf(points));
                        long rebounds = Math.round(player.get(3).getAsInt() * part);
                        long assists = Math.round(player.get(4).getAsInt() * part);
                        long minutes = played / 60 * 4 / 5;
                        row.addProperty("rebounds", String.valueOf(rebounds));
                        row.addProperty("assists", String.valueOf(assists));
                        row.addProperty("sustain_time", String.valueOf(minutes));
                        // the points split into threes, free throws and twos; the rest follows the player's rebounds and assists
                        int threes = points / 7;
                        int free = (points - 3 * threes) % 4;
                        int hits = threes + (points - 3 * threes - free) / 2;
                        row.addProperty("substitute", rows.size() < 5 ? "0" : "1");
                        row.addProperty("hit", String.valueOf(hits));
                        row.addProperty("shoot", String.valueOf(hits * 2));
                        row.addProperty("three_p_hit", String.valueOf(threes));
                        row.addProperty("three_p_shoot", String.valueOf(threes * 3));
                        row.addProperty("penalty_hit", String.valueOf(free));
                        row.addProperty("penalty_shoot", String.valueOf(free + free / 2));
                        row.addProperty("offensive", String.valueOf(rebounds / 3));
                        row.addProperty("steals", String.valueOf(assists / 3));
                        row.addProperty("block_shoot", String.valueOf(rebounds / 4));
                        row.addProperty("miss", String.valueOf((assists + 1) / 3));
                        row.addProperty("foul", String.valueOf(minutes / 10));
                        row.addProperty("vrd", String.valueOf((total[side] - total[1 - side]) * minutes / 48));
                        rows.add(row);
                        if (mvp == null || points > mvp.get("score").getAsInt()) {
                            mvp = row;
                        }
                    }
                }
                players.add(sides[side], rows);
                if (mvp != null) {
                    top.add(sides[side], mvp);
                }
            }
            if (top.has("home") && top.has("away")) {
                best.add(top);
            }
            out.add("score", score);
            out.add("bts", stats(match, "basketballStats", "name", "home", "away"));
            out.add("bps", players);
            out.add("bpsbp", best);
            return out;
        }

        /** Football line-ups from the teams' squads: the first eleven start, the rest wait, the injured are listed. */
        JsonObject lineup(JsonObject match) {
            JsonObject out = new JsonObject();
            JsonObject home = team(match.get("home").getAsInt());
            JsonObject away = team(match.get("away").getAsInt());
            if (!football(match) || !home.has("squad") || !away.has("squad")) {
                return out;
            }
            JsonObject lineup = new JsonObject();
            lineup.addProperty("confirmed", status(match) != 0);
            JsonObject substitute = new JsonObject();
            JsonObject injury = new JsonObject();
            String[] sides = {"home", "away"};
            JsonObject[] teams = {home, away};
            for (int side = 0; side < 2; side++) {
                JsonArray starters = new JsonArray();
                JsonArray bench = new JsonArray();
                JsonArray squad = teams[side].getAsJsonArray("squad");
                for (int i = 0; i < squad.size(); i++) {
                    (i < 11 ? starters : bench).add(player(squad.get(i).getAsJsonArray(), i < 11));
                }
                JsonObject team = new JsonObject();
                team.addProperty("formation", teams[side].get("formation").getAsString());
                team.add("position", starters);
                lineup.add(sides[side], team);
                substitute.add(sides[side], bench);
                JsonArray injured = new JsonArray();
                for (JsonElement p : teams[side].getAsJsonArray("injured")) {
                    JsonObject row = player(p.getAsJsonArray(), false);
                    row.addProperty("reason", p.getAsJsonArray().get(3).getAsString());
                    injured.add(row);
                }
                injury.add(sides[side], injured);
            }
            out.add("lineup", lineup);
            out.add("substitute", substitute);
            out.add("injury", injury);
            return out;
        }

        private static JsonObject player(JsonArray source, boolean first) {
            JsonObject row = new JsonObject();
            row.addProperty("name", source.get(0).getAsString());
            row.addProperty("shirt_number", source.get(1).getAsInt());
            row.addProperty("number", source.get(1).getAsString());
            row.addProperty("position", source.get(2).getAsString());
            row.addProperty("first", first ? 1 : 0);
            return row;
        }

        /** A finished game: [day, league, home, away, home score, away score]. */
        private List<int[]> results(JsonObject match) {
            List<int[]> results = new ArrayList<>();
            for (JsonElement r : data.getAsJsonArray("history")) {
                JsonArray a = r.getAsJsonArray();
                results.add(new int[]{a.get(0).getAsInt() * 86400, a.get(1).getAsInt(), a.get(2).getAsInt(), a.get(3).getAsInt(), a.get(4).getAsInt(), a.get(5).getAsInt()});
            }
            long before = kickoff(match);
            for (JsonElement m : data.getAsJsonArray("matches")) {
                JsonObject other = m.getAsJsonObject();
                if (status(other) == 2 && kickoff(other) < before) {
                    int[] score = score(other, played(other));
                    results.add(new int[]{(int) (kickoff(other) - startedAt / 1000), other.get("league").getAsInt(),
                            other.get("home").getAsInt(), other.get("away").getAsInt(), score[0], score[1]});
                }
            }
            results.sort((a, b) -> Integer.compare(b[0], a[0]));
            return results;
        }

        private JsonObject game(int[] r) {
            JsonObject game = new JsonObject();
            game.addProperty("date", java.time.Instant.ofEpochSecond(startedAt / 1000 + r[0]).atZone(ZoneId.systemDefault()).toLocalDate().toString());
            game.addProperty("league", league(r[1]).get("name").getAsString());
            game.addProperty("home", team(r[2]).get("name").getAsString());
            game.addProperty("score", r[4] + "-" + r[5]);
            game.addProperty("away", team(r[3]).get("name").getAsString());
            return game;
        }

        /** Games as a list with the won, drawn and lost count of the given team. */
        private JsonObject record(List<int[]> games, int team) {
            JsonObject record = new JsonObject();
            int won = 0;
            int drawn = 0;
            int lost = 0;
            JsonArray list = new JsonArray();
            for (int[] r : games) {
                int own = r[2] == team ? r[4] : r[5];
                int other = r[2] == team ? r[5] : r[4];
                won += own > other ? 1 : 0;
                drawn += own == other ? 1 : 0;
                lost += own < other ? 1 : 0;
                list.add(game(r));
            }
            record.addProperty("won", won);
            record.addProperty("drawn", drawn);
            record.addProperty("lost", lost);
            record.add("games", list);
            return record;
        }

        /**
         * Head to head (type 1 with secent 0: only at this ground), the recent games of the side at
         * position (1 home, 2 away; type 2 its home games, 1 its away games, 0 or 3 all), and the
         * league table from every result of the league.
         */
        JsonObject analysis(JsonObject match, String secent, int type, int position) {
            int home = match.get("home").getAsInt();
            int away = match.get("away").getAsInt();
            List<int[]> results = results(match);
            JsonObject out = new JsonObject();
            boolean sameGround = "0".equals(secent) && type == 1;
            if (secent == null || "0".equals(secent)) {
                List<int[]> battles = new ArrayList<>();
                for (int[] r : results) {
                    if ((r[2] == home && r[3] == away) || (!sameGround && r[2] == away && r[3] == home)) {
                        battles.add(r);
                    }
                }
                if (!battles.isEmpty()) {
                    out.add("battlesHistory", record(battles, home));
                }
            }
            JsonObject recent = new JsonObject();
            int[] teams = {home, away};
            for (int side = 0; side < 2; side++) {
                if (secent != null && ("0".equals(secent) || position != side + 1)) {
                    continue;
                }
                List<int[]> games = new ArrayList<>();
                for (int[] r : results) {
                    boolean atHome = r[2] == teams[side];
                    boolean atAway = r[3] == teams[side];
                    if ((atHome && type != 1) || (atAway && type != 2)) {
                        if (games.size() < 5) {
                            games.add(r);
                        }
                    }
                }
                if (!games.isEmpty()) {
                    recent.add(side == 0 ? "home" : "away", record(games, teams[side]));
                }
            }
            if (recent.size() > 0) {
                out.add("secentHistory", recent);
            }
            if (secent == null) {
                JsonArray table = table(results, match.get("league").getAsInt());
                if (table.size() > 0) {
                    out.add("scoreTable", table);
                }
            }
            return out;
        }

        private JsonArray table(List<int[]> results, int league) {
            Map<Integer, int[]> rows = new java.util.LinkedHashMap<>();
            boolean football = league(league).get("ballType").getAsInt() == 1;
            for (int[] r : results) {
                if (r[1] != league) {
                    continue;
                }
                for (int side = 0; side < 2; side++) {
                    int[] row = rows.computeIfAbsent(r[2 + side], t -> new int[4]);
                    int own = r[4 + side];
                    int other = r[5 - side];
                    row[0]++;
                    row[1] += own > other ? 1 : 0;
                    row[2] += own == other ? 1 : 0;
                    row[3] += own < other ? 1 : 0;
                }
            }
            List<Map.Entry<Integer, int[]>> sorted = new ArrayList<>(rows.entrySet());
            sorted.sort((a, b) -> Integer.compare(b.getValue()[1] * 3 + b.getValue()[2], a.getValue()[1] * 3 + a.getValue()[2]));
            JsonArray table = new JsonArray();
            for (int i = 0; i < sorted.size(); i++) {
                int[] row = sorted.get(i).getValue();
                JsonObject line = new JsonObject();
                line.addProperty("position", i + 1);
                line.addProperty("name", team(sorted.get(i).getKey()).get("name").getAsString());
                line.addProperty("played", row[0]);
                line.addProperty("won", row[1]);
                if (football) {
                    line.addProperty("drawn", row[2]);
                }
                line.addProperty("lost", row[3]);
                if (football) {
                    line.addProperty("points", row[1] * 3 + row[2]);
                }
                table.add(line);
            }
            return table;
        }

        /** Opening and current prices; for a live or ended match the current ones lean to the side ahead. */
        JsonObject odds(JsonObject match) {
            JsonObject out = new JsonObject();
            if (!match.has("showIndex")) {
                return out;
            }
            int[] score = score(match, played(match));
            double lean = status(match) == 0 ? 0 : Math.signum(score[0] - score[1]) * 0.05;
            for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("odds").entrySet()) {
                JsonObject first = new JsonObject();
                JsonObject now = new JsonObject();
                int id = 1;
                for (JsonElement c : kind.getValue().getAsJsonArray()) {
                    JsonArray company = c.getAsJsonArray();
                    first.add(String.valueOf(id), quote(match, company, 0));
                    now.add(String.valueOf(id), quote(match, company, lean));
                    id++;
                }
                JsonObject quotation = new JsonObject();
                quotation.add("frist", first);
                quotation.add("now", now);
                out.add(kind.getKey(), quotation);
            }
            return out;
        }

        private static JsonObject quote(JsonObject match, JsonArray company, double lean) {
            JsonObject prices = new JsonObject();
            prices.addProperty("mid", company.get(2).getAsString());
            prices.addProperty("home", String.format(java.util.Locale.ROOT, "%.2f", company.get(1).getAsDouble() - lean));
            prices.addProperty("visiting", String.format(java.util.Locale.ROOT, "%.2f", company.get(3).getAsDouble() + lean));
            JsonObject detail = new JsonObject();
            detail.addProperty("name", company.get(0).getAsString());
            detail.add("data", prices);
            return detail;
        }
    }
}
