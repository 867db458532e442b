// Stand-in for the app's HTTP server: serves every route on 127.0.0.1, keyed by the path without its first segment.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 8099;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    /** Handlers run one at a time, so the in-memory state needs no further locking. */
    static final Object STATE_LOCK = new Object();
    private static HttpServer server;
    private static boolean registered;

    private StubServer() {}

    public static void route(String tail, Handler h) {
        ROUTES.put(tail, h);
    }

    public static synchronized void ensureStarted(int port) {
        if (!registered) {
            registered = true;
            AccountRoutes.register();
            InquiryRoutes.register();
            TariffRoutes.register();
            ListRoutes.register();
        }
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot bind port " + port, e);
        }
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : DEFAULT_PORT;
        ensureStarted(port);
        System.out.println("stub server on http://localhost:" + port + "/");
    }

    /** "http://host:port/" as the client reached this server, for URLs handed out in answers. */
    static String baseUrl(Req r) {
        String host = r.header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
    }

    /** "/api-itong/bdtariff/list" -> "bdtariff/list". */
    static String tailOf(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        return slash < 0 ? "" : p.substring(slash + 1);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String tail = tailOf(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
            Req r = new Req(ex.getRequestMethod(), tail, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(),
                    Req.readAll(ex.getRequestBody()));
            Handler h = ROUTES.get(tail);
            r.rest = "";
            if (h == null) {
                String best = null;
                for (String key : ROUTES.keySet()) {
                    if (tail.startsWith(key + "/") && (best == null || key.length() > best.length())) best = key;
                }
                if (best != null) {
                    h = ROUTES.get(best);
                    r.rest = tail.substring(best.length() + 1);
                }
            }
            if (h == null) {
                send(ex, 404, "application/json;charset=utf-8", envelope(404, "no such path: " + tail));
                return;
            }
            Object x;
            try {
                synchronized (STATE_LOCK) {
                    x = h.handle(r);
                }
            } catch (Fail f) {
                send(ex, 200, "application/json;charset=utf-8", envelope(f.code, f.getMessage()));
                return;
            }
            if (x instanceof Raw) {
                send(ex, 200, ((Raw) x).contentType, ((Raw) x).body);
            } else if (x instanceof Envelope) {
                send(ex, 200, "application/json;charset=utf-8", envelope(200, ((Envelope) x).msg));
            } else {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("resp_code", 200);
                m.put("resp_msg", "成功");
                m.put("datas", x);
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", envelope(500, String.valueOf(e)));
        }
    }

    private static byte[] envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", code);
        o.addProperty("resp_msg", msg);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
