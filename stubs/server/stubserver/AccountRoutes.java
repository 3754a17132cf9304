/*
 * The hydd3 app server's accounts: the SMS code service (plain stand-in: it makes a 6-digit code per
 * phone, prints it and checks it), the registration config (statuses, purposes from account.json), the
 * Qiniu upload token, sign-up (by phone with its code, or by a QQ/WeChat token) into Hydd3Store.users, and
 * reports of users. An uploaded face or screenshot named by its image address is copied from the Qiniu
 * host into Hydd3Store.files, so that address loads.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes implements StubServer.Routes {

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final String[] NUMBER_FIELDS = {"sex", "birth", "proCode", "cityCode", "areaCode", "did", "pid"};

    private final Hydd3Store store;
    private final JsonObject config = StubServer.data("account.json");
    private final SecureRandom random = new SecureRandom();
    /** Reports as received: uid, tUserId, picUrl, type, reason. */
    private final List<JsonObject> reports = new ArrayList<>();

    AccountRoutes(Hydd3Store store) {
        this.store = store;
        CODES.clear();
    }

    /** The code the last started server sent to that phone, or null. */
    public static String code(String phone) {
        return CODES.get(phone);
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) {
        if (!Hydd3Store.isApp(request)) {
            return null;
        }
        switch (request.path) {
            case "/user/phone/code":
                return sendCode(request.param("phone"));
            case "/user/phone/check":
                return codeOk(request.param("phone"), request.param("code"))
                        ? Hydd3Store.ok("验证成功", null) : Hydd3Store.fail("验证码错误");
            case "/config/register":
                return Hydd3Store.ok(null, config);
            case "/qiniu/token":
                return Hydd3Store.ok(null, QiniuRoutes.newToken());
            case "/user/register":
                return register(request);
            case "/user/report":
                return report(request);
            default:
                return null;
        }
    }

    private StubServer.Reply sendCode(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return Hydd3Store.fail("手机号格式不正确");
        }
        if (userByPhone(phone) != null) {
            return Hydd3Store.fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        CODES.put(phone, code);
        // The code is only printed to standard output for whoever runs the server, rather than
        // being sent to the phone by text message.
        System.out.println("SMS code for " + phone + ": " + code);
        return Hydd3Store.ok("验证码已发送", null);
    }

    private static boolean codeOk(String phone, String code) {
        return phone != null && code != null && code.equals(CODES.get(phone));
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : store.users.values()) {
            if (user.has("phone") && phone.equals(user.get("phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** Makes the user; a phone sign-up needs its code, a free phone and an uploaded face. */
    private StubServer.Reply register(StubServer.Request request) {
        boolean third = Boolean.parseBoolean(request.param("thirdRegister"));
        String phone = request.param("phone");
        if (third) {
            if (blank(request.param("qqToken")) && blank(request.param("weChatToken"))) {
                return Hydd3Store.fail("授权已失效，请重新登录");
            }
        } else if (!codeOk(phone, request.param("ccode"))) {
            return Hydd3Store.fail("验证码错误");
        } else if (userByPhone(phone) != null) {
            return Hydd3Store.fail("该手机号已注册");
        } else if (!keepUpload(request.param("face"))) {
            return Hydd3Store.fail("头像未上传");
        }
        if (blank(request.param("nick")) || request.longParam("proCode", 0) == 0) {
            return Hydd3Store.fail("资料不完整");
        }
        long uid = 1;
        for (long known : store.users.keySet()) {
            uid = Math.max(uid, known + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nick", request.param("nick"));
        user.addProperty("face", request.param("face"));
        for (String field : NUMBER_FIELDS) {
            user.addProperty(field, request.longParam(field, 0));
        }
        for (String field : new String[]{"point", "ecoin", "exp", "postCount", "vipEndTime"}) {
            user.addProperty(field, 0);
        }
        user.addProperty("official", false);
        if (!third) {
            user.addProperty("phone", phone);
            CODES.remove(phone);
        }
        JsonObject answer = user.deepCopy();
        user.addProperty("password", request.param("password"));
        store.users.put(uid, user);
        return Hydd3Store.ok("注册成功", answer);
    }

    private StubServer.Reply report(StubServer.Request request) {
        JsonObject reporter = store.user(request);
        long target = request.longParam("tUserId", 0);
        long type = request.longParam("type", 0);
        String reason = request.param("reason");
        if (reporter == null) {
            return Hydd3Store.fail("请先登录");
        }
        if (!store.users.containsKey(target)) {
            return Hydd3Store.fail("举报的用户不存在");
        }
        if (type < 1 || type > 5) {
            return Hydd3Store.fail("请选择举报类型");
        }
        if (blank(reason)) {
            return Hydd3Store.fail("请输入举报原因");
        }
        if (reason.length() > 200) {
            return Hydd3Store.fail("举报原因不能超过200字");
        }
        if (!keepUpload(request.param("picUrl"))) {
            return Hydd3Store.fail("请上传截图");
        }
        JsonObject report = new JsonObject();
        report.add("uid", reporter.get("uid"));
        for (String field : new String[]{"tUserId", "picUrl", "type", "reason"}) {
            report.addProperty(field, request.param(field));
        }
        reports.add(report);
        return Hydd3Store.ok("举报成功，我们会尽快处理", null);
    }

    /** Copies the upload an image address names into the image hosts' files; false when there is none. */
    private boolean keepUpload(String url) {
        int path = url == null || !url.startsWith("http://") ? -1 : url.indexOf('/', 7);
        if (path < 0 || !Hydd3Store.IMAGE_HOSTS.contains(url.substring(7, path))) {
            return false;
        }
        String key = url.substring(path + 1);
        byte[] file = QiniuRoutes.file(key);
        if (file != null) {
            store.files.put(key, file);
        }
        return store.files.containsKey(key);
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
