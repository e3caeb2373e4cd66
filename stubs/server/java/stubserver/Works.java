/*
 * Part of the stand-in backend (see StubServer). Stands in for the works service: create, list,
 * delete, read and update a user's works, the user's words count (the characters of the text in
 * their works), the mini-program page a work is shared under, and the editor's export of a work
 * for download. The export is no renderer: each page comes out as a plain one-colour image (or a
 * one-page PDF) put in the object store.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Accounts.string;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.refuse;

/**
 * Keeps every work in an in-memory map, in insertion order and guarded by this instance's lock,
 * with ids made from a counter as "W" plus eight digits. Each route first has the accounts check
 * that the caller may act for the uid in the path, query or body. The owned helper then returns
 * 404 when the work is absent or belongs to another uid. Listing walks the user's works newest
 * first and treats "page" as a count of works to skip, not a page number. Export writes one file
 * to the storage bucket under exports/uid/id/0.format, clamps the image scale to 1–4, and returns
 * the stored file's URL.
 */
final class Works {

    private static final class Work {
        final String id;
        final String uid;
        final String contentId;
        String title = "";
        String content = "";
        String firstImg = "";
        long updated;

        Work(String id, String uid, String contentId) {
            this.id = id;
            this.uid = uid;
            this.contentId = contentId;
            this.updated = System.currentTimeMillis();
        }
    }

    private final StubServer server;
    private final Map<String, Work> works = new LinkedHashMap<>();
    private int next = 1;

    Works(StubServer server) {
        this.server = server;
        String v1 = "mk-fe-node/works-activity/v1";
        server.route(StubServer.WWW, "POST", v1, (c, m) -> create(c));
        server.route(StubServer.WWW, "GET", v1 + "/list/([^/]+)", (c, m) -> list(c, m.group(1)));
        server.route(StubServer.WWW, "DELETE", v1 + "/([^/]+)/([^/]+)", (c, m) -> delete(c, m.group(1), m.group(2)));
        server.route(StubServer.WWW, "GET", "mk-fe-node/works-store/v7/detail/([^/]+)/([^/]+)",
                (c, m) -> c.json(200, view(owned(c, m.group(1), m.group(2)))));
        server.route(StubServer.WWW, "PUT", "mk-fe-node/works-store/v7/deteil/([^/]+)/([^/]+)", (c, m) -> update(c, m.group(1), m.group(2)));
        server.route(StubServer.APIV8, "GET", "wenzy/user-properties/v1/wordsNum/([^/]+)", (c, m) -> words(c, m.group(1)));
        server.route(StubServer.EDITOR, "GET", "mk-gif-generator/screenshot-v2/export", (c, m) -> export(c));
        server.route(StubServer.APIV5, "GET", "v2/works/getDownloadUrl", (c, m) -> downloadUrl(c));
        server.route(StubServer.STUDIO_QUERY, "GET", "api/v1/users/([^/]+)/events/([^/]+)/applets_path",
                (c, m) -> appletsPath(c, m.group(1), m.group(2)));
    }

    private void create(Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String uid = c.header("uid") != null ? c.header("uid") : string(body, "uid");
        server.accounts.caller(c, uid);
        if (!string(body, "uid").isEmpty() && !string(body, "uid").equals(uid)) {
            throw refuse(403, 403, "不能为其他用户创建作品");
        }
        Work w;
        synchronized (this) {
            w = new Work(String.format("W%08d", next++), uid, string(body, "contentId"));
            works.put(w.id, w);
        }
        c.json(200, obj("url", urls(w)));
    }

    private void list(Call c, String uid) throws IOException {
        server.accounts.caller(c, uid);
        int offset = intParam(c, "page", 0);
        int limit = intParam(c, "limit", 20);
        List<JsonObject> page = new ArrayList<>();
        List<Work> mine = mine(uid);
        for (int i = mine.size() - 1 - offset, n = 0; i >= 0 && n < limit; i--, n++) {
            page.add(view(mine.get(i)));
        }
        c.json(200, obj("total", mine.size(), "limit", limit, "offset", offset, "list", StubServer.array(page)));
    }

    private void delete(Call c, String uid, String worksId) throws IOException {
        Work w = owned(c, uid, worksId);
        synchronized (this) {
            works.remove(w.id);
        }
        c.json(200, obj("code", 200, "message", "ok"));
    }

    private void update(Call c, String uid, String worksId) throws IOException {
        Work w = owned(c, uid, worksId);
        JsonObject body = c.jsonObject();
        synchronized (this) {
            if (body.has("works_title")) {
                w.title = string(body, "works_title");
            }
            if (body.has("content")) {
                w.content = string(body, "content");
            }
            if (body.has("first_img")) {
                w.firstImg = string(body, "first_img");
            }
            w.updated = System.currentTimeMillis();
        }
        c.json(200, StubServer.envelope(view(w)));
    }

