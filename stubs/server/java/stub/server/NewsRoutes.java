// Stand-in for the app's back end: news categories, lists, details, likes, comments and replies, seeded from news-data.json.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class NewsRoutes {
    private final JsonObject data;
    private int nextCommentId;

    private NewsRoutes(JsonObject data) {
        this.data = data;
        for (JsonElement comment : data.getAsJsonArray("comments")) {
            nextCommentId = Math.max(nextCommentId, Integer.parseInt(text(comment, "id")));
        }
    }

    static void register(ApiStubServer server) {
        NewsRoutes news = new NewsRoutes(load());
        server.route("GET", "/api/news/category", true, call -> news.categories());
        server.route("GET", "/api/news", true, news::list);
        server.route("GET", "/api/ads/flow", true, call -> news.ads("flowAds", call.params.get("news_channel_id")));
        server.route("GET", "/api/news/hotNewAds", true, call -> news.ads("hotAds", null));
        server.route("GET", "/api/live/newsMatchList", true, news::matches);
        server.route("GET", "/api/live/newsJingcai", true, call -> news.lottery());
        server.route("GET", "/api/news/detail", true, news::detail);
        server.route("POST", "/api/news/newslike", true, news::likeNews);
        server.route("GET", "/api/news/share", true, news::share);
        server.route("GET", "/api/news/commentlist", true, news::comments);
        server.route("GET", "/api/news/CommentDetail", true, news::commentDetail);
        server.route("POST", "/api/news/commentlike", true, news::likeComment);
        server.route("POST", "/api/news/PostComment", true, news::postComment);
    }

    private static JsonObject load() {
        try (InputStream in = NewsRoutes.class.getResourceAsStream("news-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonArray categories() {
        List<JsonElement> list = select("categories", c -> true);
        list.sort(Comparator.comparingInt(c -> Integer.parseInt(text(c, "sort"))));
        JsonArray categories = new JsonArray();
        list.forEach(categories::add);
        return categories;
    }

    /** Channel "0" is the hot list; pinned items first, then the newest. */
    private synchronized JsonArray list(ApiCall call) throws ApiError {
        String channel = call.require("channel_id");
        List<JsonElement> list = select("news", n -> "0".equals(channel)
                ? n.getAsJsonObject().get("hot").getAsBoolean() : channel.equals(text(n, "channel_id")));
        list.sort(Comparator.comparingInt((JsonElement n) -> -n.getAsJsonObject().get("top").getAsInt())
                .thenComparingLong(n -> -n.getAsJsonObject().get("publish_date").getAsLong()));
        JsonArray page = new JsonArray();
        for (JsonElement item : page(list, call)) {
            page.add(newsItem(item.getAsJsonObject(), call));
        }
        return page;
    }

    private JsonArray ads(String key, String channel) {
        JsonArray ads = new JsonArray();
        for (JsonElement ad : select(key, a -> channel == null || has(a, "channels", channel))) {
            JsonObject copy = ad.getAsJsonObject().deepCopy();
            copy.remove("channels");
            ads.add(copy);
        }
        return ads;
    }

    /** hot=1 gives the hot matches of every channel, else the matches of the channel. */
    private JsonArray matches(ApiCall call) throws ApiError {
        String channel = call.require("channel_id");
        boolean hot = "1".equals(call.params.get("hot"));
        return matchList(m -> hot ? m.getAsJsonObject().get("hot").getAsBoolean() : has(m, "channels", channel));
    }

    private JsonObject lottery() {
        JsonObject lottery = new JsonObject();
        lottery.add("ads", ads("lotteryAds", null));
        lottery.add("match_list", matchList(m -> m.getAsJsonObject().get("lottery").getAsBoolean()));
        return lottery;
    }

    private synchronized JsonObject detail(ApiCall call) throws ApiError {
        JsonObject item = news(call.require("news_id"));
        JsonObject detail = new JsonObject();
        detail.add("detail", newsItem(item, call));
        JsonArray likers = new JsonArray();
        for (JsonElement user : likes("newsLikes", text(item, "id"))) {
            likers.add(user(user.getAsString()));
        }
        detail.add("likeLists", likers);
        JsonArray suggestion = new JsonArray();
        for (JsonElement other : select("news", n -> !n.equals(item)
                && text(n, "channel_id").equals(text(item, "channel_id")) && text(n, "type").equals(text(item, "type")))) {
            if (suggestion.size() < 3) {
                suggestion.add(newsItem(other.getAsJsonObject(), call));
            }
        }
        detail.add("suggestion", suggestion);
        return detail;
    }

    private synchronized Object likeNews(ApiCall call) throws ApiError {
        String user = signedIn(call);
        String id = text(news(call.require("news_id")), "id");
        if (!data.getAsJsonObject("newsLikes").has(id)) {
            data.getAsJsonObject("newsLikes").add(id, new JsonArray());
        }
        return like(likes("newsLikes", id), user);
    }

    private JsonObject share(ApiCall call) throws ApiError {
        JsonObject item = news(call.require("new_id"));
        JsonObject share = new JsonObject();
        share.addProperty("title", text(item, "title"));
        share.addProperty("content", text(item, "editor") + " · " + text(item, "time"));
        share.addProperty("img", item.has("img") ? text(item, "img") : "");
        share.addProperty("url", String.format(data.get("shareUrl").getAsString(), text(item, "id")));
        return share;
    }

    /** One page of a news item's comments, newest first, each with its replies; total counts replies too. */
    private synchronized JsonObject comments(ApiCall call) throws ApiError {
        String newsId = text(news(call.require("news_id")), "id");
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(select("comments", c -> newsId.equals(text(c, "news_id"))).size()));
        JsonArray page = new JsonArray();
        for (JsonElement comment : page(newestFirst(c -> newsId.equals(text(c, "news_id")) && "0".equals(text(c, "comment_id"))), call)) {
            JsonObject item = comment(comment.getAsJsonObject(), call);
            JsonArray replies = new JsonArray();
            for (JsonElement reply : newestFirst(c -> text(comment, "id").equals(text(c, "comment_id")))) {
                JsonObject replyItem = new JsonObject();
                replyItem.addProperty("content", text(reply, "content"));
                replyItem.add("user", user(text(reply, "user")));
                replies.add(replyItem);
            }
            item.add("replies", replies);
            page.add(item);
        }
        result.add("data", page);
        return result;
    }

    /** A comment with one page of its thread, newest first. */
    private synchronized JsonObject commentDetail(ApiCall call) throws ApiError {
        JsonObject comment = comment(call.require("comment_id"));
        String id = text(comment, "id");
        JsonObject result = comment(comment, call);
        JsonArray replies = new JsonArray();
        for (JsonElement reply : page(newestFirst(c -> id.equals(text(c, "comment_id"))), call)) {
            JsonObject item = comment(reply.getAsJsonObject(), call);
            String replyTo = text(reply, "reply_id");
            item.addProperty("isMainReply", id.equals(replyTo));
            if (!id.equals(replyTo)) {
                item.add("replyUser", user(text(comment(replyTo), "user")));
            }
            replies.add(item);
        }
        result.add("replies", replies);
        return result;
    }

    private synchronized Object likeComment(ApiCall call) throws ApiError {
        String user = signedIn(call);
        return like(comment(call.require("comment_id")).getAsJsonArray("likes"), user);
    }

    /** comment_id "0" comments on the news item; otherwise a reply in that thread to reply_id. */
    private synchronized JsonObject postComment(ApiCall call) throws ApiError {
        String user = signedIn(call);
        String content = call.require("content");
        String newsId = text(news(call.require("entity_id")), "id");
        String thread = call.params.getOrDefault("comment_id", "0");
        String replyTo = "0";
        if (!"0".equals(thread)) {
            JsonObject parent = comment(thread);
            if (!newsId.equals(text(parent, "news_id")) || !"0".equals(text(parent, "comment_id"))) {
                throw ApiError.of(400, "Not a comment of this news item: " + thread);
            }
            replyTo = call.params.getOrDefault("reply_id", thread);
            if (!thread.equals(text(comment(replyTo), "comment_id")) && !thread.equals(replyTo)) {
                throw ApiError.of(400, "Not in this thread: " + replyTo);
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(++nextCommentId));
        comment.addProperty("news_id", newsId);
        comment.addProperty("comment_id", thread);
        comment.addProperty("reply_id", replyTo);
        comment.addProperty("user", user);
        comment.addProperty("content", content);
        comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        comment.add("imgList", new JsonArray());
        comment.add("likes", new JsonArray());
        data.getAsJsonArray("comments").add(comment);
        JsonObject posted = new JsonObject();
        posted.addProperty("id", text(comment, "id"));
        return posted;
    }

    /** A list item or detail as the app reads it: counts and the caller's like from the state. */
    private JsonObject newsItem(JsonObject item, ApiCall call) {
        String id = text(item, "id");
        JsonObject out = item.deepCopy();
        out.remove("hot");
        out.addProperty("content", String.format(data.get("pageUrl").getAsString(), id));
        JsonArray likes = likes("newsLikes", id);
        out.addProperty("like_num", likes.size());
        out.addProperty("user_is_like", likedBy(likes, call));
        out.addProperty("dis_num", select("comments", c -> id.equals(text(c, "news_id"))).size());
        JsonElement hot = null;
        for (JsonElement comment : newestFirst(c -> id.equals(text(c, "news_id")) && "0".equals(text(c, "comment_id")))) {
            if (hot == null || comment.getAsJsonObject().getAsJsonArray("likes").size() > hot.getAsJsonObject().getAsJsonArray("likes").size()) {
                hot = comment;
            }
        }
        if (hot != null) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", text(hot, "id"));
            comment.addProperty("content", text(hot, "content"));
            comment.addProperty("like", hot.getAsJsonObject().getAsJsonArray("likes").size());
            comment.addProperty("userIsLike", likedBy(hot.getAsJsonObject().getAsJsonArray("likes"), call));
            comment.add("user", user(text(hot, "user")));
            out.add("comment", comment);
        }
        return out;
    }

    private JsonObject comment(JsonObject comment, ApiCall call) {
        String id = text(comment, "id");
        JsonArray likes = comment.getAsJsonArray("likes");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("type", 1);
        out.addProperty("content", text(comment, "content"));
        out.addProperty("time", text(comment, "time"));
        out.addProperty("like", String.valueOf(likes.size()));
        out.addProperty("userIsLike", likedBy(likes, call));
        out.addProperty("commentsNum", select("comments", c -> id.equals(text(c, "comment_id"))).size());
        out.add("imgList", comment.getAsJsonArray("imgList").deepCopy());
        out.add("user", user(text(comment, "user")));
        return out;
    }

    private Object like(JsonArray likes, String user) throws ApiError {
        for (JsonElement liker : likes) {
            if (liker.getAsString().equals(user)) {
                throw ApiError.of(400, "Already liked");
            }
        }
        likes.add(user);
        return null;
    }

    private static String signedIn(ApiCall call) throws ApiError {
        String user = call.state.userOf(call.token);
        if (user == null) {
            throw ApiError.of(403, "Please log in first");
        }
        return user;
    }

    private static int likedBy(JsonArray likes, ApiCall call) {
        String user = call.state.userOf(call.token);
        for (JsonElement liker : likes) {
            if (liker.getAsString().equals(user)) {
                return 1;
            }
        }
        return 0;
    }

    private JsonObject user(String id) {
        JsonObject users = data.getAsJsonObject("users");
        if (users.has(id)) {
            return users.getAsJsonObject(id).deepCopy();
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("nickname", "User " + id);
        user.addProperty("avatar", "");
        return user;
    }

    private JsonObject news(String id) throws ApiError {
        for (JsonElement item : data.getAsJsonArray("news")) {
            if (id.equals(text(item, "id"))) {
                return item.getAsJsonObject();
            }
        }
        throw ApiError.of(404, "No such news: " + id);
    }

    private JsonObject comment(String id) throws ApiError {
        for (JsonElement comment : data.getAsJsonArray("comments")) {
            if (id.equals(text(comment, "id"))) {
                return comment.getAsJsonObject();
            }
        }
        throw ApiError.of(404, "No such comment: " + id);
    }

    private JsonArray likes(String key, String id) {
        JsonObject likes = data.getAsJsonObject(key);
        return likes.has(id) ? likes.getAsJsonArray(id) : new JsonArray();
    }

    private JsonArray matchList(Predicate<JsonElement> filter) {
        List<JsonElement> list = select("matches", filter);
        list.sort(Comparator.comparingLong(m -> m.getAsJsonObject().get("matchTime").getAsLong()));
        JsonArray matches = new JsonArray();
        for (JsonElement match : list) {
            JsonObject copy = match.getAsJsonObject().deepCopy();
            copy.remove("hot");
            copy.remove("channels");
            copy.remove("lottery");
            matches.add(copy);
        }
        return matches;
    }

    private List<JsonElement> newestFirst(Predicate<JsonElement> filter) {
        List<JsonElement> list = select("comments", filter);
        list.sort(Comparator.comparingInt(c -> -Integer.parseInt(text(c, "id"))));
        return list;
    }

    /** The request's page (from 1) of the list; past the end it is empty. */
    private List<JsonElement> page(List<JsonElement> list, ApiCall call) throws ApiError {
        int page;
        try {
            page = Integer.parseInt(call.params.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            throw ApiError.of(400, "Bad page: " + call.params.get("page"));
        }
        int size = data.get("pageSize").getAsInt();
        int from = Math.max(page - 1, 0) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + size, list.size()));
    }

    private List<JsonElement> select(String key, Predicate<JsonElement> filter) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(key)) {
            if (filter.test(element)) {
                list.add(element);
            }
        }
        return list;
    }

    private static boolean has(JsonElement object, String key, String value) {
        for (JsonElement element : object.getAsJsonObject().getAsJsonArray(key)) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }
}
