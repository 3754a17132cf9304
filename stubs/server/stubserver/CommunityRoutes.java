/*
 * The hydd3 app server's community: feeds of posts (pinned, all, elite, newest) paged by a time
 * cursor, the reward posts, and the daily sign-in (once per user and day, 5 coins). The posts are
 * made from community.json: the posts it lists, then "fill" more from its titles and texts.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CommunityRoutes implements StubServer.Routes {

    private static final long MINUTE = 60 * 1000L;

    private final Hydd3Store store;
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> rewardPosts = new ArrayList<>();
    /** "uid day" of every sign-in. */
    private final Set<String> signs = new HashSet<>();

    public CommunityRoutes(Hydd3Store store) {
        this.store = store;
        JsonObject data = StubServer.data("community.json");
        JsonObject plates = data.getAsJsonObject("plates");
        List<String> sids = new ArrayList<>(plates.keySet());
        List<Long> uids = new ArrayList<>(store.users.keySet());
        JsonArray titles = data.getAsJsonArray("titles");
        JsonArray texts = data.getAsJsonArray("texts");
        for (JsonElement listed : data.getAsJsonArray("posts")) {
            posts.add(listed.getAsJsonObject().deepCopy());
        }
        // Past the posts the data lists, "fill" posts are made up by cycling through the users,
        // plates, titles and texts rather than being written by anyone. For example, j = 1 gives
        // an elite post, and j = 3 gives a post with 1 + 3 % 4 = 4 images.
        for (int j = 0; j < data.get("fill").getAsInt(); j++) {
            JsonObject post = new JsonObject();
            post.addProperty("uid", uids.get(j % uids.size()));
            post.addProperty("sid", sids.get(j % sids.size()));
            post.add("title", titles.get(j % titles.size()));
            post.add("absText", texts.get(j % texts.size()));
            post.addProperty("elite", j % 4 == 1);
            post.addProperty("images", j % 3 == 0 ? 1 + j % 4 : 0);
            posts.add(post);
        }
        for (int i = 0; i < posts.size(); i++) {
            JsonObject post = posts.get(i);
            post.add("sName", plates.get(post.get("sid").getAsString()));
            // distinct times: ctime 37 minutes apart, htime 0-4 minutes after it
            dates(post, i, 37, (i * 7) % 5);
        }
        JsonArray rewardTitles = data.getAsJsonArray("rewardTitles");
        for (int i = 0; i < data.get("rewardFill").getAsInt(); i++) {
            JsonObject post = new JsonObject();
            post.addProperty("uid", uids.get((i + 1) % uids.size()));
            post.add("title", rewardTitles.get(i % rewardTitles.size()));
            post.addProperty("rewards", 10 + (i % 5) * 10);
            dates(post, posts.size() + i, 53, i % 3);
            rewardPosts.add(post);
        }
    }

    private void dates(JsonObject post, int i, int minutesApart, int activeAfter) {
        long ctime = store.startTime - (i + 1) * minutesApart * MINUTE;
        post.addProperty("postId", i + 1);
        post.addProperty("ctime", ctime);
        post.addProperty("htime", ctime + activeAfter * MINUTE);
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        if (!Hydd3Store.isApp(request)) {
            return null;
        }
        String sid = request.param("sid");
        switch (request.path) {
            case "/community/top":
                return Hydd3Store.ok(null, page(posts, sid, true, false, "htime", 0, Integer.MAX_VALUE));
            case "/community/list":
                return Hydd3Store.ok(null, page(posts, sid, false, false, "htime", request.longParam("cursor", 0), size(request, "size")));
            case "/community/essence":
                return Hydd3Store.ok(null, page(posts, sid, null, true, "htime", request.longParam("cursor", 0), size(request, "size")));
            case "/community/newest":
                return Hydd3Store.ok(null, page(posts, sid, null, false, "ctime", request.longParam("cursor", 0), size(request, "size")));
            case "/reward/list":
                return Hydd3Store.ok(null, page(rewardPosts, null, null, false, "htime", request.longParam("time", 0), size(request, "count")));
            case "/user/sign":
                return sign(request);
            default:
                return null;
        }
    }

    private static int size(StubServer.Request request, String name) {
        return (int) request.longParam(name, 20);
    }

    /**
     * The posts of plate sid (all when blank) that are pinned or not (top null: both), elite if
     * asked, newest by time first, older than cursor (0: from the newest), at most size.
     */
    private JsonArray page(List<JsonObject> from, String sid, Boolean top, boolean eliteOnly, final String time,
                           long cursor, int size) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject post : from) {
            if ((sid == null || sid.isEmpty() || sid.equals(text(post, "sid")))
                    && (top == null || top == flag(post, "top"))
                    && (!eliteOnly || flag(post, "elite"))
                    && (cursor == 0 || post.get(time).getAsLong() < cursor)) {
                chosen.add(post);
            }
        }
        chosen.sort(Comparator.comparingLong((JsonObject post) -> post.get(time).getAsLong()).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject post : chosen.subList(0, Math.min(size, chosen.size()))) {
            page.add(answer(post));
        }
        return page;
    }

    /** A post as the app reads it (PostsModel). */
    private JsonObject answer(JsonObject post) {
        long id = post.get("postId").getAsLong();
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"postId", "title", "absText", "sid", "sName", "ctime", "htime", "rewards"}) {
            if (post.has(field)) {
                answer.add(field, post.get(field));
            }
        }
        answer.addProperty("top", flag(post, "top"));
        answer.addProperty("elite", flag(post, "elite"));
        // The view and comment counts are fixed arithmetic on the post id, not tallies of real
        // views or comments. For example, post 1 shows 20 + 37 % 500 = 57 views and 3 % 41 = 3
        // comments.
        answer.addProperty("pageView", 20 + id * 37 % 500);
        answer.addProperty("totalComments", id * 3 % 41);
        int images = post.has("images") ? post.get("images").getAsInt() : 0;
        JsonArray urls = new JsonArray();
        for (int k = 1; k <= images; k++) {
            // The image addresses are built from the post id alone. Hydd3Store answers an address
            // with no kept file by drawing a small picture for it.
            urls.add("http://images.cdn.example/post/" + id + "-" + k + ".jpg");
        }
        answer.add("images", urls);
        answer.addProperty("totalImages", images);
        if (flag(post, "video")) {
            answer.addProperty("vedioUrl", "http://images.cdn.example/video/" + id + ".mp4");
        }
        answer.add("user", store.snsUser(post.get("uid").getAsLong()));
        return answer;
    }

    /** Once per user and day: 5 coins and 10 experience. */
    private StubServer.Reply sign(StubServer.Request request) {
        JsonObject user = store.user(request);
        if (user == null) {
            return Hydd3Store.fail("请先登录");
        }
        if (!signs.add(user.get("uid").getAsLong() + " " + LocalDate.now())) {
            return Hydd3Store.fail("今天已经签到过了");
        }
        user.addProperty("ecoin", user.get("ecoin").getAsInt() + 5);
        user.addProperty("exp", user.get("exp").getAsInt() + 10);
        JsonObject data = new JsonObject();
        data.add("ecoin", user.get("ecoin"));
        return Hydd3Store.ok("签到成功，草币+5", data);
    }

    private static boolean flag(JsonObject post, String name) {
        return post.has(name) && post.get(name).getAsBoolean();
    }

    private static String text(JsonObject post, String name) {
        return post.has(name) ? post.get(name).getAsString() : null;
    }
}
