/*
 * Stand-in for the app's backends on the unreachable *.example hosts (content, cdn, api, feeds,
 * portal, app-server, news-app): not part of the app. A plain JDK HTTP server on 127.0.0.1 that
 * answers every path the app requests, computing each answer from stubs/backend-data/data.json
 * and the request's parameters, serves the placeholder media beside that file (tiny PNGs, WAV
 * "streams"), pages at /web/<content_id>.html, and counts shares, reports and shorts actions in
 * memory. Every URL it hands out points back at itself (taken from the request's Host header).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final File dir;
    private final JsonObject d;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        dir = new File(System.getProperty("raltevo.backend.data", "stubs/backend-data"));
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)) {
            d = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String raw = x.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8").trim());
            }
            String host = x.getRequestHeaders().getFirst("Host");
            Object r = answer(path, q, host != null ? "http://" + host : url());
            if (r instanceof File) {
                file(x, (File) r);
                return;
            }
            String type = r instanceof JsonElement ? "application/json" : path.endsWith(".css") ? "text/css" : "text/html";
            send(x, r == null ? 404 : 200, type, (r == null ? "not found" : r.toString()).getBytes(StandardCharsets.UTF_8), 0);
        } catch (RuntimeException e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 0);
        } finally {
            x.close();
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] body, int from) throws IOException {
        x.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        x.getResponseHeaders().set("Cache-Control", "no-cache");
        x.sendResponseHeaders(code, body.length - from == 0 ? -1 : body.length - from);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body, from, body.length - from);
        }
    }

    /** Media with "Range: bytes=N-" support, which players use to resume. */
    private void file(HttpExchange x, File f) throws IOException {
        byte[] b = Files.readAllBytes(f.toPath());
        String n = f.getName();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        String range = x.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
        send(x, range != null ? 206 : 200, type, b, Math.min(from, b.length));
    }

    private Object answer(String p, Map<String, String> q, String b) {
        String id = q.getOrDefault("content_id", "");
        switch (p) {
            case "/v8f/home.php": return home(q, b);
            case "/v2/social_update.php": return share(q.getOrDefault("social_id", ""));
            case "/v2/social.php": return social(q, b);
            case "/v8f/content.php": return content(id, b);
            case "/v8f/recommend_swipe.php": return moreOfCategory(id, b);
            case "/flip/app/recommend.php": return recommend(id, b);
            case "/flip/app/policy.php": return one("content_id", id, "count", hit("report:" + id));
            case "/flip/app/live.php":
            case "/v8f/news.php": return news(q, b);
            case "/v8f/tv.php": return tv(b);
            case "/v8f/viral.php": return viral(b);
            case "/flip/horoscope/horoscope.php": return horoscope();
            case "/v8f/style.css": return d.get("style").getAsString();
            case "/v8f/video_feed.php": return shorts(q, b);
            case "/v8f/user_action_record.php": return action(q);
        }
        if (p.startsWith("/web/") && p.endsWith(".html")) return page(p.substring(5, p.length() - 5));
        if (p.startsWith("/media/") && !p.contains("..")) {
            File f = new File(dir, p.substring(7));
            return f.isFile() && !f.getName().endsWith(".json") ? f : null;
        }
        return null;
    }

    // ---- data helpers

    private static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static String media(String b, String file) {
        return b + "/media/" + file;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String key, String id) {
        for (JsonObject o : list(key)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    private JsonObject pub(JsonObject article) {
        return d.getAsJsonArray("publishers").get(article.get("pub").getAsInt()).getAsJsonObject();
    }

    private int hit(String what) {
        return counts.merge(what, 1, Integer::sum);
    }

    private static JsonArray one(String k1, Object v1, String k2, Object v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, String.valueOf(v1));
        if (v2 instanceof Number) o.addProperty(k2, (Number) v2); else o.addProperty(k2, String.valueOf(v2));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** The items of page "version" (1-based), size items a page. */
    private static <T> List<T> page(List<T> all, String version, int size) {
        int v;
        try {
            v = Math.max(1, Integer.parseInt(version));
        } catch (NumberFormatException e) {
            v = 1;
        }
        int from = (int) Math.min(all.size(), (long) (v - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- home feed and social posts

    private JsonArray home(Map<String, String> q, String b) {
        String state = q.getOrDefault("state", "none");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : list("home")) if (!o.has("state") || s(o, "state").equals(state)) all.add(o);
        List<JsonObject> pg = page(all, q.get("version"), 10);
        JsonArray out = new JsonArray();
        for (JsonObject o : pg) {
            if (s(o, "id").equals(q.get("content_id"))) continue;
            out.add(block(o, b));
        }
        return endOfFeed(pg, all, out);
    }

    /** After the last item of a feed comes the coding-48 block that ends it. */
    private static JsonArray endOfFeed(List<JsonObject> pg, List<JsonObject> all, JsonArray out) {
        if (!pg.isEmpty() && pg.get(pg.size() - 1) == all.get(all.size() - 1)) {
            JsonObject end = new JsonObject();
            end.addProperty("coding", 48);
            out.add(end);
        }
        return out;
    }

    private JsonObject block(JsonObject o, String b) {
        if (o.has("post")) return post(find("posts", s(o, "post")), b);
        JsonObject r = o.deepCopy();
        r.remove("state");
        if (o.has("id")) {
            JsonObject a = find("articles", s(o, "id"));
            r.remove("id");
            r.addProperty("content_id", s(a, "id"));
            r.addProperty("title", s(a, "title"));
            r.addProperty("image", media(b, s(a, "img")));
            r.addProperty("publisher_name", s(pub(a), "name"));
            r.addProperty("logo", media(b, s(pub(a), "logo")));
            r.addProperty("time_created", s(a, "time"));
            r.addProperty("link", b + "/web/" + s(a, "id") + ".html");
            r.addProperty("share_link", b + "/web/" + s(a, "id") + ".html");
            if (o.has("open")) r.addProperty("open_webviewurl", b + "/web/" + s(a, "id") + ".html");
        }
        if (o.has("tv")) {
            JsonObject t = d.getAsJsonArray("tv").get(o.get("tv").getAsInt()).getAsJsonObject();
            r.remove("tv");
            r.addProperty("title", s(t, "name"));
            r.addProperty("image", media(b, s(t, "img")));
            r.addProperty("link", media(b, s(t, "wav")));
        }
        if (o.has("social")) {
            JsonObject c = find("social", s(o, "social"));
            r.remove("social");
            r.addProperty("title", s(c, "title"));
            r.addProperty("image", media(b, s(c, "img")));
            r.addProperty("social_id", s(c, "id"));
        }
        if (o.get("coding").getAsInt() == 6) r.add("videos", videos(list("videos"), b));
        return r;
    }

    /** A post as a home block: coding 2 (text in its category's colours) or 3 (image). */
    private JsonObject post(JsonObject p, String b) {
        JsonObject c = find("social", s(p, "cat"));
        JsonObject r = new JsonObject();
        r.addProperty("coding", p.has("img") ? 3 : 2);
        if (p.has("img")) r.addProperty("image_url", media(b, s(p, "img")));
        else {
            r.addProperty("content_text", s(p, "text"));
            r.addProperty("quote_color", s(c, "fg"));
            r.addProperty("quote_bgc", s(c, "bg"));
        }
        r.addProperty("social_id", s(p, "id"));
        r.addProperty("whatsapp_count", p.get("n").getAsInt() + counts.getOrDefault("share:" + s(p, "id"), 0));
        return r;
    }

    private JsonArray share(String id) {
        if (find("posts", id) == null) return new JsonArray();
        hit("share:" + id);
        return one("social_id", id, "whatsapp_count", post(find("posts", id), "").get("whatsapp_count").getAsInt());
    }

    private JsonArray social(Map<String, String> q, String b) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : list("posts")) if (s(p, "cat").equals(q.get("social_id"))) all.add(p);
        JsonArray out = new JsonArray();
        List<JsonObject> pg = page(all, q.get("version"), 5);
        for (JsonObject p : pg) out.add(post(p, b));
        return endOfFeed(pg, all, out);
    }

    // ---- articles and news lists

    private JsonArray content(String id, String b) {
        JsonObject a = find("articles", id);
        if (a == null) return null;
        String img = media(b, s(a, "img"));
        JsonObject r = new JsonObject();
        r.addProperty("content_id", id);
        r.addProperty("title", s(a, "title"));
        r.addProperty("name", s(pub(a), "name"));
        r.addProperty("time", s(a, "time"));
        r.addProperty("image_small", img);
        r.addProperty("image", img);
        r.addProperty("original_image", img);
        r.addProperty("branch_url", b + "/web/" + id + ".html");
        r.addProperty("link", b + "/web/" + id + ".html");
        r.addProperty("description", "<html><head><style>" + s(d, "style") + "</style></head><body><p>" + s(a, "body")
                + "</p><img src=\"" + img + "\" onclick=\"Android.showToast('" + img + "')\"></body></html>");
        JsonArray out = new JsonArray();
        out.add(r);
        return out;
    }

    /** NewschannelFeed's item shape; end is "1" on the list's last item. */
    private JsonObject item(JsonObject a, String b, boolean end) {
        JsonObject r = new JsonObject();
        r.addProperty("title", s(a, "title"));
        r.addProperty("image", media(b, s(a, "img")));
        r.addProperty("icon", media(b, s(pub(a), "logo")));
        r.addProperty("rating", a.has("web") ? 1 : 0);
        r.addProperty("releaseYear", 2024);
        r.addProperty("desc", s(a, "body"));
        r.addProperty("name", s(pub(a), "name"));
        r.addProperty("time", s(a, "time"));
        r.addProperty("link", b + "/web/" + s(a, "id") + ".html");
        r.addProperty("content_id", s(a, "id"));
        r.addProperty("end", end ? "1" : "0");
        JsonArray genre = new JsonArray();
        for (JsonElement t : a.getAsJsonArray("tags")) genre.add(t.getAsString().substring(2));
        r.add("genre", genre);
        return r;
    }

    /**
     * Articles tagged with the host, entity, city or section asked for (none for an unknown key).
     * showdainik=0 leaves out the "dainik" publisher.
     */
    private JsonArray news(Map<String, String> q, String b) {
        String tag = q.containsKey("host_id") ? "h:" + q.get("host_id") : q.containsKey("entityid") ? "e:" + q.get("entityid")
                : q.containsKey("city") ? "c:" + q.get("city") : "s:" + q.getOrDefault("section", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : list("articles")) if (a.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) all.add(a);
        if ("0".equals(q.get("showdainik"))) all.removeIf(a -> pub(a).has("dainik"));
        JsonArray out = new JsonArray();
        for (JsonObject a : page(all, q.get("version"), 10)) out.add(item(a, b, a == all.get(all.size() - 1)));
        return out;
    }

    /** More of the article's category (its first tag), without the article itself. */
    private JsonArray moreOfCategory(String id, String b) {
        JsonObject a = find("articles", id);
        JsonArray out = new JsonArray();
        if (a == null) return out;
        JsonElement cat = a.getAsJsonArray("tags").get(0);
        for (JsonObject o : list("articles")) {
            if (o == a || !o.getAsJsonArray("tags").contains(cat)) continue;
            JsonObject r = item(o, b, false);
            for (String k : new String[]{"rating", "releaseYear", "end", "genre"}) r.remove(k);
            out.add(r);
        }
        return out;
    }

    /** The five most viewed other articles. */
    private JsonArray recommend(String id, String b) {
        JsonArray out = new JsonArray();
        if (find("articles", id) == null) return out;
        List<JsonObject> all = list("articles");
        all.removeIf(a -> s(a, "id").equals(id));
        all.sort((x, y) -> y.get("views").getAsInt() - x.get("views").getAsInt());
        for (JsonObject a : all.subList(0, Math.min(5, all.size()))) {
            JsonObject r = new JsonObject();
            r.addProperty("title", s(a, "title"));
            r.addProperty("publisher", s(pub(a), "name"));
            r.addProperty("total", s(a, "views"));
            r.addProperty("href", b + "/web/" + s(a, "id") + ".html");
            r.addProperty("content_id", s(a, "id"));
            r.addProperty("image", media(b, s(a, "img")));
            out.add(r);
        }
        return out;
    }

    private String page(String id) {
        JsonObject a = find("articles", id);
        if (a == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title><style>" + s(d, "style")
                + "</style></head><body><h1>" + s(a, "title") + "</h1><p>" + s(pub(a), "name") + " · " + s(a, "time") + "</p><p>"
                + s(a, "body") + "</p></body></html>";
    }

    // ---- tabs, horoscope, shorts

    private JsonArray tv(String b) {
        JsonArray out = new JsonArray();
        for (JsonObject t : list("tv")) {
            JsonObject r = new JsonObject();
            if (out.size() == 0) r.add("tv_grid", d.get("tv_grid"));
            r.addProperty("name", s(t, "name"));
            r.addProperty("bgc", s(t, "bgc"));
            r.addProperty("bgi", media(b, s(t, "img")));
            r.addProperty("cat", media(b, s(t, "wav")));
            r.addProperty("logo", media(b, s(t, "logo")));
            out.add(r);
        }
        return out;
    }

    private JsonArray viral(String b) {
        JsonArray out = new JsonArray();
        for (JsonObject v : list("viral")) {
            JsonObject r = new JsonObject();
            r.add("viral_type", v.get("type"));
            r.add("viral_grid", v.get("grid"));
            r.add("viral_first", v.get("first"));
            JsonArray cells = new JsonArray();
            for (JsonElement id : v.getAsJsonArray("cats")) {
                JsonObject c = find("social", id.getAsString());
                JsonObject cell = new JsonObject();
                cell.addProperty("name", s(c, "title"));
                cell.addProperty("bgc", c.has("bg") ? s(c, "bg") : "#1565C0");
                cell.addProperty("bgi", media(b, s(c, "img")));
                cell.addProperty("cat", s(c, "id"));
                cell.addProperty("bgtrending", c.has("trending") ? "1" : "0");
                cells.add(cell);
            }
            r.add("viral_array", cells);
            out.add(r);
        }
        return out;
    }

    private String horoscope() {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><style>" + s(d, "style") + "</style></head><body>");
        for (JsonElement e : d.getAsJsonArray("horoscope")) {
            h.append("<h1>").append(e.getAsJsonArray().get(0).getAsString()).append("</h1><p>")
                    .append(e.getAsJsonArray().get(1).getAsString()).append("</p>");
        }
        return h.append("</body></html>").toString();
    }

    /** ShortsModel JSON; each video has its own URL (the WAV file with ?v=id). */
    private JsonArray videos(List<JsonObject> vs, String b) {
        JsonArray out = new JsonArray();
        for (JsonObject v : vs) {
            JsonObject r = new JsonObject();
            r.add("video_id", v.get("id"));
            r.addProperty("video_url", media(b, s(v, "wav")) + "?v=" + s(v, "id"));
            r.addProperty("title", s(v, "title"));
            r.addProperty("thumbnail", media(b, s(v, "img")));
            out.add(r);
        }
        return out;
    }

    /** All videos starting at video_id (wrapping around), three a batch after last_video_id. */
    private JsonArray shorts(Map<String, String> q, String b) {
        List<JsonObject> all = list("videos");
        int start = all.indexOf(find("videos", q.getOrDefault("video_id", "")));
        Collections.rotate(all, -Math.max(start, 0));
        String last = q.getOrDefault("last_video_id", "0");
        int from = last.equals("0") ? 0 : all.indexOf(find("videos", last)) + 1;
        return videos(from == 0 && !last.equals("0") ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + 3)), b);
    }

    private JsonArray action(Map<String, String> q) {
        String v = q.getOrDefault("video_id", ""), type = q.getOrDefault("type", "");
        JsonObject o = new JsonObject();
        if (v.matches("\\d{1,9}")) o.addProperty("video_id", Integer.parseInt(v)); else o.addProperty("video_id", v);
        o.addProperty("type", type);
        o.addProperty("count", hit("action:" + v + ":" + type));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
