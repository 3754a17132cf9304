/*
 * The hydd3 app server's version check (about.json: the newest version of the release and the beta
 * channel). The app sends its versionCode and beta; the answer says whether its channel has a newer
 * version ("update") and which one.
 */
package stubserver;

import com.google.gson.JsonObject;

public final class AboutRoutes implements StubServer.Routes {

    private final JsonObject channels = StubServer.data("about.json");

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        if (!Hydd3Store.isApp(request) || !"/app/version".equals(request.path)) {
            return null;
        }
        int installed;
        try {
            installed = Integer.parseInt(request.param("versionCode"));
        } catch (NumberFormatException e) {
            return Hydd3Store.fail("版本号有误");
        }
        JsonObject latest = channels.getAsJsonObject("true".equals(request.param("beta")) ? "beta" : "release").deepCopy();
        boolean update = latest.get("versionCode").getAsInt() > installed;
        latest.addProperty("update", update);
        return Hydd3Store.ok(update ? "发现新版本" + latest.get("versionName").getAsString() + "：" + latest.get("desc").getAsString()
                : "已是最新版本", latest);
    }
}
