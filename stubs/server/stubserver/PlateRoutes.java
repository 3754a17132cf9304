/*
 * The hydd3 app server's plates (forum sections) and who follows them. The first plates are the
 * ones community.json's posts belong to (same sids, so a plate's feed has posts); then plates.json's
 * names, numbered once they repeat, up to its "total". All belong to its category "cid".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlateRoutes implements StubServer.Routes {

    private final Hydd3Store store;
    private final long cid;
    /** Plate names by pid, in the order they are listed. */
    private final Map<String, String> plates = new LinkedHashMap<>();
    /** The pids each user follows, by uid. */
    private final Map<Long, Set<String>> follows = new HashMap<>();

    public PlateRoutes(Hydd3Store store) {
        this.store = store;
        JsonObject community = StubServer.data("community.json").getAsJsonObject("plates");
        for (String sid : community.keySet()) {
            plates.put(sid, community.get(sid).getAsString());
        }
        JsonObject data = StubServer.data("plates.json");
        cid = data.get("cid").getAsLong();
        JsonArray names = data.getAsJsonArray("names");
        for (int i = 0; plates.size() < data.get("total").getAsInt(); i++) {
            String name = names.get(i % names.size()).getAsString();
            plates.put(String.valueOf(plates.size() + 1), i < names.size() ? name : name + " " + (i / names.size() + 1));
        }
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        if (!Hydd3Store.isApp(request)) {
            return null;
        }
        switch (request.path) {
            case "/plate/list":
                return list(request);
            case "/plate/attention":
                return attention(request);
            default:
                return null;
        }
    }

    /** Page "page" (from 1) of "size" plates of category "cid", each with whether the user follows it. */
    private StubServer.Reply list(StubServer.Request request) {
        List<String> pids = request.longParam("cid", 0) == cid ? new ArrayList<>(plates.keySet()) : new ArrayList<String>();
        int size = (int) request.longParam("size", 50);
        int from = (int) Math.max(0, (request.longParam("page", 1) - 1) * size);
        Set<String> followed = followed(request);
        JsonArray page = new JsonArray();
        for (String pid : pids.subList(Math.min(from, pids.size()), Math.min(from + size, pids.size()))) {
            JsonObject plate = new JsonObject();
            plate.addProperty("pid", pid);
            plate.addProperty("pName", plates.get(pid));
            plate.addProperty("attention", followed.contains(pid));
            page.add(plate);
        }
        return Hydd3Store.ok(null, page);
    }

    /** The logged-in user follows plate "pid" ("attention" true) or stops following it. */
    private StubServer.Reply attention(StubServer.Request request) {
        if (store.user(request) == null) {
            return Hydd3Store.fail("请先登录");
        }
        String pid = request.param("pid");
        if (!plates.containsKey(pid)) {
            return Hydd3Store.fail("版块不存在");
        }
        boolean attention = Boolean.parseBoolean(request.param("attention"));
        Set<String> followed = followed(request);
        if (attention) {
            followed.add(pid);
        } else {
            followed.remove(pid);
        }
        JsonObject data = new JsonObject();
        data.addProperty("attention", attention);
        return Hydd3Store.ok(attention ? "关注成功" : "已取消关注", data);
    }

    private Set<String> followed(StubServer.Request request) {
        JsonObject user = store.user(request);
        return user == null ? new HashSet<String>() : follows.computeIfAbsent(user.get("uid").getAsLong(), uid -> new HashSet<>());
    }
}
