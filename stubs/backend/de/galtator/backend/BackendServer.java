// Part of the backend stand-in for tests; start: java -cp gson-2.13.2.jar:<classes> de.galtator.backend.BackendServer [port]
package de.galtator.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Local stand-in for the app's backend: answers the app's endpoints on 127.0.0.1 from the data files
 * in data/, keeping accounts, tokens, bookmarks, search agents, inquiries and own listings in memory.
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler { Object handle(Req r) throws Exception; }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    final Store store;
    String updatePriority, updateInfo;
    private volatile boolean reachable = true;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        Search.register(this);
        Accounts.register(this);
        Listings.register(this);
        Tracking.register(this);
        on("GET app/maintenance/info", this::info);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    /**
     * Sets the version info served by app/maintenance/info: priority null (no update, the default),
     * "low" or "mid" (flexible update) or "high" (immediate update); info is the optional text.
     */
    public void setUpdate(String priority, String info) {
        synchronized (store) {
            updatePriority = priority;
            updateInfo = info;
        }
    }

    /** Unreachable (the device offline), the server drops each request unanswered; reachable again, it answers from the same data. */
    public void setReachable(boolean reachable) { this.reachable = reachable; }

    /** Confirms an account's e-mail address, as the link in the verification mail would. */
    public boolean verifyEmail(String email) {
        synchronized (store) {
            Store.Account a = store.accounts.get(email.toLowerCase(Locale.ROOT));
            if (a != null) a.verified = true;
            return a != null;
        }
    }

    /** Builds a retargeting message for the consumer behind a push token and returns its showcase URL. */
    public String retargetingUrl(String pushToken) {
        synchronized (store) {
            return Tracking.newShowcase(this, pushToken);
        }
    }

    /**
     * Runs the retargeting: each push token that sent retargeting events is sent a push through {@code fcm} (true when that
     * token's device got it) naming its new showcase message. Returns how many devices got one.
     */
    public int sendRetargetingPushes(java.util.function.BiPredicate<String, Map<String, String>> fcm) {
        synchronized (store) {
            return Tracking.sendRetargeting(this, fcm);
        }
    }

    /**
     * Runs the search agents: each switched-on agent whose search has results is sent a search_agent push (its hash and
     * count) through {@code fcm}. Returns how many pushes reached a device.
     */
    public int sendSearchAgentPushes(java.util.function.BiPredicate<String, Map<String, String>> fcm) {
        synchronized (store) {
            return Search.sendAgentPushes(store, fcm);
        }
    }

    /** Requests recorded by the tracking and push routes, by kind (e.g. "phone-click", "delivery"). */
    public List<Map<String, Object>> events(String kind) {
        synchronized (store) {
            return new ArrayList<>(store.events.getOrDefault(kind, List.of()));
        }
    }

    /** The inquiries app/listing-inquiry/send has recorded (after the seeded ones), each as its JSON fields. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> inquiries() {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Inquiry i : store.inquiries) out.add(GSON.fromJson(GSON.toJson(i), Map.class));
            return out;
        }
    }

    /** The current 6-digit TOTP code for a base32 secret (RFC 6238, HmacSHA1, 30 s). */
    public static String totp(String base32Secret) {
        return Accounts.code(base32Secret, System.currentTimeMillis() / 30000);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    void on(String route, Handler h) { routes.put(route, h); }

    private Object info(Req r) {
        JsonObject i = store.info;
        String base = baseUrl();
        long buyers = store.accounts.values().stream().filter(a -> !"DEALER".equals(a.productType)).count();
        return Store.m(
                "version", Store.m("updatePriority", updatePriority, "updateInfo", updateInfo),
                "info", Store.m("email", Store.str(i, "email")),
                "statistics", Store.m("traderCount", store.sellers.size(), "buyerCount", buyers,
                        "adCount", store.visible().size()),
                "templates", Store.m("domain", base.substring(0, base.length() - 1),
                        "inquiry", i.get("inquiry"), "responseTemplate", i.get("responseTemplate")),
                "brandName", Store.str(i, "brandName"),
                "supportEmail", Store.str(i, "supportEmail"),
                "supportPhone", Store.str(i, "supportPhone"),
                "sponsors", Store.m("link", base + "sponsoring", "images", List.of(base + "img/orange.png")));
    }

    private void handle(HttpExchange ex) throws IOException {
        if (!reachable) {
            ex.close();
            return;
        }
        Res res;
        try {
            Req r = new Req(this, ex);
            Object out;
            synchronized (store) {
                Handler h = routes.get(r.method + " " + r.path);
                out = h != null ? h.handle(r) : r.method.equals("GET") ? Pages.serve(r) : null;
            }
            if (out == null) throw new Http(404, "Not found");
            res = out instanceof Res ? (Res) out : Res.json(200, out);
        } catch (Http e) {
            res = Res.json(e.status, e.body instanceof String
                    ? Store.m("success", false, "message", e.body, "status", e.status) : e.body);
        } catch (Exception e) {
            res = Res.json(500, Store.m("success", false, "message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        if (res.bytes.length > 0) ex.getResponseBody().write(res.bytes);
        ex.close();
    }

    /** Reads a data file from the class path, or else from the source tree under the working directory. */
    static byte[] resource(String name) {
        if (name.contains("..")) return null;
        try (InputStream in = BackendServer.class.getResourceAsStream("data/" + name)) {
            if (in != null) return in.readAllBytes();
            Path p = Path.of("stubs/backend/de/galtator/backend/data", name);
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** One request: path without the leading slash, decoded query, headers and JSON body. */
    static final class Req {
        final BackendServer srv;
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonElement json;

        Req(BackendServer srv, HttpExchange ex) throws IOException {
            this.srv = srv;
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = ex.getRequestURI().getPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement j = null;
            if (!body.isEmpty()) {
                try {
                    j = JsonParser.parseString(body);
                } catch (RuntimeException e) {
                    throw new Http(400, "Malformed JSON");
                }
            }
            json = j;
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String q(String k) { return query.get(k); }

        long qLong(String k) {
            try {
                return Long.parseLong(query.getOrDefault(k, "").trim());
            } catch (NumberFormatException e) {
                throw new Http(400, "Parameter " + k + " must be a number");
            }
        }

        String header(String k) { return ex.getRequestHeaders().getFirst(k); }

        JsonObject body() {
            if (json == null || !json.isJsonObject()) throw new Http(400, "JSON object body expected");
            return json.getAsJsonObject();
        }

        Locale locale() {
            String a = header("Accept-Language");
            Locale l = a == null ? Locale.ENGLISH : Locale.forLanguageTag(a.split(",")[0].trim());
            return l.getLanguage().isEmpty() ? Locale.ENGLISH : l;
        }

        String lang() { return locale().getLanguage(); }

        String base() { return srv.baseUrl(); }

        /** utm_* query parameters and the Referer header, as the app sends them with some calls. */
        Map<String, Object> origin() {
            Map<String, Object> o = new LinkedHashMap<>();
            query.forEach((k, v) -> { if (k.startsWith("utm_")) o.put(k, v); });
            if (header("Referer") != null) o.put("referer", header("Referer"));
            return o;
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] bytes;

        Res(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Res json(int status, Object o) {
            return new Res(status, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ends a request with a status and a JSON body (a String becomes {success:false,message}). */
    static final class Http extends RuntimeException {
        final int status;
        final Object body;

        Http(int status, Object body) {
            super(String.valueOf(body), null, false, false);
            this.status = status;
            this.body = body;
        }
    }
}
