/*
 * Stand-in for Qiniu's upload hosts as the real qiniu-android-sdk 7.2.3 uses them. `new UploadManager()`
 * posts to http://upload.qiniu.com (after a network or 5xx failure to http://up.qiniu.com); this SDK asks
 * no zone host first. Files up to 512 KB go as a multipart form to "/" (fields token, key when given,
 * file); bigger ones as a resumable upload (mkblk, bput, mkfile, with "Authorization: UpToken <token>").
 * The SDK parses an upload token "<access key>:<sign>:<url-safe base64 of the put policy JSON>", whose
 * policy must hold a non-empty "scope" and a non-zero "deadline"; this host also checks the sign (HMAC-SHA1
 * with its secret key) and the deadline. The SDK takes as success a 200 answer with an application/json
 * body (here {"hash", "key"}; {"ctx", "crc32"} for a chunk). Files are kept in memory by key; without a
 * key the key is the file's hash.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class QiniuRoutes implements StubServer.Routes {

    private static final String ACCESS_KEY = "stub-access-key";
    private static final byte[] SECRET_KEY = "stub-secret-key".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "stub-bucket";
    private static final int BLOCK = 4 * 1024 * 1024;

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    QiniuRoutes() {
        FILES.clear();
    }

    /** An upload token for the stub bucket, good for one hour, in the form the SDK and this host accept. */
    public static String newToken() {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("scope", BUCKET);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(StubServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** The bytes kept under that key by the last started server, or null. */
    public static byte[] file(String key) {
        return FILES.get(key);
    }

    @Override
    public StubServer.Reply handle(StubServer.Request request) throws Exception {
        if (!("upload.qiniu.com".equals(request.host) || "up.qiniu.com".equals(request.host))) {
            return null;
        }
        String[] path = request.path.split("/");
        if (!"POST".equals(request.method)) {
            return error(405, "POST only");
        }
        if ("/".equals(request.path)) {
            Map<String, byte[]> form = multipart(request);
            if (form == null || form.get("file") == null) {
                return error(400, "file is required");
            }
            String bad = checkToken(text(form.get("token")));
            return bad != null ? error(401, bad) : keep(form.get("file"), text(form.get("key")));
        }
        String auth = request.headers.get("authorization");
        String bad = checkToken(auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null);
        if (bad != null) {
            return error(401, bad);
        }
        // resumable upload of files over the SDK's 512 KB threshold: blocks of chunks, then the file
        if (path.length == 3 && "mkblk".equals(path[1])) {
            String ctx = "ctx" + blocks.size();
            blocks.put(ctx, new ByteArrayOutputStream());
            return chunk(ctx, request.body);
        }
        if (path.length == 4 && "bput".equals(path[1]) && blocks.containsKey(path[2])) {
            if (blocks.get(path[2]).size() != Integer.parseInt(path[3])) {
                return error(400, "wrong offset");
            }
            return chunk(path[2], request.body);
        }
        if (path.length >= 3 && "mkfile".equals(path[1])) {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (String ctx : new String(request.body, StandardCharsets.UTF_8).split(",")) {
                if (!blocks.containsKey(ctx)) {
                    return error(400, "unknown ctx " + ctx);
                }
                blocks.get(ctx).writeTo(whole);
            }
            if (whole.size() != Long.parseLong(path[2])) {
                return error(400, "size mismatch");
            }
            String key = null;
            for (int i = 3; i + 1 < path.length; i += 2) {
                if ("key".equals(path[i])) {
                    key = new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8);
                }
            }
            return keep(whole.toByteArray(), key);
        }
        return error(404, "no such entry");
    }

    /** Null for a token signed here and not expired, else why it is refused. */
    private static String checkToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return "bad token";
        }
        Map<?, ?> policy = StubServer.GSON.fromJson(
                new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), Map.class);
        return ((Number) policy.get("deadline")).longValue() < System.currentTimeMillis() / 1000
                ? "expired token" : null;
    }

    private static StubServer.Reply keep(byte[] data, String key) throws Exception {
        String hash = etag(data);
        if (key == null) {
            key = hash;
        }
        FILES.put(key, data);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("hash", hash);
        answer.put("key", key);
        return StubServer.Reply.json(answer);
    }

    private StubServer.Reply chunk(String ctx, byte[] data) {
        blocks.get(ctx).write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ctx", ctx);
        answer.put("crc32", crc.getValue());
        return StubServer.Reply.json(answer);
    }

    private static StubServer.Reply error(int status, String message) {
        return new StubServer.Reply(status, "application/json",
                StubServer.GSON.toJson(Collections.singletonMap("error", message))
                        .getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by field name, or null when it is not one. */
    private static Map<String, byte[]> multipart(StubServer.Request request) {
        String type = request.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so parts can be cut as text and turned back into bytes
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> form = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            form.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's file hash: SHA-1 of the data (of the 4 MB blocks' SHA-1s for bigger files), tagged. */
    private static String etag(byte[] data) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        if (data.length <= BLOCK) {
            return tagged((byte) 0x16, sha1.digest(data));
        }
        for (int from = 0; from < data.length; from += BLOCK) {
            MessageDigest block = MessageDigest.getInstance("SHA-1");
            block.update(data, from, Math.min(BLOCK, data.length - from));
            sha1.update(block.digest());
        }
        return tagged((byte) 0x96, sha1.digest());
    }

    private static String tagged(byte tag, byte[] digest) {
        byte[] out = new byte[digest.length + 1];
        out[0] = tag;
        System.arraycopy(digest, 0, out, 1, digest.length);
        return base64(out);
    }
}
