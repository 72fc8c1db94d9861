/*
 * Stand-in for the app's PHP backend (a server that can't be had here): a small HTTP server (JDK
 * com.sun.net.httpserver, on 127.0.0.1) answering the endpoints the app calls at SERVER.URL() + "<name>.php"
 * (loginNew.php, activity.php, contact.php, kings_con.php, like_con.php, views_con.php, news_like_con.php,
 * news_views_con.php), computing every reply from in-memory tables and the form-encoded POST.
 * Replies are HTTP 200 text/plain UTF-8: a plain word ("success", ...) or {"Feed":[{...}]} carrying every key the
 * app reads ("" when empty). Unknown endpoint: HTTP 404; unknown type: plain "error".
 *
 * Tables (rows are String maps; a missing column reads as ""):
 *   users       email, name, phone, country, refcode, start_date, end_date, limits, type, credit, currency,
 *               amount, starter                       (dates "yyyy-M-dd HH:mm", Africa/Lagos time)
 *   codes       code, type, limits, days, amount, currency, starter (optional, copied to the user), used_by, used_at
 *   cards       uid, email, name, ref, card, cvv, month, year, currency, status (on/off), date
 *   earnings    code, amount                          (referral earnings credited to a referral code)
 *   withdrawals uid, email, amount, acc_number, acc_bank, acc_name, status (pending/paid/...), date
 *   messages    name, email, phone, country, message, date
 *   activity    email, device, time
 *   views       uid, kind (movie/series/news), views, name, email, time    (one row per content: the count is set)
 *   likes       uid, kind (movie/series/news), likes, action, name, email, time
 *   movies      id, uid, cat_uid, cat_name, title, type, trailer, video, thumbnail, cover, details, status, views,
 *               likes, tag, supertag, date, ...        (also fed from the seed's Firestore "Movies" documents)
 */
