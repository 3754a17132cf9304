/*
 * The hydd3 app server's orders, from orders.json: each user's shop orders (the newest "unpaid" of
 * them unpaid, the older ones in turn unshipped, shipped, finished, cancelled), listed newest first
 * by page and state; the VIP plans; and VIP orders. Billing: a VIP order is never paid here; for
 * Alipay the answer says it is unpaid, for WeChat it carries the prepay fields the app hands to
 * WeChat (whose stand-in answers unpaid).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderRoutes implements StubServer.Routes {

    /** The states of the orders after the unpaid ones, in turn (the app's OrderStateEnum). */
    private static final int[] STATES = {2, 3, 4, 5};

    private final Hydd3Store store;
    private final JsonObject data;
    /** Shop orders by uid, newest first. */
    private final Map<Long, List<JsonObject>> orders = new HashMap<>();
    /** The VIP orders made, all unpaid. */
    private final List<JsonObject> vipOrders = new ArrayList<>();

    public OrderRoutes(Hydd3Store store) {
        this.store = store;
        data = StubServer.data("orders.json");
        for (Map.Entry<String, JsonElement> seed : data.getAsJsonObject("orders").entrySet()) {
            long uid = Long.parseLong(seed.getKey());
            int count = seed.getValue().getAsJsonObject().get("count").getAsInt();
            int unpaid = seed.getValue().getAsJsonObject().get("unpaid").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                JsonObject order = new JsonObject();
                order.addProperty("orderNum", String.format("H%d%05d", uid, count - i));
                order.addProperty("state", i < unpaid ? 1 : STATES[(i - unpaid) % STATES.length]);
                list.add(order);
            }
            orders.put(uid, list);
        }
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        if (!Hydd3Store.isApp(request)) {
            return null;
        }
        switch (request.path) {
            case "/vip/list":
                return Hydd3Store.ok(null, data.get("vipPlans"));
            case "/order/list":
            case "/vip/buy":
                break;
            default:
                return null;
        }
        JsonObject user = store.user(request);
        if (user == null) {
            return Hydd3Store.fail("请先登录");
        }
        long uid = user.get("uid").getAsLong();
        return request.path.equals("/order/list") ? list(uid, request) : buyVip(uid, request);
    }

    /** Page "page" (from 1) of "size" orders of the state asked (0: all). */
    private StubServer.Reply list(long uid, StubServer.Request request) {
        long state = request.longParam("state", 0);
        int page = (int) request.longParam("page", 1);
        int size = (int) request.longParam("size", 10);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject order : orders.getOrDefault(uid, Collections.<JsonObject>emptyList())) {
            if (state == 0 || order.get("state").getAsLong() == state) {
                chosen.add(order);
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(page * size, chosen.size()); i++) {
            answer.add(chosen.get(i));
        }
        return Hydd3Store.ok(null, answer);
    }

    /** Makes an unpaid order of plan "vipId" to be paid by "payType". */
    private StubServer.Reply buyVip(long uid, StubServer.Request request) {
        JsonObject plan = null;
        for (JsonElement vip : data.getAsJsonArray("vipPlans")) {
            if (vip.getAsJsonObject().get("id").getAsLong() == request.longParam("vipId", 0)) {
                plan = vip.getAsJsonObject();
            }
        }
        String payType = request.param("payType");
        if (plan == null) {
            return Hydd3Store.fail("会员套餐不存在");
        }
        if (!"ALIPAY".equals(payType) && !"WECHAT".equals(payType)) {
            return Hydd3Store.fail("不支持的支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", String.format("V%d%05d", uid, vipOrders.size() + 1));
        order.addProperty("uid", uid);
        order.add("vipId", plan.get("id"));
        order.addProperty("payType", payType);
        order.addProperty("paid", false);
        vipOrders.add(order);
        if (payType.equals("ALIPAY")) {
            return Hydd3Store.ok("支付未完成，会员未开通", order);
        }
        JsonObject payReq = data.getAsJsonObject("weChat").deepCopy();
        payReq.addProperty("prepayId", "wx" + order.get("orderNum").getAsString());
        payReq.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
        payReq.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        payReq.addProperty("sign", Integer.toHexString(payReq.toString().hashCode()).toUpperCase());
        return Hydd3Store.ok(null, payReq);
    }
}
