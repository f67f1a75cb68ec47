// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the servers the app calls: the dealer backend (every api.* and test2.* host the
 * app names; the hosts are pointed at 127.0.0.1 by a JVM hosts file) and the e-sign service
 * (signing-service.example hosts). HTTPS with the keystore make-tls.sh makes. Routes are keyed by
 * path; the app's config paths are "/api/" + the ConfigReader key. Answers are computed from
 * seed.json and the state the app's writes change.
 *
 * Run alone: java -cp gson.jar:classes stubs.server.StubServer [PORT [KEYSTORE [PASSWORD]]]
 * In-process (tests): StubServer.start(port, keystore); the static hooks below read and steer it.
 */
public final class StubServer {

    /** What a route answers: a String or JsonElement (sent as JSON), or a Resp. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** The route table, keyed by path; a key ending in "*" matches every path under it. */
    static final class Routes {
        final Map<String, Route> exact = new HashMap<>();
        final Map<String, Route> prefix = new LinkedHashMap<>();

        /** A config endpoint: served at "/api/" + key. */
        void api(String key, Route r) {
            path("/api/" + key, r);
        }

        void path(String path, Route r) {
            if (path.endsWith("*")) prefix.put(path.substring(0, path.length() - 1), r);
            else exact.put(path, r);
        }

        Route find(String path) {
            Route r = exact.get(path);
            if (r != null) return r;
            for (Map.Entry<String, Route> e : prefix.entrySet()) {
                if (path.startsWith(e.getKey())) return e.getValue();
            }
            return null;
        }
    }

    private static volatile StubServer current;

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Routes routes = new Routes();
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private final String seedText;
    private Store store;

