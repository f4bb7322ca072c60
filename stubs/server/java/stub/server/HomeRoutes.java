// Stand-in for the app's back end: the Home tab's match lists, the calendar, the league filter and follows.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Lists hold matches and programmes in kick-off order and are paged by a cursor, the "frame" of a
 * row (kick-off and id): way 0 gives the page after it, way 1 the page before it; without a
 * cursor the page starts (or, for way 1, ends) at the start of the asked day, today by default.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(ApiStubServer server) {
        server.route("POST", "/api/live/sports", true, call -> {
            MatchRoutes.Store store = MatchRoutes.store(call.state);
            Filter filter = new Filter(store, call, true);
            return page(store, filter.rows(true), call, day(store, call.params.get("date")));
        });
        server.route("GET", "/api/lottery/foot", true, call -> {
            MatchRoutes.Store store = MatchRoutes.store(call.state);
            Filter filter = new Filter(store, call, false);
            filter.lottery = MatchRoutes.intOf(call, "type");
            return page(store, filter.rows(false), call, day(store, null));
        });
        server.route("POST", "/api/user/newCare", true, call -> {
            MatchRoutes.Store store = MatchRoutes.store(call.state);
            String user = call.state.userOf(call.token);
            if (user == null) {
                throw ApiError.of(401, "Log in to follow matches");
            }
            int type = MatchRoutes.intOf(call, "type");
            if (type != 0 && type != 1) {
                throw ApiError.of(400, "type must be 0 or 1");
            }
            JsonObject match = store.match(call);
            store.follow(user, match.get("mid").getAsInt(), type == 1);
            return null;
        });
        server.route("POST", "/api/live/calendarMatch", true, call -> {
            MatchRoutes.Store store = MatchRoutes.store(call.state);
            String date = call.require("date");
            YearMonth month;
            try {
                month = YearMonth.parse(date.length() > 7 ? date.substring(0, 7) : date);
            } catch (DateTimeParseException e) {
                throw ApiError.of(400, "Bad date: " + date);
            }
            Map<LocalDate, Integer> counts = new TreeMap<>();
            for (JsonObject row : new Filter(store, call, true).rows(false)) {
                counts.merge(dayOf(row.get("matchTime").getAsLong()), 1, Integer::sum);
            }
            JsonArray days = new JsonArray();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                JsonObject day = new JsonObject();
                day.addProperty("match_month", month.atDay(d).toString());
                day.addProperty("num", counts.getOrDefault(month.atDay(d), 0));
                days.add(day);
            }
            return days;
        });
        server.route("GET", "/api/live/events", true, call -> events(MatchRoutes.store(call.state), call));
    }

    /** The matches a list request asks for, by ball type, tag, hot flag, chosen leagues and lottery. */
    static final class Filter {
        final MatchRoutes.Store store;
        final String user;
        int type;
        int tag;
        boolean hot;
        Set<Integer> leagues;
        /** 0: no lottery filter for sports; for the lottery list 0 all, 1 Jingcai, 2 Beidan. */
        int lottery = -1;
        /** The tags of the initialize answer. */
        final JsonArray tags;

        Filter(MatchRoutes.Store store, ApiCall call, boolean sports) throws ApiError {
            this.store = store;
            this.user = call.state.userOf(call.token);
            this.tags = call.state.data.getAsJsonObject("initialize").getAsJsonArray("tags");
            if (sports) {
                type = MatchRoutes.intOf(call, "type");
                tag = MatchRoutes.intOf(call, "tag");
                hot = MatchRoutes.intOf(call, "hot") == 1;
            } else {
                type = 1;
            }
            String eids = call.params.get("eids");
            if (eids != null && !eids.isEmpty() && !"0".equals(eids)) {
                leagues = new HashSet<>();
                for (String id : eids.split(",")) {
                    try {
                        leagues.add(Integer.parseInt(id.trim()));
                    } catch (NumberFormatException e) {
                        throw ApiError.of(400, "Bad league id: " + id);
                    }
                }
            }
        }

        boolean accepts(JsonObject league) {
            int id = league.get("id").getAsInt();
            if (type != 0 && league.get("ballType").getAsInt() != type) {
                return false;
            }
            if (leagues != null) {
                return leagues.contains(id);
            }
            if (isLeague(tag)) {
                return id == tag;
            }
            return !hot || league.get("hot").getAsBoolean();
        }

        /** Whether the tag of the initialize answer names a league (it is neither "all" nor a hot ball type). */
        boolean isLeague(int id) {
            for (JsonElement tag : tags) {
                JsonObject object = tag.getAsJsonObject();
                if (object.get("id").getAsInt() == id) {
                    return !object.get("isAll").getAsBoolean() && !object.get("isHot").getAsBoolean();
                }
            }
            return false;
        }

        boolean inLottery(JsonObject match) {
            if (lottery < 0) {
                return true;
            }
            if (!match.has("lottery")) {
                return false;
            }
            for (JsonElement kind : match.getAsJsonArray("lottery")) {
                if (lottery == 0 || kind.getAsInt() == lottery) {
                    return true;
                }
            }
            return false;
        }

        /** The rows in kick-off order, programmes included when asked. */
        List<JsonObject> rows(boolean programmes) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement m : store.data.getAsJsonArray("matches")) {
                JsonObject match = m.getAsJsonObject();
                if (accepts(store.league(match.get("league").getAsInt())) && inLottery(match)) {
                    rows.add(store.summary(match, user));
                }
            }
            if (programmes) {
                for (JsonElement p : store.data.getAsJsonArray("programmes")) {
                    JsonObject programme = p.getAsJsonObject();
                    if (accepts(store.league(programme.get("league").getAsInt()))) {
                        rows.add(programme(programme));
                    }
                }
            }
            rows.sort((a, b) -> compareFrames(a.get("frame").getAsString(), b.get("frame").getAsString()));
            return rows;
        }

        JsonObject programme(JsonObject source) {
            long start = store.kickoff(source);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"pId", "ballType", "pName", "pNote", "pM3u8", "pDisplay"}) {
                row.add(field, source.get(field));
            }
            row.addProperty("pLogo", "http://127.0.0.1/logos/programme-" + source.get("pId").getAsInt() + ".png");
            row.addProperty("pStartTime", start);
            row.addProperty("pTimestamp", start);
            row.addProperty("matchTime", start);
            row.addProperty("matchTimestamp", start);
            row.addProperty("frame", start + "-" + source.get("pId").getAsInt());
            return row;
        }
    }

    private static LocalDate dayOf(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate day(MatchRoutes.Store store, String date) throws ApiError {
        if (date == null || date.isEmpty()) {
            return dayOf(store.now() / 1000);
        }
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw ApiError.of(400, "Bad date: " + date);
        }
    }

    /** One page of rows next to the request's frame, or from the start of the given day. */
    private static JsonArray page(MatchRoutes.Store store, List<JsonObject> rows, ApiCall call, LocalDate day) throws ApiError {
        String frame = call.params.get("frame");
        boolean earlier = MatchRoutes.intOf(call, "way") == 1;
        String cursor;
        if (frame == null || frame.isEmpty() || "0".equals(frame)) {
            cursor = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + "-";
        } else if (frame.matches("\\d+-\\d+")) {
            cursor = frame;
        } else {
            throw ApiError.of(400, "Bad frame: " + frame);
        }
        int size = store.data.get("pageSize").getAsInt();
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject row : rows) {
            int order = compareFrames(row.get("frame").getAsString(), cursor);
            if (earlier ? order < 0 : order > 0) {
                picked.add(row);
            }
        }
        List<JsonObject> pageRows = earlier ? picked.subList(Math.max(0, picked.size() - size), picked.size())
                : picked.subList(0, Math.min(size, picked.size()));
        JsonArray page = new JsonArray();
        pageRows.forEach(page::add);
        return page;
    }

    /** Frames compare by kick-off, then id; a cursor "t-" (no id) stands before every row at t. */
    private static int compareFrames(String a, String b) {
        String[] x = a.split("-", -1);
        String[] y = b.split("-", -1);
        int byTime = Long.compare(Long.parseLong(x[0]), Long.parseLong(y[0]));
        if (byTime != 0) {
            return byTime;
        }
        long idA = x.length > 1 && !x[1].isEmpty() ? Long.parseLong(x[1]) : -1;
        long idB = y.length > 1 && !y[1].isEmpty() ? Long.parseLong(y[1]) : -1;
        return Long.compare(idA, idB);
    }

    /**
     * The leagues a list may be filtered by, with the matches each has from two days back to three
     * ahead: the hot ones, then the others by the first letter of their name. lottery_type 1 counts
     * every lottery match, 2 the Jingcai and 3 the Beidan ones.
     */
    private static JsonObject events(MatchRoutes.Store store, ApiCall call) throws ApiError {
        int type = MatchRoutes.intOf(call, "type");
        int lottery = MatchRoutes.intOf(call, "lottery_type");
        if (type < 0 || type > 2 || lottery < 0 || lottery > 3) {
            throw ApiError.of(400, "Unknown type or lottery_type");
        }
        LocalDate today = dayOf(store.now() / 1000);
        LocalDate start = today.minusDays(2);
        LocalDate end = today.plusDays(3);
        JsonArray hot = new JsonArray();
        JsonObject normal = new JsonObject();
        for (JsonElement l : store.data.getAsJsonArray("leagues")) {
            JsonObject league = l.getAsJsonObject();
            if ((type != 0 && league.get("ballType").getAsInt() != type) || (lottery != 0 && league.get("ballType").getAsInt() != 1)) {
                continue;
            }
            int num = 0;
            for (JsonElement m : store.data.getAsJsonArray("matches")) {
                JsonObject match = m.getAsJsonObject();
                LocalDate day = dayOf(store.kickoff(match));
                Filter kind = new Filter(store, call, false);
                kind.lottery = lottery - 1;
                boolean listed = lottery == 0 || kind.inLottery(match);
                if (match.get("league").getAsInt() == league.get("id").getAsInt() && listed && !day.isBefore(start) && !day.isAfter(end)) {
                    num++;
                }
            }
            if (lottery != 0 && num == 0) {
                continue;
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("id", league.get("id").getAsInt());
            tag.addProperty("name", league.get("name").getAsString());
            tag.addProperty("num", num);
            if (league.get("hot").getAsBoolean()) {
                hot.add(tag);
            } else {
                String letter = league.get("name").getAsString().substring(0, 1).toLowerCase();
                if (!normal.has(letter)) {
                    normal.add(letter, new JsonArray());
                }
                normal.getAsJsonArray(letter).add(tag);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("startDate", start.toString());
        out.addProperty("endDate", end.toString());
        if (hot.size() > 0) {
            out.add("hot", hot);
        }
        out.add("normal", normal);
        return out;
    }
}
