// Local replacement of the app's backend: an HTTP server on this machine answering every call the app makes, with its data in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server. Paths of the API (feed, dalbevia, billing, membership, inbox, forum, device,
 * multimedia, baboon), of the legacy host (rms, EMS, feed/video, activity), of the realtime channels and of the media files
 * all live on one host, so one base URL serves the app's every setting. Start it alone with
 * {@code main(port)} or in-process with {@link #start()}.
 */
public final class BackendServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The server started last in this process, for tests that look at what reached it. */
    public static volatile BackendServer running;

    public final Store store;
    public final String baseUrl;
    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    public BackendServer(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        baseUrl = "http://" + host + ":" + http.getAddress().getPort();
        store = new Store(baseUrl);
        FeedRoutes.register(this);
        FanRoutes.register(this);
        BillingRoutes.register(this);
        AccountRoutes.register(this);
        LegacyRoutes.register(this);
        PubNubRoutes.register(this);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1 and returns its base URL (no trailing slash).
     */
    public static String start() throws IOException {
        // Built on a daemon thread: the server's threads inherit it and never keep the process alive.
        FutureTask<BackendServer> task = new FutureTask<>(() -> new BackendServer("127.0.0.1", 0));
        Thread starter = new Thread(task, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            running = task.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException("backend did not start", e);
        }
        return running.baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        running = new BackendServer("127.0.0.1", port);
        System.out.println("backend listening on " + running.baseUrl);
    }

    // ---- routing

    interface Handler {
        /** Returns the JSON body of a 200 answer, a {@link Reply}, or null for 204. */
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Adds a route; {id} in the path matches one path segment, read back with req.id(n) or req.seg(n). */
    void route(String method, String path, Handler handler) {
        String regex = path.replace("{id}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Matcher found = null;
            Route target = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (matcher.matches()) {
                    pathKnown = true;
                    if (route.method.equals(exchange.getRequestMethod())) {
                        found = matcher;
                        target = route;
                        break;
                    }
                }
            }
            if (target == null) {
                reply = Reply.json(pathKnown ? 405 : 404, error(pathKnown ? 405 : 404, "No such operation"));
            } else {
                Req req = new Req(this, exchange, found);
                Object result;
                synchronized (store) {
                    req.resolveUser();
                    result = target.handler.handle(req);
                }
                reply = result instanceof Reply ? (Reply) result
                        : result == null ? new Reply(204, new byte[0], null) : Reply.json(200, result);
            }
        } catch (Fail fail) {
            reply = Reply.json(fail.status, fail.body);
        } catch (Exception e) {
            reply = Reply.json(400, error(400, String.valueOf(e.getMessage())));
        }
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        if (reply.contentType != null) {
            headers.set("Content-Type", reply.contentType);
        }
        headers.set("Cache-Control", "no-store");
        if (reply.status == 204 || "HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    // ---- answers

    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply text(int status, String body) {
            return new Reply(status, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
    }

    /** A refused call: its status and JSON body. */
    static final class Fail extends Exception {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    static Map<String, Object> error(int code, String message) {
        return obj("code", code, "message", message);
    }

    static Fail fail(int status, int code, String message) {
        return new Fail(status, error(code, message));
    }

    /** The swagger envelope of the API's answers. */
    static Map<String, Object> envelope(Object data) {
        return obj("code", 0, "message", "success", "data", data);
    }

    /** An ordered JSON object from name/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    // ---- requests

    static final class Req {
        final BackendServer server;
        final Store store;
        final HttpExchange exchange;
        final Matcher match;
        final Map<String, String> query;
        final byte[] body;
        /** The signed-in caller, from the Bearer token; null for a guest. */
        Store.User user;
        String token;

        Req(BackendServer server, HttpExchange exchange, Matcher match) throws IOException {
            this.server = server;
            this.store = server.store;
            this.exchange = exchange;
            this.match = match;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                this.body = out.toByteArray();
            }
        }

        /**
         * Reads the Bearer token. A token this server issued that has expired is refused with
         * 401 so that the app renews it; a token it never issued (the app's placeholder before
         * the first login) makes the caller a guest.
         */
        void resolveUser() throws Fail {
            String auth = header("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Store.Session session = token == null ? null : store.sessions.get(token);
            if (session == null) {
                return;
            }
            if (session.accessExpiresAt < System.currentTimeMillis()) {
                throw fail(401, 110001, "Access token expired");
            }
            user = store.users.get(session.userId);
        }

        /** The signed-in caller; a guest is refused with 401. */
        Store.User me() throws Fail {
            if (user == null) {
                throw fail(401, 110001, "Login required");
            }
            return user;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The language the app asks for, as sent in its vendor-prefixed accept-language header. */
        String lang() {
            for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
                if (entry.getKey().toLowerCase().endsWith("-accept-language") && !entry.getValue().isEmpty()
                        && !entry.getValue().get(0).isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return "en";
        }

        String seg(int group) {
            return pct(match.group(group));
        }

        long id(int group) throws Fail {
            try {
                return Long.parseLong(seg(group));
            } catch (NumberFormatException e) {
                throw fail(400, 400, "Bad id: " + seg(group));
            }
        }

        String q(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        int qInt(String name, int fallback) throws Fail {
            String value = q(name);
            try {
                return value == null ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw fail(400, 400, "Bad " + name + ": " + value);
            }
        }

        Long qLong(String name) throws Fail {
            String value = q(name);
            try {
                return value == null ? null : Long.valueOf(value);
            } catch (NumberFormatException e) {
                throw fail(400, 400, "Bad " + name + ": " + value);
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() throws Fail {
            try {
                JsonElement element = JsonParser.parseString(text());
                if (element == null || element.isJsonNull()) {
                    throw fail(400, 400, "Body required");
                }
                return element;
            } catch (RuntimeException e) {
                throw fail(400, 400, "Body is not JSON");
            }
        }

        JsonObject jsonObject() throws Fail {
            JsonElement element = json();
            if (!element.isJsonObject()) {
                throw fail(400, 400, "Body must be a JSON object");
            }
            return element.getAsJsonObject();
        }
    }

    // ---- small JSON and URL helpers

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer integer(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    static Long number(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    static JsonObject child(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Query parameters, percent-decoded; a '+' stays a '+', as the app's client encodes spaces as %20. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = pct(eq < 0 ? pair : pair.substring(0, eq));
                map.put(name, eq < 0 ? "" : pct(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    static String pct(String s) {
        return s == null || s.indexOf('%') < 0 ? s : URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