    /** The user's words count: the characters, spaces aside, of the text in all their works. */
    private void words(Call c, String uid) throws IOException {
        server.accounts.caller(c, uid);
        int num = 0;
        for (Work w : mine(uid)) {
            String text = w.content.replaceAll("\\s+", "");
            num += text.codePointCount(0, text.length());
        }
        c.json(200, obj("num", num));
    }

    /** AppletsPathModel: the mini-program page of the work, and its viewer page for clients without one. */
    private void appletsPath(Call c, String uid, String worksId) throws IOException {
        Work w = owned(c, uid, worksId);
        c.json(200, StubServer.envelope(obj("pagepath", "pages/viewer/index?id=" + w.id, "url",
                urls(w).get("viewerUrl"), "type", "web")));
    }

    // ---- export ------------------------------------------------------------------------------

    /** GetDownloadUrlsModel: one file per page of the work, put in the object store. */
    private void export(Call c) throws IOException {
        String format = c.query("format") == null ? "png" : c.query("format").toLowerCase();
        int scale = intParam(c, "scale", 2);
        Work w = owned(c, c.query("uid"), c.query("works_id"));
        String url = exportFile(w, format, scale);
        List<String> urls = new ArrayList<>();
        urls.add(url);
        c.json(200, obj("fullUrls", urls, "urls", urls, "thumbUrl", url, "type", format));
    }

    /** GetDownloadUrlModel: the work's first page as an image. */
    private void downloadUrl(Call c) throws IOException {
        String type = c.query("type") == null ? "png" : c.query("type").toLowerCase();
        Work w = owned(c, c.query("uid"), c.query("works_id"));
        c.json(200, obj("success", 1, "data", obj("url", exportFile(w, type, 1))));
    }

    private String exportFile(Work w, String format, int scale) throws IOException {
        byte[] bytes;
        String contentType;
        if ("pdf".equals(format)) {
            bytes = pdf(w.title.isEmpty() ? w.id : w.title);
            contentType = "application/pdf";
        } else if ("png".equals(format) || "jpg".equals(format) || "jpeg".equals(format) || "gif".equals(format)) {
            int s = Math.max(1, Math.min(scale, 4));
            BufferedImage image = new BufferedImage(375 * s, 667 * s, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xF2F4F7));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpeg".equals(format) ? "jpg" : format, out);
            bytes = out.toByteArray();
            contentType = "image/" + ("jpg".equals(format) ? "jpeg" : format);
        } else {
            throw refuse(400, 400, "不支持的导出格式");
        }
        String key = "exports/" + w.uid + "/" + w.id + "/0." + format;
        server.storage.put(server.storage.bucket(), key, bytes, contentType);
        return server.storage.imageUrl(key);
    }

    /** A one-page PDF with no content, offsets computed so readers accept it. */
    private static byte[] pdf(String title) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>",
                "<< /Title (" + title.replaceAll("[()\\\\]", "") + ") >>"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(s.length());
            s.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = s.length();
        s.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            s.append(String.format("%010d 00000 n \n", o));
        }
        s.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private synchronized List<Work> mine(String uid) {
        List<Work> out = new ArrayList<>();
        for (Work w : works.values()) {
            if (w.uid.equals(uid)) {
                out.add(w);
            }
        }
        return out;
    }

    private Work owned(Call c, String uid, String worksId) throws IOException {
        if (uid == null) {
            throw refuse(400, 400, "缺少 uid");
        }
        server.accounts.caller(c, uid);
        Work w;
        synchronized (this) {
            w = works.get(worksId);
        }
        if (w == null || !w.uid.equals(uid)) {
            throw refuse(404, 404, "作品不存在");
        }
        return w;
    }

    private static JsonObject urls(Work w) {
        return obj("pcEditorUrl", "https://www.editor.example/editor/" + w.id, "mEditorUrl",
                "https://www.editor.example/editor/" + w.id + "?mode=mobile", "viewerUrl", "https://viewer.app.example/k/" + w.id);
    }

    /** WorkResult, with the MyProjectModel fields it inherits. */
    private JsonObject view(Work w) {
        JsonObject u = urls(w);
        return obj("id", w.id, "uid", w.uid, "title", w.title, "works_title", w.title, "content", w.content,
                "firstImg", w.firstImg, "viewer_url", u.get("viewerUrl"), "mEditorUrl", u.get("mEditorUrl"),
                "pcEditorUrl", u.get("pcEditorUrl"), "template_id", w.contentId,
                "updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(w.updated)),
                "views", 0, "submitCount", 0, "shared", 0);
    }

    private static int intParam(Call c, String name, int fallback) {
        try {
            return c.query(name) == null ? fallback : Integer.parseInt(c.query(name));
        } catch (NumberFormatException e) {
            throw refuse(400, 400, name + " 不是数字");
        }
    }
}
