/*
 * Part of the stand-in backend (see StubServer): one request and its answer, with the body forms
 * the app sends (JSON, URL-encoded form, multipart form) and the auth values it carries.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Call {

    /** One part of a multipart form. */
    static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    final HttpExchange exchange;
    final String host;
    final String method;
    /** Decoded path without the leading slash, runs of slashes collapsed. */
    final String path;
    final Map<String, String> query;
    private byte[] body;
    private Map<String, String> form;
    private Map<String, Part> parts;

    Call(HttpExchange exchange) {
        this.exchange = exchange;
        String h = exchange.getRequestHeaders().getFirst("Host");
        h = h == null ? "" : h.toLowerCase();
        int colon = h.lastIndexOf(':');
        this.host = colon > 0 && !h.endsWith("]") ? h.substring(0, colon) : h;
        this.method = exchange.getRequestMethod().toUpperCase();
        String p = exchange.getRequestURI().getPath();
        if (exchange.getRequestURI().getScheme() == null && exchange.getRequestURI().getAuthority() != null) {
            p = exchange.getRequestURI().getAuthority() + "/" + p;  // a path starting with "//" reads as an authority
        }
        this.path = p.replaceAll("/+", "/").replaceFirst("^/", "");
        this.query = decodePairs(exchange.getRequestURI().getRawQuery());
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String query(String name) {
        return query.get(name);
    }

    byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
        }
        return body;
    }

    /** The body as a JSON object; 400 when it is none. */
    JsonObject jsonObject() throws IOException {
        JsonElement e = json();
        if (e == null || !e.isJsonObject()) {
            throw StubServer.refuse(400, 400, "a JSON object body is required");
        }
        return e.getAsJsonObject();
    }

    /** The body parsed as JSON, or null when it is not JSON. */
    JsonElement json() throws IOException {
        try {
            JsonElement e = JsonParser.parseString(new String(body(), StandardCharsets.UTF_8));
            return e.isJsonNull() ? null : e;
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** Fields of a URL-encoded form body (empty for other bodies). */
    Map<String, String> form() throws IOException {
        if (form == null) {
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decodePairs(new String(body(), StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        }
        return form;
    }

    /** A query parameter, else a form field, else a JSON body member. */
    String param(String name) throws IOException {
        String v = query.get(name);
        if (v == null) {
            v = form().get(name);
        }
        if (v == null && form().isEmpty()) {
            JsonElement e = json();
            if (e != null && e.isJsonObject() && e.getAsJsonObject().has(name) && e.getAsJsonObject().get(name).isJsonPrimitive()) {
                v = e.getAsJsonObject().get(name).getAsString();
            }
        }
        return v;
    }

    /** The session token sent as the token header, a token cookie or a token form field. */
    String token() throws IOException {
        String t = header("token");
        if (empty(t)) {
            String cookie = header("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("token")) {
                        t = kv[1];
                    }
                }
            }
        }
        if (empty(t)) {
            t = form().get("token");
        }
        if (empty(t) && parts() != null && parts().containsKey("token")) {
            t = parts().get("token").text();
        }
        return empty(t) || "null".equals(t) ? null : t;
    }

    /** Parts of a multipart/form-data body by name, or null for other bodies. */
    Map<String, Part> parts() throws IOException {
        String type = header("Content-Type");
        if (parts != null || type == null || !type.startsWith("multipart/form-data")) {
            return parts;
        }
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        byte[] data = body();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        parts = new LinkedHashMap<>();
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(data, headersEnd + 4, content, 0, content.length);
            if (name != null) {
                parts.put(name, new Part(attribute(headers, "filename"), content));
            }
            at = next;
        }
        return parts;
    }

    // ---- answers -----------------------------------------------------------------------------

    void json(int status, JsonElement body) throws IOException {
        bytes(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    void bytes(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    void setHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    void close() {
        exchange.close();
    }

    // ---- helpers -----------------------------------------------------------------------------

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> decodePairs(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (empty(raw)) {
            return out;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