package com.ixnovel.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {
    private static final String PLAN_DATE = "yyyy-M-dd HH:mm", STAMP = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PLAN = {"limits", "start_date", "end_date", "amount", "type", "credit", "currency", "starter"};
    private static final String[] CARD = {"card", "month", "year", "cvv", "uid", "currency", "status"};
    private static final String[] MOVIE = {"id", "uid", "cat_uid", "cat_name", "title", "type", "trailer", "video",
            "thumbnail", "cover", "details", "status", "views", "tag", "supertag", "date"};

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;

    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        b.server.createContext("/", b::exchange);
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void add(String table, String... keyValuePairs) {
        if (keyValuePairs.length % 2 != 0) throw new IllegalArgumentException("key/value pairs expected");
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValuePairs.length; i += 2) row.put(keyValuePairs[i], keyValuePairs[i + 1]);
        rows(table).add(row);
    }

    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> Collections.synchronizedList(new ArrayList<>()));
    }

    public synchronized void clear() {
        for (List<Map<String, String>> rows : tables.values()) rows.clear();
    }

    /** Adds the rows of a seed: {"backend": {"<table>": [{col: value}, ...]}, "firestore": {"Movies": {"<docId>": {fields}}}}. */
    public synchronized void load(InputStream seedJson) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = seedJson.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONObject backend = seed.optJSONObject("backend");
            for (Iterator<String> t = backend == null ? Collections.emptyIterator() : backend.keys(); t.hasNext(); ) {
                String table = t.next();
                JSONArray list = backend.getJSONArray(table);
                for (int i = 0; i < list.length(); i++) rows(table).add(row(list.getJSONObject(i)));
            }
            JSONObject firestore = seed.optJSONObject("firestore");
            JSONObject movies = firestore == null ? null : firestore.optJSONObject("Movies");
            for (Iterator<String> d = movies == null ? Collections.emptyIterator() : movies.keys(); d.hasNext(); ) {
                String id = d.next();
                Map<String, String> movie = row(movies.getJSONObject(id));
                movie.putIfAbsent("uid", id);
                rows("movies").add(movie);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad seed: " + e.getMessage(), e);
        }
    }

    private static Map<String, String> row(JSONObject o) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            Object v = o.opt(key);
            if (v == JSONObject.NULL) row.put(key, "");
            else if (!(v instanceof JSONObject) && !(v instanceof JSONArray)) row.put(key, String.valueOf(v));
        }
        return row;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            String reply;
            int status = 200;
            try {
                reply = reply(path.substring(path.lastIndexOf('/') + 1), p);
                if (reply == null) { status = 404; reply = "error"; }
            } catch (RuntimeException | JSONException e) {
                e.printStackTrace();
                status = 500;
                reply = "error";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private synchronized String reply(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "loginNew.php": return login(p);
            case "kings_con.php": return kings(p);
            case "activity.php":
                add("activity", "email", v(p, "email"), "device", v(p, "device"), "time", now(STAMP, 0));
                return "success";
            case "contact.php": return contact(p);
            case "like_con.php": return count("likes", v(p, "type").toLowerCase(Locale.ROOT), v(p, "puid"), p);
            case "views_con.php": return count("views", v(p, "type").toLowerCase(Locale.ROOT), v(p, "puid"), p);
            case "news_like_con.php": return count("likes", "news", v(p, "uid"), p);
            case "news_views_con.php": return count("views", "news", v(p, "uid"), p);
            default: return null;
        }
    }

    // ---- loginNew.php: getSub, login, profile ----

    private String login(Map<String, String> p) throws JSONException {
        Map<String, String> user = find("users", "email", v(p, "email"));
        switch (v(p, "type")) {
            case "getSub":
                return feed(plan(user == null ? "invalid" : "success", user));
            case "login":
                JSONObject o = plan(user == null ? "invalid" : "success", user);
                for (String k : new String[]{"name", "phone", "country"}) o.put(k, v(user, k));
                return feed(o);
            case "profile":
                if (user == null) return "invalid";
                if (v(p, "name").isEmpty()) return "empty";
                for (String k : new String[]{"name", "phone", "country"}) user.put(k, v(p, k));
                return "success";
            default:
                return "error";
        }
    }

    private static JSONObject plan(String res, Map<String, String> user) throws JSONException {
        JSONObject o = new JSONObject().put("res", res);
        for (String k : PLAN) o.put(k, v(user, k));
        return o;
    }

    // ---- contact.php, like/view counts ----

    private String contact(Map<String, String> p) {
        if (v(p, "name").isEmpty() || v(p, "email").isEmpty() || v(p, "message").isEmpty()) return "empty";
        add("messages", "name", v(p, "name"), "email", v(p, "email"), "phone", v(p, "phone"),
                "country", v(p, "country"), "message", v(p, "message"), "date", now(STAMP, 0));
        return "success";
    }

    /** Sets the like or view count of one piece of content (the app sends the new absolute count). */
    private String count(String table, String kind, String uid, Map<String, String> p) {
        String count = v(p, table);
        if (uid.isEmpty() || !count.matches("\\d{1,18}")) return "error";
        Map<String, String> row = find(table, "uid", uid, "kind", kind);
        if (row == null) {
            add(table, "uid", uid, "kind", kind);
            row = rows(table).get(rows(table).size() - 1);
        }
        row.put(table, count);
        if (table.equals("likes")) row.put("action", p.containsKey("action") ? v(p, "action") : v(p, "status"));
        row.put("name", v(p, "name"));
        row.put("email", v(p, "email"));
        row.put("time", now(STAMP, 0));
        Map<String, String> movie = kind.equals("movie") ? find("movies", "uid", uid) : null;
        if (movie != null) movie.put(table, count);
        return "success";
    }

    // ---- kings_con.php ----

    private String kings(Map<String, String> p) throws JSONException {
        String email = v(p, "email");
        Map<String, String> user = find("users", "email", email);
        switch (v(p, "type")) {
            case "subscribe": {
                Map<String, String> code = find("codes", "code", v(p, "code"));
                String res = code == null ? "invalid" : !v(code, "used_by").isEmpty() ? "used" : user == null ? "error"
                        : active(user) && !v(user, "type").equals(v(code, "type")) && !v(p, "approved").equals("yes") ? "plan"
                        : !v(code, "days").matches("\\d{1,5}") ? "error" : "success";
                if (!res.equals("success")) return feed(plan(res, null));
                code.put("used_by", email);
                code.put("used_at", now(PLAN_DATE, 0));
                user.put("start_date", now(PLAN_DATE, 0));
                user.put("end_date", now(PLAN_DATE, Long.parseLong(v(code, "days")) * 86_400_000L));
                for (String k : new String[]{"amount", "currency", "limits", "type"}) user.put(k, v(code, k));
                if (code.containsKey("starter")) user.put("starter", v(code, "starter"));
                user.put("credit", "yes");
                return feed(plan("success", user));
            }
            case "getcard": {
                Map<String, String> card = find("cards", "email", email);
                JSONObject o = new JSONObject().put("res", card == null ? "invalid" : "success");
                for (String k : CARD) o.put(k, v(card, k));
                return feed(o);
            }
            case "cardauth":
                if (email.isEmpty() || v(p, "card").isEmpty()) return "error";
                rows("cards").removeIf(c -> email.equals(c.get("email")));
                add("cards", "uid", UUID.randomUUID().toString(), "email", email, "name", v(p, "name"),
                        "ref", v(p, "ref"), "card", v(p, "card"), "cvv", v(p, "cvv"), "month", v(p, "month"),
                        "year", v(p, "year"), "currency", v(p, "currency"), "status", "on", "date", now(STAMP, 0));
                return "success";
            case "unlinkcard": {
                Map<String, String> card = find("cards", "email", email, "uid", v(p, "uid"));
                return card != null && rows("cards").remove(card) ? "success" : "invalid";
            }
            case "updatecard": {
                Map<String, String> card = find("cards", "email", email, "uid", v(p, "uid"));
                if (card == null) return "invalid";
                if (!v(p, "status").equals("on") && !v(p, "status").equals("off")) return "error";
                card.put("status", v(p, "status"));
                return "success";
            }
            case "getRefCode":
                if (user != null && v(user, "refcode").isEmpty()) user.put("refcode", newRefCode());
                return feed(new JSONObject().put("res", user == null ? "invalid" : "success").put("code", v(user, "refcode")));
            case "getReferral": {
                JSONObject o = new JSONObject().put("res", user == null ? "invalid" : "success");
                String code = v(p, "code").isEmpty() ? v(user, "refcode") : v(p, "code");
                long total = earned(code), cashed = cashed(email);
                o.put("balance", user == null ? "" : String.valueOf(total - cashed));
                o.put("cashed", user == null ? "" : String.valueOf(cashed));
                o.put("total", user == null ? "" : String.valueOf(total));
                return feed(o);
            }
            case "cashout": {
                if (user == null) return "error";
                String amount = v(p, "amount").trim();
                if (!amount.matches("\\d{1,15}") || Long.parseLong(amount) <= 0) return "invalid";
                if (Long.parseLong(amount) > earned(v(user, "refcode")) - cashed(email)) return "insufficient";
                add("withdrawals", "uid", UUID.randomUUID().toString(), "email", email, "amount", String.valueOf(Long.parseLong(amount)),
                        "acc_number", v(p, "acc_number"), "acc_bank", v(p, "acc_bank"), "acc_name", v(p, "acc_name"),
                        "status", "pending", "date", now(STAMP, 0));
                return "success";
            }
            case "getHistory": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> w : rows("withdrawals")) if (email.equals(w.get("email"))) mine.add(0, w);
                mine.sort(Comparator.comparing((Map<String, String> w) -> v(w, "date")).reversed()); // stable: later rows first on ties
                JSONArray feed = new JSONArray();
                for (Map<String, String> w : mine)
                    feed.put(new JSONObject().put("uid", v(w, "uid")).put("amount", v(w, "amount"))
                            .put("status", v(w, "status")).put("date", v(w, "date")));
                return new JSONObject().put("Feed", feed).toString();
            }
            case "search": {
                String filter = v(p, "filter").trim().toLowerCase(Locale.ROOT);
                JSONArray feed = new JSONArray();
                for (Map<String, String> m : rows("movies")) {
                    if (!v(m, "status").equals("on") || !v(m, "title").toLowerCase(Locale.ROOT).contains(filter)) continue;
                    JSONObject o = new JSONObject();
                    for (String k : MOVIE) o.put(k, v(m, k));
                    feed.put(o);
                }
                return new JSONObject().put("Feed", feed).toString();
            }
            default:
                return "error";
        }
    }

    private long earned(String code) {
        long sum = 0;
        if (!code.isEmpty()) for (Map<String, String> e : rows("earnings")) if (code.equals(e.get("code"))) sum += num(e.get("amount"));
        return sum;
    }

    private long cashed(String email) {
        long sum = 0;
        for (Map<String, String> w : rows("withdrawals"))
            if (email.equals(w.get("email")) && (v(w, "status").equals("pending") || v(w, "status").equals("paid"))) sum += num(w.get("amount"));
        return sum;
    }

    private String newRefCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder("KV");
            for (int i = 0; i < 6; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
            if (find("users", "refcode", sb.toString()) == null) return sb.toString();
        }
    }

    // ---- helpers ----

    /** First row whose columns equal all the given non-empty values; null if none (or if a value is empty). */
    private Map<String, String> find(String table, String... kv) {
        for (int i = 1; i < kv.length; i += 2) if (kv[i] == null || kv[i].isEmpty()) return null;
        for (Map<String, String> row : rows(table)) {
            boolean match = true;
            for (int i = 0; i < kv.length && match; i += 2) match = kv[i + 1].equals(row.get(kv[i]));
            if (match) return row;
        }
        return null;
    }

    private static String v(Map<String, String> row, String key) {
        String s = row == null ? null : row.get(key);
        return s == null ? "" : s;
    }

    private static long num(String s) {
        try { return Long.parseLong(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static SimpleDateFormat lagos(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        return f;
    }

    private static String now(String pattern, long plusMillis) {
        return lagos(pattern).format(new Date(System.currentTimeMillis() + plusMillis));
    }

    private static boolean active(Map<String, String> user) {
        try {
            return lagos(PLAN_DATE).parse(v(user, "end_date")).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static String feed(JSONObject item) throws JSONException {
        return new JSONObject().put("Feed", new JSONArray().put(item)).toString();
    }
}
