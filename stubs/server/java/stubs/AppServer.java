// Stand-in for the app's backend (PHP endpoints), its WordPress blog API and picture host, answers computed from StubServer's state.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

final class AppServer {
    static final String[] HOSTS = {"app.example", "app-server.example", "code.example", "register.example",
            "snew.study-portal-ir.example", "snew.studyroom.example", "snew.studyapp.example", "capp.studyapp.example",
            "api.counsel.example", "capp.tutorhub.example", "studyroom.example", "tutorhub.example", "studyapp.example",
            "study-portal.example", "school-site.example", "demo.example"};
    static final SecureRandom RANDOM = new SecureRandom();

    static void install() {
        for (String h : HOSTS) StubServer.route(h, AppServer::handle);
    }

    static void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath().replaceFirst("/$", "");
            JSONObject p = params(ex);
            Object answer;
            synchronized (StubServer.class) {
                answer = answer(host, path, p);
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
            } else if (answer instanceof byte[]) {
                send(ex, "image/png", (byte[]) answer);
            } else {
                send(ex, answer instanceof String ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    static Object answer(String host, String path, JSONObject p) throws Exception {
        JSONObject seed = StubServer.seed;
        if (path.startsWith("/pic/")) return picture(path.substring(5));
        if (path.startsWith("/blog/api/")) return blog(host, path.substring(10), p);
        Filter ofGrade = c -> c.getJSONArray("grades").toString().contains("\"" + p.optString("grade") + "\"");
        switch (path) {
            case "/moshaver/home.php": {
                JSONArray list = counsellors(ofGrade);
                JSONArray r = new JSONArray();
                for (int i = StubServer.rates.length() - 1; i >= 0; i--) {
                    JSONObject rate = StubServer.rates.getJSONObject(i);
                    if (list.toString().contains("\"url\":\"" + rate.getString("mid") + "\"")) r.put(rate);
                }
                return new JSONObject().put("slides", seed.getJSONArray("slides").toString())
                        .put("mlist", list.toString()).put("rates", r.toString());
            }
            case "/moshaver/fulllist.php":
                return counsellors(ofGrade);
            case "/moshaver/search.php": {
                String q = p.optString("search");
                return counsellors(c -> c.getString("name").contains(q) || c.getString("description").contains(q));
            }
            case "/moshaver/p3.php": {
                JSONObject c = counsellor(p.optString("id"));
                if (c == null) return new JSONObject().put("status", 0).put("detail", "[]").put("rates", "[]");
                JSONObject d = new JSONObject(c.toString());
                d.remove("grades");
                boolean paid = StubServer.payments.getOrDefault(p.optString("username"), new JSONArray()).toString()
                        .contains("\"mid\":\"" + c.getString("url") + "\"");
                return new JSONObject().put("status", paid ? 1 : 2).put("detail", new JSONArray().put(d).toString())
                        .put("rates", ratesOf(c.getString("url")).toString());
            }
            case "/moshaver/newrate.php":
                StubServer.rates.put(new JSONObject().put("mid", p.optString("mid")).put("named", p.optString("username"))
                        .put("comment", p.optString("comment")).put("rate", Math.round(Float.parseFloat(p.optString("rate", "0")))));
                return "ok";
            case "/SendSMS.php": {
                String number = p.optString("number");
                if (number.isEmpty() || StubServer.refused.contains(number)) return "notok";
                StubServer.codes.put(number, String.valueOf(10000 + RANDOM.nextInt(90000)));
                return "ok";
            }
            case "/checkcode.php": {
                String number = p.optString("number");
                if (!p.optString("code").equals(StubServer.codes.get(number))) return new JSONObject().put("status", "not");
                StubServer.codes.remove(number);
                String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
                JSONObject u = StubServer.users.computeIfAbsent(number, k -> new JSONObject());
                u.put("mobile", number).put("token", token);
                return new JSONObject().put("status", u.has("username") ? "registered" : "new").put("token", token);
            }
            case "/register": {
                JSONObject u = StubServer.users.get(p.optString("mobile"));
                if (u == null || !u.getString("token").equals(p.optString("token")))
                    return new JSONObject().put("status", "error").put("info", "توکن نامعتبر است");
                if (host.equals("register.example")) { // a known user signs in again
                    if (!u.has("username")) return new JSONObject().put("status", "error").put("info", "کاربر یافت نشد");
                    u.put("firebase_token", p.optString("firebase_token"));
                    return new JSONObject().put("status", "Ok").put("info", "خوش آمدید " + u.getString("name"))
                            .put("data", new JSONObject().put("username", u.getString("username")).put("grade", u.getString("grade")).toString());
                }
                String username = p.optString("username");
                if (username.isEmpty() || user(username) != null)
                    return new JSONObject().put("status", "error").put("info", "این نام کاربری قبلا انتخاب شده است");
                for (String k : new String[]{"username", "name", "surname", "grade", "firebase_token"}) u.put(k, p.optString(k));
                return new JSONObject().put("status", "Ok").put("info", "ثبت نام انجام شد");
            }
            case "/changegrade": {
                JSONObject u = user(p.optString("username"));
                if (u == null || !u.getString("token").equals(p.optString("token")))
                    return new JSONObject().put("status", "error").put("info", "توکن نامعتبر است");
                u.put("grade", p.optString("grade"));
                return new JSONObject().put("status", "Ok").put("info", "مقطع به " + p.optString("grade") + " تغییر کرد");
            }
            case "/getlast": {
                String me = p.optString("username");
                JSONArray detail = new JSONArray();
                for (Map<String, Object> m : ChatServer.lastOf(me))
                    detail.put(new JSONObject().put("username", ChatServer.partner(m, me)).put("last", ChatServer.lastText(m)));
                return new JSONObject().put("status", "ok").put("detail", detail);
            }
            case "/payment/10list.php": {
                JSONArray all = StubServer.payments.getOrDefault(p.optString("username"), new JSONArray()), last = new JSONArray();
                for (int i = all.length() - 1; i >= 0 && last.length() < 10; i--) last.put(all.get(i));
                return last;
            }
            case "/pay/offer.php": {
                Integer percent = StubServer.offers.get(p.optString("off"));
                return percent == null ? "error" : String.valueOf(percent);
            }
            default:
                return null;
        }
    }

    // The WordPress JSON API: get_posts, get_category_posts (slug or id) and get_post; 5 posts a page unless "count" says.
    static Object blog(String host, String method, JSONObject p) throws Exception {
        JSONArray posts = StubServer.seed.getJSONArray("posts");
        if (method.equals("get_post")) {
            int id = intval(p.optString("post_id"));
            for (int i = 0; i < posts.length(); i++)
                if (posts.getJSONObject(i).getInt("id") == id)
                    return new JSONObject().put("status", "ok").put("post", post(host, posts.getJSONObject(i)));
            return new JSONObject().put("status", "error").put("error", "Not found.");
        }
        JSONObject cat = null;
        if (method.equals("get_category_posts")) {
            cat = category(p.has("slug") ? p.optString("slug") : null, intval(p.optString("id")));
            if (cat == null) return new JSONObject().put("status", "error").put("error", "Not found.");
        } else if (!method.equals("get_posts")) {
            return null;
        }
        JSONArray matching = new JSONArray();
        for (int i = posts.length() - 1; i >= 0; i--) {
            JSONObject post = posts.getJSONObject(i);
            if (cat == null || post.getJSONArray("categories").toString().matches(".*\\b" + cat.getInt("id") + "\\b.*"))
                matching.put(post);
        }
        int page = Math.max(1, intval(p.optString("page", "1"))), count = p.has("count") ? Math.max(1, intval(p.optString("count"))) : 5;
        int pages = (matching.length() + count - 1) / count;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(page * count, matching.length()); i++) out.put(post(host, matching.getJSONObject(i)));
        JSONObject r = new JSONObject().put("status", "ok").put("count", out.length()).put("count_total", matching.length())
                .put("pages", pages);
        if (cat != null) r.put("category", catJson(cat, matching.length()));
        return r.put("posts", out);
    }

    static JSONObject post(String host, JSONObject s) throws Exception {
        JSONArray cats = new JSONArray(), ids = s.getJSONArray("categories");
        for (int i = 0; i < ids.length(); i++) cats.put(catJson(category(null, ids.getInt(i)), 0));
        String pic = "https://" + host + "/pic/" + s.getString("image");
        JSONObject images = new JSONObject();
        for (String size : new String[]{"full", "medium", "tie-medium"})
            images.put(size, new JSONObject().put("url", pic).put("width", 8).put("height", 8));
        return new JSONObject().put("id", s.getInt("id")).put("type", "post").put("slug", s.getString("slug"))
                .put("url", "https://" + host + "/blog/?p=" + s.getInt("id")).put("status", "publish")
                .put("title", s.getString("title")).put("content", s.getString("content")).put("excerpt", s.getString("excerpt"))
                .put("date", s.getString("date")).put("categories", cats).put("thumbnail", pic).put("thumbnail_images", images);
    }

    static JSONObject category(String slug, int id) throws Exception {
        JSONArray cats = StubServer.seed.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            if (slug != null ? c.getString("slug").equals(slug) : c.getInt("id") == id) return c;
        }
        return null;
    }

