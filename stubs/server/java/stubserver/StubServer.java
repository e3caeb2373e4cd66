/*
 * Stands in for the app's backend, which can't be had: one in-process HTTP(S) server that answers
 * every host the app names (HostNames.kt, ApiEndpoints.kt, the legacy HostConfig, the absolute URLs
 * in MakaApi, LogApi, CrmService, UploadService, MakaUpload, ConfigLoader, ApkUpdateChecker, ...),
 * routed by Host header and path. Only the endpoints the app's jobs call are here, each answering
 * in the shape the app's models and transformers parse. The state lives in Accounts, Billing,
 * Works, Storage and Feeds; the data files in stubs/server/data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    // Host groups: online, staging and test host of each service (HostNames.kt).
    static final String[] API10 = {"apiv10.app.example", "staging-apiv10.app.example", "apiv10-gateway.testing.app.example"};
    static final String[] WWW = {"www.app.example", "staging.app.example", "test5.app.example"};
    static final String[] APIV5 = {"apiv5.app.example", "staging-apiv5.app.example", "test5-apiv5.app.example"};
    static final String[] QUERY = {"queryservice.app.example", "staging-queryservice.app.example", "test5-queryservice.app.example"};
    static final String[] APIV8 = {"apiv8.app.example", "apiv8-staging.app.example", "apiv8-testing.app.example"};
    // Fixed hosts of the legacy HostConfig, ApiUrl and the absolute URLs.
    static final String[] STUDIO_QUERY = {"queryservice.studio.example"};
    static final String[] STUDIO_APIV5 = {"apiv5.studio.example"};
    static final String[] LOG_API = {"apiv5.example"};
    static final String[] IMAGES_API = {"queryservice.example"};
    static final String[] EVENTS = {"events.example"};
    // The app's DynamicHostInterceptor sends apiv5.service.example to the apiv5 host of its environment.
    static final String[] CRM = {"apiv5.service.example", "apiv5.app.example", "staging-apiv5.app.example", "test5-apiv5.app.example"};
    static final String[] EDITOR = {"www.editor.example"};

    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();

    interface Handler {
        void handle(Call call, Matcher m) throws IOException;
    }

    /** An answer other than the normal one, thrown by a handler and sent by the dispatcher. */
    static final class Refusal extends RuntimeException {
        final int status;
        final JsonObject body;

        Refusal(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final Set<String> hosts;
        final String method;
        final Pattern path;
        final Handler handler;

        Route(Set<String> hosts, String method, Pattern path, Handler handler) {
            this.hosts = hosts;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    final Path data;
    final Accounts accounts;
    final Billing billing;
    final Works works;
    final Storage storage;
    final Feeds feeds;
    private final List<Route> routes = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    /** Reads its data from the folder named by -Dstub.data, or stubs/server/data under the working directory. */
    public StubServer() throws IOException {
        this(Paths.get(System.getProperty("stub.data", "stubs/server/data")));
    }

    public StubServer(Path data) throws IOException {
        this.data = data;
        accounts = new Accounts(this);
        billing = new Billing(this);
        works = new Works(this);
        storage = new Storage(this);
        feeds = new Feeds(this);
    }

    // ---- lifecycle ---------------------------------------------------------------------------

    /** Serves plain HTTP on 127.0.0.1:port (0 picks a free port); returns the bound port. */
    public int startHttp(int port) throws IOException {
        return bind(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64));
    }

    /** Serves HTTPS on 127.0.0.1:port with the given TLS context; returns the bound port. */
    public int startHttps(int port, SSLContext tls) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return bind(server);
    }

    /** Serves HTTPS with the server key in a key store file (JKS or PKCS12). */
    public int startHttps(int port, Path keyStore, char[] password) throws IOException {
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return startHttps(port, tls);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad key store " + keyStore, e);
        }
    }

    private synchronized int bind(HttpServer server) {
        server.createContext("/", exchange -> dispatch(new Call(exchange)));
        server.setExecutor(pool);
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        pool.shutdownNow();
    }

    /**
     * Starts the server as the app's run needs it: HTTPS on 443 with the key store named by
     * -Dstub.tls.keystore / -Dstub.tls.password, and HTTP on 80.
     */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        String keyStore = System.getProperty("stub.tls.keystore");
        if (keyStore != null) {
            server.startHttps(Integer.getInteger("stub.https.port", 443), Paths.get(keyStore),
                    System.getProperty("stub.tls.password", "").toCharArray());
        }
        server.startHttp(Integer.getInteger("stub.http.port", 80));
        log("serving " + server.hostNames());
        Thread.currentThread().join();
    }

    // ---- what tests read and do --------------------------------------------------------------

    /** Every host name this server answers, for the hosts file that points them at 127.0.0.1. */
    public List<String> hostNames() {
        Set<String> names = new LinkedHashSet<>();
        for (Route route : routes) {
            names.addAll(route.hosts);
        }
        names.addAll(storage.objectHosts());
        return new ArrayList<>(names);
    }

    /** The last code the SMS gateway delivered to this phone, or null. */
    public String lastSmsCode(String phone) {
        return accounts.lastCode(phone);
    }

    /** Hands a carrier one-tap token out as the carrier's number service would, for this phone. */
    public void registerCarrierToken(String token, String phone) {
        accounts.registerCarrierToken(token, phone);
    }

    /** The user record (profile shape) of uid, or null. */
    public JsonObject user(String uid) {
        return accounts.userView(uid);
    }

    /** An order as the order endpoints show it, or null. */
    public JsonObject order(String orderId) {
        return billing.orderView(orderId);
    }

    /** Marks an order paid and grants its VIP package, as the billing system's callback would. */
    public void markPaid(String orderId) {
        billing.markPaid(orderId);
    }

    /** Event batches posted to the events endpoint, oldest first. */
    public List<JsonElement> events() {
        return feeds.events();
    }

    /** Log entries posted to the log endpoint, oldest first. */
    public List<JsonElement> logs() {
        return feeds.logs();
    }

    /** Takes the STS service down (it answers 503) or brings it back up. */
    public void setStsDown(boolean down) {
        storage.setStsDown(down);
    }

    /** Log lines sent as GET parameters to the log endpoint, each as its parameters, oldest first. */
    public List<Map<String, String>> logLines() {
        return feeds.logLines();
    }

    /** The bytes stored under bucket/key, or null. */
    public byte[] object(String bucket, String key) {
        return storage.get(bucket, key);
    }

    // ---- routing -----------------------------------------------------------------------------

    void route(String[] hosts, String method, String path, Handler handler) {
        routes.add(new Route(new LinkedHashSet<>(Arrays.asList(hosts)), method, Pattern.compile(path), handler));
    }

    private void dispatch(Call call) {
        try {
            try {
                if (!storage.serveObject(call)) {
                    Route found = null;
                    Matcher matcher = null;
                    boolean pathKnown = false;
                    for (Route route : routes) {
                        if (!route.hosts.contains(call.host)) {
                            continue;
                        }
                        Matcher m = route.path.matcher(call.path);
                        if (m.matches()) {
                            pathKnown = true;
                            if (route.method.equals(call.method)) {
                                found = route;
                                matcher = m;
                                break;
                            }
                        }
                    }
                    if (found == null) {
                        log((pathKnown ? "405 " : "404 ") + call.method + " " + call.host + "/" + call.path);
                        throw refuse(pathKnown ? 405 : 404, pathKnown ? 405 : 404, "no such endpoint");
                    }
                    found.handler.handle(call, matcher);
                }
            } catch (Refusal r) {
                call.json(r.status, r.body);
            }
        } catch (Throwable t) {
            log("failed " + call.method + " " + call.host + "/" + call.path + ": " + t);
            try {
                call.json(500, failure(500, "server error"));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            call.close();
        }
    }

    // ---- answer shapes -----------------------------------------------------------------------

    /** {key: value, ...} from alternating keys and values; values go through Gson. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** BaseDataModel / BaseDataModelV5 envelope: code 200, success 1 (read as "1" or 1). */
    static JsonObject envelope(Object data) {
        return obj("code", 200, "message", "ok", "success", 1, "data", data);
    }

    /** Envelope with a boolean success flag, as DefaultAPIResponse and the order models read it. */
    static JsonObject flagged(Object data) {
        return obj("success", true, "code", 200, "message", "ok", "data", data);
    }

    static JsonObject failure(int code, String message) {
        return obj("success", false, "code", code, "message", message);
    }

    static Refusal refuse(int httpStatus, int code, String message) {
        return new Refusal(httpStatus, failure(code, message));
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
