/*
 * Stand-in for every plain-http host the two apps name (the hydd3 app server, Qiniu's upload host, paoniu's
 * update and file servers, the image hosts, the SMS code service). It is a small HTTP server on a free
 * loopback port; the JVM proxy settings point the apps at it, so it sees absolute URIs and answers by path
 * from an in-memory store seeded from the data files beside it. https is refused.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class StubServer {

    /** One request as a route sees it. */
    public static final class Request {
        public final String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost()
                    : exchange.getRequestHeaders().getFirst("Host");
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public long longParam(String name, long def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        }
    }

    /** One answer: a status, a content type and the bytes. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A group of paths; answers null for a path it does not serve. */
    public interface Routes {
        Reply handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Routes> routes = new ArrayList<>();
    public final List<Request> log = new CopyOnWriteArrayList<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        // one line per group of routes
        Hydd3Store hydd3 = new Hydd3Store();  // the hydd3 app server's users and image hosts
        routes.add(hydd3);
        routes.add(new CommunityRoutes(hydd3));
        routes.add(new QiniuRoutes());
        routes.add(new PaoniuRoutes());
        routes.add(new AboutRoutes());
        routes.add(new ShopRoutes(hydd3));
        routes.add(new PlateRoutes(hydd3));
        routes.add(new AccountRoutes(hydd3));
        routes.add(new OwnRoutes(hydd3));
        routes.add(new OrderRoutes(hydd3));
        server.start();
    }

    /** Starts a server on a free loopback port and points the JVM's http and https proxies at it. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        String port = String.valueOf(stub.port());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "");
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server; the proxy stays on its port, so a late request fails on this machine. */
    public void stop() {
        server.stop(0);
    }

    /** The data file of that name beside this class, as a JSON object. */
    public static JsonObject data(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            if ("CONNECT".equals(exchange.getRequestMethod())) {
                reply = new Reply(403, "text/plain", "https is refused".getBytes(StandardCharsets.UTF_8));
            } else {
                Request request = new Request(exchange, readAll(exchange.getRequestBody()));
                synchronized (this) {
                    log.add(request);
                    reply = null;
                    for (int i = 0; i < routes.size() && reply == null; i++) {
                        reply = routes.get(i).handle(request);
                    }
                }
                if (reply == null) {
                    reply = new Reply(404, "text/plain", ("no route for " + request.path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A 96x96 image of one colour taken from the path, in the format its extension names. */
    public static Reply image(String path, String format) throws Exception {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) image.setRGB(x, y, colour.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format.equals("jpg") ? "jpeg" : format, out);
        return new Reply(200, "image/" + (format.equals("jpg") ? "jpeg" : format), out.toByteArray());
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
