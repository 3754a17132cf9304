/*
 * The hydd3 app server's shared state, one per StubServer: the users (seeded from hydd3.json) and
 * the files kept on its image hosts. Every hydd3 route file gets it in its constructor. It also
 * serves the image hosts: a kept file by its key, else a small PNG of one colour per address.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public final class Hydd3Store implements StubServer.Routes {

    /** The host of hydd3's F.HOST. */
    public static final String APP_HOST = "app.example";
    /** Hosts whose addresses are pictures (uploads, faces, post images, video frames). */
    public static final List<String> IMAGE_HOSTS = Arrays.asList("images.cdn.example", "image.media-host.example");

    /** Users by uid: the fields of the app's UserDo plus "official". */
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** Files kept on the image hosts, by key (the address's path without its leading "/"). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The time data is dated from (ms). */
    public final long startTime = System.currentTimeMillis();

    public Hydd3Store() {
        for (JsonElement user : StubServer.data("hydd3.json").getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("uid").getAsLong(), user.getAsJsonObject());
        }
    }

    /** Whether the request is for the app server. */
    public static boolean isApp(StubServer.Request request) {
        return APP_HOST.equals(request.host);
    }

    /** The user the request's uid names, or null (not logged in). */
    public JsonObject user(StubServer.Request request) {
        long uid = request.longParam("uid", 0);
        return users.get(uid);
    }

    /** A user as others see them (the app's SnsUserDo). */
    public JsonObject snsUser(long uid) {
        JsonObject user = users.get(uid);
        JsonObject sns = new JsonObject();
        for (String field : new String[]{"uid", "nick", "sex", "birth", "proCode", "cityCode", "areaCode", "exp", "official"}) {
            sns.add(field, user.get(field));
        }
        sns.add("photoUrl", user.get("face"));
        sns.addProperty("vipLevel", user.get("vipEndTime").getAsLong() > System.currentTimeMillis() ? 1 : 0);
        return sns;
    }

    /** The app server's answer: {"code": 0, "msg": msg, "data": data}. */
    public static StubServer.Reply ok(String msg, Object data) {
        return envelope(0, msg, data);
    }

    /** A refusal: {"code": 1, "msg": msg}. */
    public static StubServer.Reply fail(String msg) {
        return envelope(1, msg, null);
    }

    private static StubServer.Reply envelope(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", StubServer.GSON.toJsonTree(data));
        return StubServer.Reply.json(reply);
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        if (!IMAGE_HOSTS.contains(request.host)) {
            return null;
        }
        byte[] file = files.get(request.path.substring(1));
        if (file != null) {
            return new StubServer.Reply(200, "application/octet-stream", file);
        }
        return StubServer.image(request.path, "png");
    }
}