    static JSONObject catJson(JSONObject c, int count) throws Exception {
        return new JSONObject().put("id", c.getInt("id")).put("slug", c.getString("slug")).put("title", c.getString("title"))
                .put("description", "").put("parent", 0).put("post_count", count);
    }

    /** A small PNG whose colour comes from the name, for every picture the seed names. */
    static byte[] picture(String name) throws Exception {
        JSONObject seed = StubServer.seed;
        boolean known = seed.getJSONArray("pictures").toString().contains("\"" + name + "\"");
        for (String list : new String[]{"counsellors", "slides", "posts"})
            for (int i = 0; i < seed.getJSONArray(list).length(); i++) known |= seed.getJSONArray(list).getJSONObject(i).getString("image").equals(name);
        if (!known) return null;
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    interface Filter { boolean test(JSONObject c) throws Exception; }

    /** The counsellor rows the lists show: id, url, title, description, image. */
    static JSONArray counsellors(Filter f) throws Exception {
        JSONArray all = StubServer.seed.getJSONArray("counsellors"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (f.test(c)) out.put(new JSONObject().put("id", c.getInt("id")).put("url", c.getString("url"))
                    .put("title", c.getString("name")).put("description", c.getString("description")).put("image", c.getString("image")));
        }
        return out;
    }

    static JSONObject counsellor(String url) throws Exception {
        JSONArray all = StubServer.seed.getJSONArray("counsellors");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("url").equals(url)) return all.getJSONObject(i);
        return null;
    }

    static JSONObject counsellorByPlan(String plan) {
        JSONArray all = StubServer.seed.optJSONArray("counsellors");
        for (int i = 0; i < all.length(); i++)
            for (String k : new String[]{"plan1", "plan2", "planw", "planm"})
                if (all.optJSONObject(i).optString(k).equals(plan)) return all.optJSONObject(i);
        return null;
    }

    static JSONArray ratesOf(String mid) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = StubServer.rates.length() - 1; i >= 0; i--)
            if (StubServer.rates.getJSONObject(i).getString("mid").equals(mid)) out.put(StubServer.rates.get(i));
        return out;
    }

    static JSONObject user(String username) {
        for (JSONObject u : StubServer.users.values()) if (username.equals(u.optString("username"))) return u;
        return null;
    }

    /** A number as PHP's intval reads it: the leading digits, text after them ignored. */
    static int intval(String s) {
        Matcher m = Pattern.compile("^\\s*([+-]?\\d+)").matcher(s);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The query and the body (form fields or a JSON object) as one JSON object. */
    static JSONObject params(HttpExchange ex) throws Exception {
        JSONObject p = new JSONObject();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean json = body.trim().startsWith("{");
        if (json) p = new JSONObject(body);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + (json ? "" : body)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
