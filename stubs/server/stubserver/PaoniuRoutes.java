/*
 * Stand-in for paoniu's hosts: the SMS code service (sms.example), the update server
 * (update.example/checkAppVersion), the file host (files.example) and the plain-http image hosts
 * (media.example, files.example, *.sinaimg.cn), which get a small solid image made here.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class PaoniuRoutes implements StubServer.Routes {

    /** The SMS each phone got last: its 6-digit code (what the phone's owner reads). */
    public static final Map<String, String> INBOX = new ConcurrentHashMap<>();

    private static final Pattern IMAGE = Pattern.compile(".*\\.(png|jpg|gif)$");

    private final JsonObject apps, files;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public PaoniuRoutes() {
        JsonObject data = StubServer.data("paoniu.json");
        apps = data.getAsJsonObject("apps");
        files = data.getAsJsonObject("files");
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        String host = String.valueOf(request.host);
        switch (host + request.path) {
            case "sms.example/sms/send":
                return sendCode(request);
            case "sms.example/sms/check":
                return checkCode(request);
            case "update.example/checkAppVersion":
                return checkAppVersion(request);
        }
        if ("files.example".equals(host) && files.has(request.path)) {
            return new StubServer.Reply(200, "application/vnd.android.package-archive",
                    files.get(request.path).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        Matcher image = IMAGE.matcher(request.path);
        if (image.matches() && (host.equals("media.example") || host.equals("files.example") || host.endsWith(".sinaimg.cn"))) {
            return StubServer.image(request.path, image.group(1));
        }
        return null;
    }

    private StubServer.Reply sendCode(StubServer.Request request) throws Exception {
        String phone = request.param("phone");
        if (!signed(request, "")) return reply(3, "签名错误");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) return reply(2, "手机号码格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        INBOX.put(phone, code);
        System.out.println("[sms.example] code for " + phone + ": " + code);
        return reply(0, "验证码已发送");
    }

    private StubServer.Reply checkCode(StubServer.Request request) throws Exception {
        String phone = request.param("phone"), code = request.param("code");
        if (!signed(request, code)) return reply(3, "签名错误");
        String sent = codes.get(String.valueOf(phone));
        if (sent == null) return reply(4, "请先获取验证码");
        if (!sent.equals(code)) return reply(1, "验证码错误");
        codes.remove(phone);
        return reply(0, "验证成功");
    }

    /** The sign the app sends: the MD5 (hex) of "ccode=C*phone=P&randStr=R%time=T". */
    private static boolean signed(StubServer.Request request, String code) throws Exception {
        String text = "ccode=" + code + "*phone=" + request.param("phone") + "&randStr=" + request.param("randStr")
                + "%time=" + request.param("time");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).equals(request.param("sign"));
    }

    private static StubServer.Reply reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return StubServer.Reply.json(reply);
    }

    /** 1000 and the latest version's data when the posted app_version is older; else 1001. */
    private StubServer.Reply checkAppVersion(StubServer.Request request) {
        JsonObject app = apps.getAsJsonObject(String.valueOf(request.param("app_name")));
        if (app == null) return reply(1002, "未知应用");
        boolean older = compareVersions(request.param("app_version"), app.get("latest_version").getAsString()) < 0;
        JsonObject data = app.deepCopy();
        JsonObject channels = (JsonObject) data.remove("channels");
        String channel = String.valueOf(request.param("app_channel"));
        data.addProperty("app_channel_status", channels.has(channel) ? channels.get(channel).getAsString() : "0");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", older ? 1000 : 1001);
        reply.addProperty("message", older ? "有新版本" : "已是最新版本");
        reply.add("data", data);
        return StubServer.Reply.json(reply);
    }

    /** Compares dotted versions number by number ("1.9" < "1.10"); a missing version is oldest. */
    static int compareVersions(String a, String b) {
        if (a == null || a.isEmpty()) return -1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
