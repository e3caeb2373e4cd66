/*
 * Part of the stand-in backend (see StubServer). Stands in for the app's file and feed hosts: the
 * config, A/B and update JSON files and the files they point at (data/static/<host>/<path>; the
 * update file's md5 is that of the APK it names), res_configs, the advertisements feed, the CRM
 * rating popup and clue endpoints, and the event and log upload endpoints, whose uploads it keeps
 * (log lines also as a GET whose query holds the line's parameters, as a Timber upload tree sends them).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Accounts.string;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.refuse;

final class Feeds {

    /** Days the rating popup stays away after it was shown. */
    static final int POPUP_INTERVAL_DAYS = 30;
    static final String[] FILE_HOSTS = {"config.app.example", "res.vendor.example", "res.config.example"};

    private final StubServer server;
    private final Path files;
    private final List<JsonElement> events = new ArrayList<>();
    private final List<JsonElement> logs = new ArrayList<>();
    private final List<Map<String, String>> logLines = new ArrayList<>();
    private final Map<String, Long> popupShown = new HashMap<>();
    private final List<JsonObject> clues = new ArrayList<>();

    Feeds(StubServer server) {
        this.server = server;
        this.files = server.data.resolve("static");
        server.route(FILE_HOSTS, "GET", "app_common/android_ab/(online|test)_config_[^/]+\\.json",
                (c, m) -> c.bytes(200, "application/json", file(c.host, "app_common/android_ab/" + m.group(1) + "_config.json")));
        server.route(FILE_HOSTS, "GET", ".+\\.json", (c, m) -> c.json(200, jsonFile(c.host, c.path)));
        server.route(FILE_HOSTS, "GET", ".+", (c, m) -> c.bytes(200, type(c.path), file(c.host, c.path)));
        server.route(StubServer.STUDIO_QUERY, "GET", "api/v1/res_configs",
                (c, m) -> c.json(200, StubServer.envelope(read(server.data.resolve("res_configs.json")))));
        server.route(StubServer.APIV5, "GET", "advertisements", (c, m) -> advertisements(c));
        server.route(StubServer.CRM, "GET", "mengine/crm/popup-guide", (c, m) -> c.json(200, popup(caller(c), false)));
        server.route(StubServer.CRM, "POST", "mengine/crm/popup-guide", (c, m) -> c.json(200, popup(caller(c), true)));
        server.route(StubServer.CRM, "POST", "crm/clues/collections:communityAd", (c, m) -> clue(c));
        server.route(StubServer.EVENTS, "POST", "node-api-server/datawork-v1/ods/events", (c, m) -> event(c));
        server.route(StubServer.LOG_API, "POST", "mls/v1/log", (c, m) -> log(c));
        server.route(StubServer.LOG_API, "GET", "mls/v1/log", (c, m) -> logLine(c));
    }

    // ---- files -------------------------------------------------------------------------------

    /** The bytes of data/static/<host>/<path>, or null. */
    byte[] staticFile(String host, String path) throws IOException {
        Path f = files.resolve(host).resolve(path).normalize();
        return f.startsWith(files.resolve(host)) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    private byte[] file(String host, String path) throws IOException {
        byte[] bytes = staticFile(host, path);
        if (bytes == null) {
            throw refuse(404, 404, "file not found");
        }
        return bytes;
    }

    /** A JSON file; an update file (apk_url + md5) gets the md5 of the APK this server serves there. */
    private JsonElement jsonFile(String host, String path) throws IOException {
        JsonElement json = JsonParser.parseString(new String(file(host, path), StandardCharsets.UTF_8));
        if (json.isJsonObject() && json.getAsJsonObject().has("apk_url") && json.getAsJsonObject().has("md5")) {
            String url = string(json.getAsJsonObject(), "apk_url");
            String apkHost = url.replaceFirst("^https?://", "").replaceFirst("/.*$", "");
            byte[] apk = staticFile(apkHost, url.replaceFirst("^https?://[^/]+/", ""));
            if (apk != null) {
                json.getAsJsonObject().addProperty("md5", Billing.md5(apk));
            }
        }
        return json;
    }

    private static String type(String path) {
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String t = URLConnection.guessContentTypeFromName(path);
        return t == null ? "application/octet-stream" : t;
    }

    private static JsonObject read(Path p) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** CustomerServiceCodeUrlModel: the advertisements named by names[], from advertisements.json. */
    private void advertisements(Call c) throws IOException {
        JsonObject all = read(server.data.resolve("advertisements.json"));
        JsonObject picked = new JsonObject();
        for (Map.Entry<String, String> q : c.query.entrySet()) {
            if (q.getKey().startsWith("names") && all.has(q.getValue())) {
                picked.add(q.getValue(), all.get(q.getValue()));
            }
        }
        c.json(200, obj("advertisements", picked));
    }

    // ---- CRM ---------------------------------------------------------------------------------

    /** The uid or device id header; the app's CRM client sends neither, so those calls share one anonymous caller. */
    private static String caller(Call c) throws IOException {
        String uid = c.header("uid");
        if (Call.empty(uid)) {
            uid = c.header("deviceid");
        }
        return Call.empty(uid) ? "" : uid;
    }

    /** FeedbackGuideInfo: popup while the caller has not been shown it in the last interval; POST records a showing. */
    private synchronized JsonObject popup(String caller, boolean shown) {
        long now = System.currentTimeMillis();
        if (shown) {
            popupShown.put(caller, now);
        }
        Long last = popupShown.get(caller);
        boolean popup = last == null || now - last >= POPUP_INTERVAL_DAYS * Billing.DAY_MS;
        return obj("popup", popup, "interval", POPUP_INTERVAL_DAYS);
    }

    private void clue(Call c) throws IOException {
        String mobile = c.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw refuse(400, 400, "手机号格式不正确");
        }
        JsonObject clue;
        synchronized (this) {
            clue = obj("id", clues.size() + 1, "mobile", mobile, "source", "communityAd");
            clues.add(clue);
        }
        c.json(200, StubServer.flagged(obj("id", clue.get("id"))));
    }

    // ---- uploads of events and logs ----------------------------------------------------------

    private void event(Call c) throws IOException {
        JsonElement body = c.json();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("events")
                || !body.getAsJsonObject().get("events").isJsonArray()) {
            throw refuse(400, 400, "an events array is required");
        }
        synchronized (this) {
            events.add(body);
        }
        c.json(200, obj("code", 200, "message", "ok"));
    }

    private void log(Call c) throws IOException {
        JsonElement body = c.json();
        if (body == null || !body.isJsonArray()) {
            throw refuse(400, 400, "a JSON array of log entries is required");
        }
        synchronized (this) {
            for (JsonElement e : (JsonArray) body) {
                logs.add(e);
            }
        }
        c.json(200, obj("code", 200, "message", "ok"));
    }

    private void logLine(Call c) throws IOException {
        if (c.query.isEmpty()) {
            throw refuse(400, 400, "a log line needs at least one parameter");
        }
        synchronized (this) {
            logLines.add(c.query);
        }
        c.json(200, obj("code", 200, "message", "ok"));
    }

    synchronized List<JsonElement> events() {
        return new ArrayList<>(events);
    }

    synchronized List<JsonElement> logs() {
        return new ArrayList<>(logs);
    }

    synchronized List<Map<String, String>> logLines() {
        return new ArrayList<>(logLines);
    }
}
