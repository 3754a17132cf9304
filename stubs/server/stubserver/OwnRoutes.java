/*
 * The hydd3 app server's my page, from own.json by uid: the user's counters (coins, points, exp,
 * posts and VIP end from the shared users; unpaid orders and gifts received), the visitors of the
 * user's page by page, the replies to the user's posts and the user's cart; and the points and
 * level pages the app opens in the browser.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class OwnRoutes implements StubServer.Routes {

    private final Hydd3Store store;
    private final JsonObject data;

    public OwnRoutes(Hydd3Store store) {
        this.store = store;
        data = StubServer.data("own.json");
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        if (!Hydd3Store.isApp(request)) {
            return null;
        }
        switch (request.path) {
            case "/page/point":
            case "/page/level":
                String title = request.path.endsWith("point") ? "积分规则" : "等级说明";
                return new StubServer.Reply(200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            case "/user/info":
            case "/lookme/list":
            case "/reply/my":
            case "/shop/cart":
                break;
            default:
                return null;
        }
        JsonObject user = store.user(request);
        if (user == null) {
            return Hydd3Store.fail("请先登录");
        }
        String uid = user.get("uid").getAsString();
        switch (request.path) {
            case "/user/info":
                JsonObject counters = of("counters", uid, new JsonObject()).getAsJsonObject().deepCopy();
                for (String field : new String[]{"ecoin", "point", "postCount", "vipEndTime"}) {
                    counters.add(field, user.get(field));
                }
                counters.add("userExp", user.get("exp"));
                return Hydd3Store.ok(null, counters);
            case "/lookme/list":
                return Hydd3Store.ok(null, visitors(of("visitors", uid, new JsonArray()).getAsJsonArray(),
                        (int) request.longParam("page", 1), (int) request.longParam("count", 20)));
            case "/reply/my":
                return Hydd3Store.ok(null, of("replies", uid, new JsonArray()));
            default:
                return Hydd3Store.ok(null, of("carts", uid, new JsonArray()));
        }
    }

    /** The entry of uid in the group name of own.json, or none. */
    private JsonElement of(String name, String uid, JsonElement none) {
        JsonElement entry = data.getAsJsonObject(name).get(uid);
        return entry == null ? none : entry;
    }

    /** Page page (from 1) of count visitors, newest first, and how many there are. */
    private JsonObject visitors(JsonArray uids, int page, int count) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < Math.min(page * count, uids.size()); i++) {
            JsonObject visitor = new JsonObject();
            visitor.add("imageUrl", store.users.get(uids.get(i).getAsLong()).get("face"));
            list.add(visitor);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalNums", uids.size());
        answer.add("lookMeList", list);
        return answer;
    }
}
