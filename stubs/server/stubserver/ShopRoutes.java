/*
 * The hydd3 app server's shop: the mall's skus nav and items by category and page (with the
 * banners), the older shop's banners and packages, and flash sales whose items page and whose
 * state and time left follow the clock. Seeded from shop.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ShopRoutes implements StubServer.Routes {

    private final Hydd3Store store;
    private final JsonObject data;
    private final List<JsonObject> items = new ArrayList<>();

    public ShopRoutes(Hydd3Store store) {
        this.store = store;
        data = StubServer.data("shop.json");
        List<String> catIds = new ArrayList<>(data.getAsJsonObject("categories").keySet());
        for (int j = 0; j < data.get("items").getAsInt(); j++) {
            JsonObject item = item("shop/" + (j + 1), j);
            item.addProperty("catId", Integer.parseInt(catIds.get(j % catIds.size())));
            items.add(item);
        }
    }

    /** An item as the app reads it (ItemModel): name numbered by n + 1. */
    private JsonObject item(String image, int n) {
        JsonArray names = data.getAsJsonArray("itemNames");
        JsonObject item = new JsonObject();
        item.addProperty("name", names.get(n % names.size()).getAsString() + " #" + (n + 1));
        item.addProperty("price", (9 + n % 7 * 10) + ".90");
        item.addProperty("image", "http://images.cdn.example/" + image + ".jpg");
        return item;
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        if (!Hydd3Store.isApp(request)) {
            return null;
        }
        switch (request.path) {
            case "/shop/top":
                JsonObject top = new JsonObject();
                top.add("skus", named(data.getAsJsonArray("skus")));
                return Hydd3Store.ok(null, top);
            case "/shop/items":
                return Hydd3Store.ok(null, items(request));
            case "/shop/banners":
                return Hydd3Store.ok(null, banners());
            case "/shop/packages":
                JsonObject packages = new JsonObject();
                packages.add("skus", named(data.getAsJsonArray("skus")));
                JsonArray apms = new JsonArray();
                for (JsonElement skus : data.getAsJsonArray("packages")) {
                    JsonObject apm = new JsonObject();
                    apm.add("skus", named(skus.getAsJsonArray()));
                    apms.add(apm);
                }
                packages.add("apms", apms);
                return Hydd3Store.ok(null, packages);
            case "/panic/items":
                for (JsonElement panic : data.getAsJsonArray("panics")) {
                    if (panic.getAsJsonObject().get("panicBuyId").getAsLong() == request.longParam("panicId", 0)) {
                        return Hydd3Store.ok(null, panicItems(panic.getAsJsonObject(), request));
                    }
                }
                return Hydd3Store.fail("抢购不存在");
            default:
                return null;
        }
    }

    /** The page (from 1) of count items of category catId (0: all), with the banners and navs. */
    private JsonObject items(StubServer.Request request) {
        long catId = request.longParam("catId", 0);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject item : items) {
            if (catId == 0 || item.get("catId").getAsLong() == catId) {
                chosen.add(item);
            }
        }
        JsonObject list = new JsonObject();
        list.add("items", page(chosen, request));
        list.addProperty("ctime", System.currentTimeMillis());
        list.add("banners", banners());
        JsonArray navs = new JsonArray();
        for (JsonElement name : data.getAsJsonObject("categories").asMap().values()) {
            navs.add(named(name.getAsString()));
        }
        list.add("navs", navs);
        return list;
    }

    /** The sale with its state and time left now, and a page of its items. */
    private JsonObject panicItems(JsonObject panic, StubServer.Request request) {
        long id = panic.get("panicBuyId").getAsLong();
        long start = store.startTime + panic.get("startsIn").getAsLong() * 1000;
        long end = start + panic.get("lasts").getAsLong() * 1000;
        long now = System.currentTimeMillis();
        JsonObject itemPanic = new JsonObject();
        itemPanic.addProperty("panicBuyId", id);
        itemPanic.add("name", panic.get("name"));
        // states as the app's FlashSaleEnum: 0 buying, 1 not started (retime: ms to the start), 2 ended
        itemPanic.addProperty("state", now < start ? 1 : now < end ? 0 : 2);
        itemPanic.addProperty("retime", now < start ? start - now : 0);
        List<JsonObject> all = new ArrayList<>();
        for (int k = 0; k < panic.get("items").getAsInt(); k++) {
            all.add(item("panic/" + id + "-" + (k + 1), k));
        }
        JsonObject list = new JsonObject();
        list.add("itemPanic", itemPanic);
        list.add("itemModels", page(all, request));
        return list;
    }

    private static JsonArray page(List<JsonObject> from, StubServer.Request request) {
        int count = (int) request.longParam("count", 20);
        int first = (int) Math.max(0, (request.longParam("page", 1) - 1) * count);
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(from.size(), first + count); i++) {
            page.add(from.get(i));
        }
        return page;
    }

    private JsonArray banners() {
        JsonArray banners = new JsonArray();
        for (JsonElement url : data.getAsJsonArray("banners")) {
            JsonObject banner = new JsonObject();
            banner.add("imageUrl", url);
            banners.add(banner);
        }
        return banners;
    }

    /** Names as the app's Adver list. */
    private static JsonArray named(JsonArray names) {
        JsonArray advers = new JsonArray();
        for (JsonElement name : names) {
            advers.add(named(name.getAsString()));
        }
        return advers;
    }

    private static JsonObject named(String name) {
        JsonObject adver = new JsonObject();
        adver.addProperty("name", name);
        return adver;
    }
}
