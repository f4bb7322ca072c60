// Stand-in for the app's back end: the data pages and the football library, computed from the leagues, seasons and results of data-data.json.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A league is asked for by its tag (the data tab, event_id 0) or by its id (the library, tag 0),
 * and a season by season_id (0 or another league's season: the current one). Standings and team
 * statistics are computed from the played results of that season; lists are sorted by the sort
 * key the request names (sort_id, 0 for the first).
 */
final class DataRoutes {
    private static final JsonObject DATA = load();

    private DataRoutes() {
    }

    static void register(ApiStubServer server) {
        server.route("GET", "/api/data/hotFootballEvents", true, call -> hotEvents());
        server.route("GET", "/api/data/FootballEvents", true, call -> eventTree());
        server.route("GET", "/api/data/score", true, DataRoutes::score);
        server.route("GET", "/api/data/rank", true, DataRoutes::rank);
        server.route("GET", "/api/data/teams", true, DataRoutes::teams);
        server.route("GET", "/api/data/players", true, DataRoutes::players);
    }

    private static JsonObject load() {
        try (InputStream in = DataRoutes.class.getResourceAsStream("data-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- the football library

    private static JsonArray hotEvents() {
        JsonArray events = new JsonArray();
        for (JsonObject league : leagues()) {
            if (league.get("ball_type").getAsInt() == 1 && league.has("hot") && league.get("hot").getAsBoolean()) {
                events.add(event(league));
            }
        }
        return events;
    }

    /** One tab per area: its countries with their leagues, or its leagues when they have no country. */
    private static JsonArray eventTree() {
        Map<String, JsonObject> areas = new LinkedHashMap<>();
        for (JsonObject league : leagues()) {
            if (league.get("ball_type").getAsInt() != 1) continue;
            String areaName = league.get("area").getAsString();
            JsonObject area = areas.computeIfAbsent(areaName, name -> {
                JsonObject tab = new JsonObject();
                tab.addProperty("name", name);
                return tab;
            });
            if (!league.has("country")) {
                listOf(area, "events").add(event(league));
                continue;
            }
            String countryName = league.get("country").getAsString();
            JsonArray countries = listOf(area, "countries");
            JsonObject country = null;
            for (JsonElement each : countries) {
                if (each.getAsJsonObject().get("name").getAsString().equals(countryName)) country = each.getAsJsonObject();
            }
            if (country == null) {
                country = new JsonObject();
                country.addProperty("name", countryName);
                country.addProperty("logo", logo("country", countryName));
                countries.add(country);
            }
            listOf(country, "events").add(event(league));
        }
        JsonArray tabs = new JsonArray();
        areas.values().forEach(tabs::add);
        return tabs;
    }

    private static JsonObject event(JsonObject league) {
        JsonObject event = new JsonObject();
        event.addProperty("id", league.get("id").getAsInt());
        event.addProperty("type", "cup".equals(league.get("format").getAsString()) ? 2 : 1);
        event.addProperty("name", league.get("name").getAsString());
        event.addProperty("name_zh", league.get("name").getAsString());
        event.addProperty("short_name_zh", league.get("short_name").getAsString());
        event.addProperty("logo", logo("league", league.get("name").getAsString()));
        return event;
    }

    // ---- standings

    /** Football: a league table (type 1) or the stages of a cup (type 2), groups and knockout rounds. */
    private static JsonObject score(ApiCall call) throws ApiError {
        JsonObject league = league(call);
        JsonObject season = season(league, call);
        JsonObject answer = new JsonObject();
        boolean table = "table".equals(league.get("format").getAsString());
        answer.addProperty("type", table ? 1 : 2);
        answer.add("seasons", seasons(league, season));
        JsonArray score = new JsonArray();
        if (season != null && table) {
            List<Standing> standings = standings(league, results(season));
            for (int i = 0; i < standings.size(); i++) {
                JsonObject row = standings.get(i).row(i + 1);
                addGrade(row, i + 1, standings.size(), league);
                score.add(row);
            }
        } else if (season != null) {
            for (JsonElement each : season.getAsJsonArray("rounds")) {
                JsonObject round = each.getAsJsonObject();
                JsonObject stage = new JsonObject();
                stage.addProperty("name", round.get("name").getAsString());
                if (isGroupRound(round)) {
                    stage.addProperty("mode", 1);
                    stage.addProperty("mode_type", 0);
                    stage.add("list", groupRows(league, round));
                } else {
                    int legs = round.has("legs") ? round.get("legs").getAsInt() : 1;
                    stage.addProperty("mode", 2);
                    stage.addProperty("mode_type", legs > 1 ? 1 : 0);
                    stage.add("list", knockoutRows(league, round, legs));
                }
                score.add(stage);
            }
        }
        answer.add("score", score);
        return answer;
    }

    /** Basketball: NBA conferences, a CBA table, or the stages of a cup (mode 1 groups, mode 2 knockout). */
    private static JsonObject rank(ApiCall call) throws ApiError {
        JsonObject league = league(call);
        JsonObject season = season(league, call);
        JsonObject answer = new JsonObject();
        String format = league.get("format").getAsString();
        answer.addProperty("type", "conference".equals(format) ? 1 : "table".equals(format) ? 2 : 3);
        answer.add("seasons", seasons(league, season));
        if (season == null) {
            return answer;
        }
        List<Standing> standings = standings(league, results(season));
        if ("conference".equals(format)) {
            JsonObject rank = new JsonObject();
            for (JsonElement each : league.getAsJsonArray("conferences")) {
                JsonObject conference = each.getAsJsonObject();
                List<Standing> rows = new ArrayList<>();
                for (Standing standing : standings) {
                    if (contains(conference.getAsJsonArray("teams"), standing.team)) rows.add(standing);
                }
                JsonArray lists = new JsonArray();
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).basketballRow(i + 1);
                    Standing leader = rows.get(0);
                    double behind = ((leader.won - rows.get(i).won) + (rows.get(i).lost - leader.lost)) / 2.0;
                    row.addProperty("game_back", i == 0 ? "-" : String.format(Locale.US, "%.1f", behind));
                    lists.add(row);
                }
                JsonObject area = new JsonObject();
                area.addProperty("name", conference.get("name").getAsString());
                area.add("lists", lists);
                rank.add(conference.get("key").getAsString(), area);
            }
            answer.add("rank", rank);
        } else if ("table".equals(format)) {
            JsonArray rank = new JsonArray();
            for (int i = 0; i < standings.size(); i++) {
                rank.add(standings.get(i).basketballRow(i + 1));
            }
            answer.add("rank", rank);
        } else {
            JsonArray rank = new JsonArray();
            for (JsonElement each : season.getAsJsonArray("rounds")) {
                JsonObject round = each.getAsJsonObject();
                JsonObject stage = new JsonObject();
                stage.addProperty("name", round.get("name").getAsString());
                stage.addProperty("mode", isGroupRound(round) ? 1 : 2);
                stage.add("list", isGroupRound(round) ? groupRows(league, round) : knockoutRows(league, round, 1));
                rank.add(stage);
            }
            answer.add("rank", rank);
        }
        return answer;
    }

    private static boolean isGroupRound(JsonObject round) {
        JsonArray results = round.getAsJsonArray("results");
        return results.size() > 0 && results.get(0).getAsJsonObject().has("group");
    }

    /** Each group's table, its rows marked with the group's name. */
    private static JsonArray groupRows(JsonObject league, JsonObject round) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonElement each : round.getAsJsonArray("results")) {
            JsonObject result = each.getAsJsonObject();
            groups.computeIfAbsent(result.get("group").getAsString(), g -> new ArrayList<>()).add(result);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            List<Standing> standings = standings(league, group.getValue());
            for (int i = 0; i < standings.size(); i++) {
                JsonObject row = league.get("ball_type").getAsInt() == 1
                        ? standings.get(i).row(i + 1) : standings.get(i).basketballRow(i + 1);
                row.addProperty("group", group.getKey());
                rows.add(row);
            }
        }
        return rows;
    }

    /** A knockout round's fixtures; in a two-legged round each tie's aggregate row (total 1) comes before its legs. */
    private static JsonArray knockoutRows(JsonObject league, JsonObject round, int legs) {
        List<JsonObject> results = new ArrayList<>();
        round.getAsJsonArray("results").forEach(each -> results.add(each.getAsJsonObject()));
        JsonArray rows = new JsonArray();
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject first : results) {
            if (done.contains(first)) continue;
            List<JsonObject> tie = new ArrayList<>();
            for (JsonObject result : results) {
                if (legs > 1 && sameTie(first, result) || result == first) tie.add(result);
            }
            done.addAll(tie);
            if (legs > 1) {
                int home = 0, away = 0;
                boolean finished = true;
                for (JsonObject leg : tie) {
                    int[] goals = goals(leg);
                    if (goals == null) {
                        finished = false;
                        continue;
                    }
                    boolean sameSide = leg.get("home").getAsString().equals(first.get("home").getAsString());
                    home += sameSide ? goals[0] : goals[1];
                    away += sameSide ? goals[1] : goals[0];
                }
                finished &= tie.size() == legs;
                JsonObject aggregate = fixture(league, first.get("home").getAsString(), first.get("away").getAsString(),
                        finished ? new int[]{home, away} : null, first.get("time").getAsString());
                aggregate.addProperty("total", 1);
                rows.add(aggregate);
            }
            for (JsonObject leg : tie) {
                JsonObject row = fixture(league, leg.get("home").getAsString(), leg.get("away").getAsString(), goals(leg),
                        leg.get("time").getAsString());
                row.addProperty("total", 0);
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean sameTie(JsonObject a, JsonObject b) {
        return a.get("home").getAsString().equals(b.get("away").getAsString())
                && a.get("away").getAsString().equals(b.get("home").getAsString());
    }

    private static JsonObject fixture(JsonObject league, String home, String away, int[] goals, String time) {
        JsonObject status = DATA.getAsJsonObject("statuses").getAsJsonObject(league.get("ball_type").getAsString());
        JsonObject row = new JsonObject();
        row.add("home", side(home, goals == null ? null : goals[0]));
        row.add("away", side(away, goals == null ? null : goals[1]));
        row.addProperty("match_status", status.get(goals == null ? "notStarted" : "finished").getAsInt());
        row.addProperty("match_time", seconds(time));
        return row;
    }

    private static JsonObject side(String team, Integer score) {
        JsonObject side = new JsonObject();
        side.addProperty("name", team);
        side.addProperty("logo", logo("team", team));
        side.addProperty("score", score == null ? "" : String.valueOf(score));
        return side;
    }

    private static void addGrade(JsonObject row, int position, int size, JsonObject league) {
        JsonArray grades = league.has("grades") ? league.getAsJsonArray("grades") : new JsonArray();
        for (int i = 0; i < grades.size(); i++) {
            JsonObject grade = grades.get(i).getAsJsonObject();
            int from = grade.get("from").getAsInt(), to = grade.get("to").getAsInt();
            if (position >= (from < 0 ? size + 1 + from : from) && position <= (to < 0 ? size + 1 + to : to)) {
                row.addProperty("grade", i + 1);
                row.addProperty("grade_name", grade.get("name").getAsString());
                row.addProperty("grade_color", grade.get("color").getAsString());
                return;
            }
        }
        row.addProperty("grade", 0);
    }

    // ---- statistics

    private static JsonObject teams(ApiCall call) throws ApiError {
        JsonObject league = league(call);
        JsonObject season = season(league, call);
        int ballType = league.get("ball_type").getAsInt();
        JsonArray keys = DATA.getAsJsonObject("teamSorts").getAsJsonArray(String.valueOf(ballType));
        JsonObject key = sortKey(keys, call);
        JsonObject answer = new JsonObject();
        boolean table = "table".equals(league.get("format").getAsString());
        answer.addProperty("type", ballType == 1 && table ? 1 : 2);
        answer.add("seasons", seasons(league, season));
        answer.add("sort_field", keys);
        List<Standing> standings = season == null ? new ArrayList<>() : standings(league, results(season));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < standings.size(); i++) {
            Standing team = standings.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("name", team.team);
            row.addProperty("logo", logo("team", team.team));
            row.addProperty("team_won", team.won);
            row.addProperty("team_draw", team.drawn);
            row.addProperty("team_lose", team.lost);
            row.addProperty("team_position", i + 1);
            row.addProperty("detail", team.won + "W " + team.lost + "L");
            row.addProperty("stat", team.stat(key.get("stat").getAsString()));
            rows.add(row);
        }
        answer.add("list", ranked(rows, key));
        return answer;
    }

    private static JsonObject players(ApiCall call) throws ApiError {
        JsonObject league = league(call);
        JsonObject season = season(league, call);
        int ballType = league.get("ball_type").getAsInt();
        JsonArray keys = DATA.getAsJsonObject("playerSorts").getAsJsonArray(String.valueOf(ballType));
        JsonObject key = sortKey(keys, call);
        String stat = key.get("stat").getAsString();
        JsonObject answer = new JsonObject();
        answer.add("seasons", seasons(league, season));
        answer.add("sort_field", keys);
        List<JsonObject> rows = new ArrayList<>();
        if (season != null) {
            for (JsonElement each : season.getAsJsonArray("players")) {
                JsonObject player = each.getAsJsonObject();
                if (player.get(stat).getAsDouble() <= 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("name", player.get("name").getAsString());
                row.addProperty("logo", logo("player", player.get("name").getAsString()));
                row.addProperty("team", player.get("team").getAsString());
                row.addProperty("player_goal", Math.round(player.get(ballType == 1 ? "goals" : "points").getAsDouble()));
                row.addProperty("player_assists", Math.round(player.get("assists").getAsDouble()));
                row.addProperty("player_penalty", player.has("penalties") ? player.get("penalties").getAsInt() : 0);
                row.addProperty("player_rebound", player.has("rebounds") ? Math.round(player.get("rebounds").getAsDouble()) : 0);
                row.addProperty("stat", player.get(stat).getAsDouble());
                rows.add(row);
            }
        }
        answer.add("list", ranked(rows, key));
        return answer;
    }

    private static JsonObject sortKey(JsonArray keys, ApiCall call) {
        int id = intParam(call, "sort_id");
        for (JsonElement key : keys) {
            if (key.getAsJsonObject().get("id").getAsInt() == id) return key.getAsJsonObject();
        }
        return keys.get(0).getAsJsonObject();
    }

    /** The rows sorted by their "stat" in the key's order, numbered, with the stat shown as "value". */
    private static JsonArray ranked(List<JsonObject> rows, JsonObject key) {
        Comparator<JsonObject> byStat = Comparator.comparingDouble(row -> row.get("stat").getAsDouble());
        rows.sort("asc".equals(key.get("order").getAsString()) ? byStat : byStat.reversed());
        int decimals = key.has("decimals") ? key.get("decimals").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            double stat = row.remove("stat").getAsDouble();
            row.addProperty("position", String.valueOf(i + 1));
            row.addProperty("value", String.format(Locale.US, "%." + decimals + "f", stat));
            list.add(row);
        }
        return list;
    }

    // ---- leagues, seasons, results

    private static List<JsonObject> leagues() {
        List<JsonObject> leagues = new ArrayList<>();
        DATA.getAsJsonArray("leagues").forEach(each -> leagues.add(each.getAsJsonObject()));
        return leagues;
    }

    private static JsonObject league(ApiCall call) throws ApiError {
        int tag = intParam(call, "tag");
        int event = intParam(call, "event_id");
        int ballType = intParam(call, "ball_type");
        for (JsonObject league : leagues()) {
            boolean named = tag != 0 ? league.has("tag") && league.get("tag").getAsInt() == tag : league.get("id").getAsInt() == event;
            if (named && league.get("ball_type").getAsInt() == ballType) return league;
        }
        throw ApiError.of(404, "No such league");
    }

    /** The asked season of the league, else its current one; null when it has none. */
    private static JsonObject season(JsonObject league, ApiCall call) {
        int id = intParam(call, "season_id");
        JsonObject chosen = null;
        for (JsonElement each : league.getAsJsonArray("seasons")) {
            JsonObject season = each.getAsJsonObject();
            if (season.get("id").getAsInt() == id) return season;
            if (chosen == null || season.has("current") && season.get("current").getAsBoolean()) chosen = season;
        }
        return chosen;
    }

    private static JsonArray seasons(JsonObject league, JsonObject chosen) {
        JsonArray seasons = new JsonArray();
        for (JsonElement each : league.getAsJsonArray("seasons")) {
            JsonObject season = new JsonObject();
            season.addProperty("id", each.getAsJsonObject().get("id").getAsInt());
            season.addProperty("year", each.getAsJsonObject().get("year").getAsString());
            season.addProperty("selected", each == chosen ? 1 : 0);
            seasons.add(season);
        }
        return seasons;
    }

    /** The results of every round of the season. */
    private static List<JsonObject> results(JsonObject season) {
        List<JsonObject> results = new ArrayList<>();
        for (JsonElement each : season.getAsJsonArray("rounds")) {
            each.getAsJsonObject().getAsJsonArray("results").forEach(result -> results.add(result.getAsJsonObject()));
        }
        return results;
    }

    /** The played results as a table: football by points, goal difference and goals; basketball by win rate and wins; then by name. */
    private static List<Standing> standings(JsonObject league, List<JsonObject> results) {
        JsonObject points = DATA.getAsJsonObject("statuses").getAsJsonObject(league.get("ball_type").getAsString());
        Map<String, Standing> table = new LinkedHashMap<>();
        for (JsonObject result : results) {
            int[] goals = goals(result);
            if (goals == null) continue;
            Standing home = table.computeIfAbsent(result.get("home").getAsString(), Standing::new);
            Standing away = table.computeIfAbsent(result.get("away").getAsString(), Standing::new);
            home.add(goals[0], goals[1], points);
            away.add(goals[1], goals[0], points);
        }
        List<Standing> list = new ArrayList<>(table.values());
        Comparator<Standing> football = Comparator.comparingInt((Standing s) -> -s.points)
                .thenComparingInt(s -> s.conceded - s.goals)
                .thenComparingInt(s -> -s.goals);
        Comparator<Standing> basketball = Comparator.comparingDouble((Standing s) -> -(double) s.won / s.played)
                .thenComparingInt(s -> -s.won);
        list.sort((league.get("ball_type").getAsInt() == 1 ? football : basketball).thenComparing(s -> s.team));
        return list;
    }

    /** {home, away} goals of a played result, null when it is not played. */
    private static int[] goals(JsonObject result) {
        if (!result.has("score")) return null;
        String[] score = result.get("score").getAsString().split("-");
        return new int[]{Integer.parseInt(score[0].trim()), Integer.parseInt(score[1].trim())};
    }

    private static final class Standing {
        final String team;
        int played, won, drawn, lost, goals, conceded, cleanSheets, points;

        Standing(String team) {
            this.team = team;
        }

        void add(int scored, int against, JsonObject points) {
            played++;
            goals += scored;
            conceded += against;
            if (against == 0) cleanSheets++;
            String outcome = scored > against ? "win" : scored == against ? "draw" : "loss";
            if (scored > against) won++;
            else if (scored == against) drawn++;
            else lost++;
            this.points += points.get(outcome).getAsInt();
        }

        double stat(String name) {
            switch (name) {
                case "goals": return goals;
                case "conceded": return conceded;
                case "won": return won;
                case "clean_sheets": return cleanSheets;
                case "goals_per_game": return played == 0 ? 0 : (double) goals / played;
                case "conceded_per_game": return played == 0 ? 0 : (double) conceded / played;
                default: throw new IllegalArgumentException("No such statistic: " + name);
            }
        }

        /** A football standings row. */
        JsonObject row(int position) {
            JsonObject row = new JsonObject();
            row.addProperty("position", position);
            row.addProperty("name", team);
            row.addProperty("logo", logo("team", team));
            row.addProperty("matched", played);
            row.addProperty("won", won);
            row.addProperty("draw", drawn);
            row.addProperty("lose", lost);
            row.addProperty("goal", goals);
            row.addProperty("fumble", conceded);
            row.addProperty("score", points);
            return row;
        }

        /** A basketball standings row. */
        JsonObject basketballRow(int position) {
            JsonObject row = new JsonObject();
            row.addProperty("position", position);
            row.addProperty("name", team);
            row.addProperty("logo", logo("team", team));
            row.addProperty("won", won);
            row.addProperty("lose", lost);
            row.addProperty("wonrate", String.format(Locale.US, "%.3f", played == 0 ? 0 : (double) won / played));
            row.addProperty("score", points);
            return row;
        }
    }

    // ---- helpers

    private static int intParam(ApiCall call, String name) {
        String value = call.params.get(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static boolean contains(JsonArray names, String name) {
        for (JsonElement each : names) {
            if (each.getAsString().equals(name)) return true;
        }
        return false;
    }

    private static JsonArray listOf(JsonObject object, String name) {
        if (!object.has(name)) object.add(name, new JsonArray());
        return object.getAsJsonArray(name);
    }

    private static String logo(String kind, String name) {
        return "http://127.0.0.1/logo/" + kind + "/" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + ".png";
    }

    private static long seconds(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad time in data-data.json: " + time, e);
        }
    }
}