    private StubServer(int port, String keystore, String password) throws Exception {
        seedText = Store.readSeed();
        store = new Store(seedText);
        StartApi.register(routes);
        LoginApi.register(routes);
        HomeApi.register(routes);
        OrderApi.register(routes);
        CareApi.register(routes);
        ReportApi.register(routes);
        PaymentApi.register(routes);
        SchemeApi.register(routes);
        ContentApi.register(routes);
        WorldCupApi.register(routes);
        ESignApi.register(routes);
        routes.path("/files/*", StubServer::file);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ADDRESS), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = null;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            String host = headers.getOrDefault("Host", "");
            req = new Req(ex.getRequestMethod(), host.replaceFirst(":\\d+$", ""), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), body, headers);
            System.out.println("[stub] " + req);
            Route route = routes.find(req.path);
            if (route == null) {
                resp = new Resp(404, "text/plain", ("Not served by the stand-in: " + req.path).getBytes(StandardCharsets.UTF_8));
            } else {
                Object out;
                synchronized (this) {
                    calls.computeIfAbsent(req.path, k -> Collections.synchronizedList(new ArrayList<>())).add(req.params);
                    out = route.handle(req);
                }
                resp = toResp(out, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new Resp(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (resp.status >= 400) System.out.println("[stub] " + resp.status + " " + (req == null ? "" : req.path));
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    private static Resp toResp(Object out, HttpExchange ex) {
        if (out instanceof ESignApi.Redirect) {
            ex.getResponseHeaders().set("Location", ((ESignApi.Redirect) out).location);
            return ((ESignApi.Redirect) out).resp;
        }
        if (out instanceof Resp) return (Resp) out;
        String text = out instanceof JsonElement ? out.toString() : String.valueOf(out);
        return new Resp(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** /files/NAME: a blank PDF, or a solid PNG for image names. */
    private static Object file(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return new Resp(200, "image/png", Placeholders.png(name, 64, 48));
        }
        return new Resp(200, "application/pdf", Placeholders.pdf(name));
    }

    static Store store() {
        return current().store;
    }

    // ---- control ----------------------------------------------------------------------------

    /** The loopback address the hosts file points the app's hosts at (-Dstubs.address, default 127.0.0.1). */
    static final String ADDRESS = System.getProperty("stubs.address", "127.0.0.1");

    private static Runnable stopHook;

    /** Starts the stand-in (stopping one that runs) on ADDRESS:port with a PKCS12 keystore. */
    public static synchronized StubServer start(int port, String keystore, String password) throws Exception {
        if (current != null) current.stop();
        // A test sandbox with another class loader may still hold the port: it hands it over.
        Object other = System.getProperties().get("stubs.server.stop");
        if (other instanceof Runnable && other != stopHook) ((Runnable) other).run();
        current = new StubServer(port, keystore, password);
        StubServer started = current;
        stopHook = started::stop;
        System.getProperties().put("stubs.server.stop", stopHook);
        System.out.println("[stub] dealer backend and e-sign stand-in on https://" + ADDRESS + ":" + current.port());
        return current;
    }

    /** Starts the stand-in unless one is already running (tests share one across classes). */
    public static synchronized StubServer ensureStarted(int port, String keystore) throws Exception {
        return current != null ? current : start(port, keystore, "changeit");
    }

    public static StubServer start(int port, String keystore) throws Exception {
        return start(port, keystore, "changeit");
    }

    public static StubServer current() {
        if (current == null) throw new IllegalStateException("stand-in not started");
        return current;
    }

    public static boolean isRunning() {
        return current != null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (current == this) current = null;
    }

    // ---- hooks for tests ----------------------------------------------------------------------

    /** Back to the seed: all writes, OTPs, config changes and the call log are dropped. */
    public static void reset() {
        StubServer s = current();
        synchronized (s) {
            s.store = new Store(s.seedText);
            s.calls.clear();
            PaymentApi.payUPaid = false;
        }
    }

    /** The last OTP the stand-in made up (sent by "SMS"). */
    public static String lastOtp() {
        return store().lastOtp;
    }

    /** The request number that goes with lastOtp(). */
    public static String lastRequestNo() {
        return store().lastRequestNo;
    }

    /** Every SMS / e-mail the stand-in "sent", oldest first. */
    public static List<String> outbox() {
        return new ArrayList<>(store().outbox);
    }

    /** Sets a getInitialValue key, e.g. setConfig("versionCode", "86"), setConfig("androidVisible", false). */
    public static void setConfig(String key, Object value) {
        synchronized (current()) {
            store().config.add(key, J.v(value));
        }
    }

    public static String config(String key) {
        return J.s(store().config, key);
    }

    /** A dealer's field as the stand-in holds it now (e.g. "password", "mpin"). */
    public static String dealer(String cin, String field) {
        return J.s(store().dealer(cin), field);
    }

    /** A table of the state as JSON text (e.g. "orders", "complaints"), for checks. */
    public static String table(String name) {
        synchronized (current()) {
            return store().table(name).toString();
        }
    }

    /** The PayU stand-in's outcome as the backend sees it when it verifies a PayU payment (default: unpaid). */
    public static void setPayUPaid(boolean paid) {
        PaymentApi.payUPaid = paid;
    }

    /**
     * Changes one field of a seed row, e.g. setField("items", "id", "5001", "dlp", 70) to change a
     * rate, or setField("dealers", "cin", "GM10001", "password", "x"). Returns false when no row matches.
     */
    public static boolean setField(String table, String keyField, String keyValue, String field, Object value) {
        synchronized (current()) {
            JsonObject row = store().find(table, keyField, keyValue);
            if (row == null) return false;
            row.add(field, J.v(value));
            return true;
        }
    }

    /** How many requests reached a path ("/api/divisionList") or config key ("divisionList"). */
    public static int calls(String pathOrKey) {
        List<Map<String, String>> l = current().calls.get(pathOrKey.startsWith("/") ? pathOrKey : "/api/" + pathOrKey);
        return l == null ? 0 : l.size();
    }

    /** The form params of the last request to a path or config key; empty when none came. */
    public static Map<String, String> lastParams(String pathOrKey) {
        List<Map<String, String>> l = current().calls.get(pathOrKey.startsWith("/") ? pathOrKey : "/api/" + pathOrKey);
        return l == null || l.isEmpty() ? new HashMap<>() : new HashMap<>(l.get(l.size() - 1));
    }

    /** Runs the stand-in by itself: PORT (443) KEYSTORE (target/tls/server.p12) PASSWORD (changeit). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String keystore = args.length > 1 ? args[1] : "target/tls/server.p12";
        String password = args.length > 2 ? args[2] : "changeit";
        start(port, keystore, password);
        Thread.currentThread().join();
    }
}
