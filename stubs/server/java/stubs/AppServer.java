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
            JSONObject params = params(ex);
            Object answer;
            synchronized (StubServer.class) {
                answer = answer(host, path, params);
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

    static Object answer(String host, String path, JSONObject params) throws Exception {
        JSONObject seed = StubServer.seed;
        if (path.startsWith("/pic/")) return picture(path.substring(5));
        if (path.startsWith("/blog/api/")) return blog(host, path.substring(10), params);
        Filter ofGrade = c -> c.getJSONArray("grades").toString().contains("\"" + params.optString("grade") + "\"");
        switch (path) {
            case "/moshaver/home.php": {
                JSONArray list = counsellors(ofGrade);
                JSONArray rates = new JSONArray();
                for (int i = StubServer.rates.length() - 1; i >= 0; i--) {
                    JSONObject rate = StubServer.rates.getJSONObject(i);
                    if (list.toString().contains("\"url\":\"" + rate.getString("mid") + "\"")) rates.put(rate);
                }
                return new JSONObject().put("slides", seed.getJSONArray("slides").toString())
                        .put("mlist", list.toString()).put("rates", rates.toString());
            }
            case "/moshaver/fulllist.php":
                return counsellors(ofGrade);
            case "/moshaver/search.php": {
                String query = params.optString("search");
                return counsellors(c -> c.getString("name").contains(query) || c.getString("description").contains(query));
            }
            case "/moshaver/p3.php": {
                JSONObject counsellor = counsellor(params.optString("id"));
                if (counsellor == null) return new JSONObject().put("status", 0).put("detail", "[]").put("rates", "[]");
                JSONObject detail = new JSONObject(counsellor.toString());
                detail.remove("grades");
                boolean paid = StubServer.payments.getOrDefault(params.optString("username"), new JSONArray()).toString()
                        .contains("\"mid\":\"" + counsellor.getString("url") + "\"");
                return new JSONObject().put("status", paid ? 1 : 2).put("detail", new JSONArray().put(detail).toString())
                        .put("rates", ratesOf(counsellor.getString("url")).toString());
            }
            case "/moshaver/newrate.php":
                StubServer.rates.put(new JSONObject().put("mid", params.optString("mid")).put("named", params.optString("username"))
                        .put("comment", params.optString("comment")).put("rate", Math.round(Float.parseFloat(params.optString("rate", "0")))));
                return "ok";
            case "/SendSMS.php": {
                String number = params.optString("number");
                if (number.isEmpty() || StubServer.refused.contains(number)) return "notok";
                StubServer.codes.put(number, String.valueOf(10000 + RANDOM.nextInt(90000)));
                return "ok";
            }
            case "/checkcode.php": {
                String number = params.optString("number");
                if (!params.optString("code").equals(StubServer.codes.get(number))) return new JSONObject().put("status", "not");
                StubServer.codes.remove(number);
                String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
                JSONObject user = StubServer.users.computeIfAbsent(number, k -> new JSONObject());
                user.put("mobile", number).put("token", token);
                return new JSONObject().put("status", user.has("username") ? "registered" : "new").put("token", token);
            }
            case "/register": {
                JSONObject user = StubServer.users.get(params.optString("mobile"));
                if (user == null || !user.getString("token").equals(params.optString("token")))
                    return new JSONObject().put("status", "error").put("info", "توکن نامعتبر است");
                if (host.equals("register.example")) { // a known user signs in again
                    if (!user.has("username")) return new JSONObject().put("status", "error").put("info", "کاربر یافت نشد");
                    user.put("firebase_token", params.optString("firebase_token"));
                    return new JSONObject().put("status", "Ok").put("info", "خوش آمدید " + user.getString("name"))
                            .put("data", new JSONObject().put("username", user.getString("username")).put("grade", user.getString("grade")).toString());
                }
                String username = params.optString("username");
                if (username.isEmpty() || user(username) != null)
                    return new JSONObject().put("status", "error").put("info", "این نام کاربری قبلا انتخاب شده است");
                for (String key : new String[]{"username", "name", "surname", "grade", "firebase_token"}) user.put(key, params.optString(key));
                return new JSONObject().put("status", "Ok").put("info", "ثبت نام انجام شد");
            }
            case "/changegrade": {
                JSONObject user = user(params.optString("username"));
                if (user == null || !user.getString("token").equals(params.optString("token")))
                    return new JSONObject().put("status", "error").put("info", "توکن نامعتبر است");
                user.put("grade", params.optString("grade"));
                return new JSONObject().put("status", "Ok").put("info", "مقطع به " + params.optString("grade") + " تغییر کرد");
            }
            case "/getlast": {
                String me = params.optString("username");
                JSONArray detail = new JSONArray();
                for (Map<String, Object> message : ChatServer.lastOf(me))
                    detail.put(new JSONObject().put("username", ChatServer.partner(message, me)).put("last", ChatServer.lastText(message)));
                return new JSONObject().put("status", "ok").put("detail", detail);
            }
            case "/payment/10list.php": {
                JSONArray all = StubServer.payments.getOrDefault(params.optString("username"), new JSONArray()), last = new JSONArray();
                for (int i = all.length() - 1; i >= 0 && last.length() < 10; i--) last.put(all.get(i));
                return last;
            }
            case "/pay/offer.php": {
                Integer percent = StubServer.offers.get(params.optString("off"));
                return percent == null ? "error" : String.valueOf(percent);
            }
            default:
                return null;
        }
    }

    // The WordPress JSON API: get_posts, get_category_posts (slug or id) and get_post; 5 posts a page unless "count" says.
    static Object blog(String host, String method, JSONObject params) throws Exception {
        JSONArray posts = StubServer.seed.getJSONArray("posts");
        if (method.equals("get_post")) {
            int id = intval(params.optString("post_id"));
            for (int i = 0; i < posts.length(); i++)
                if (posts.getJSONObject(i).getInt("id") == id)
                    return new JSONObject().put("status", "ok").put("post", post(host, posts.getJSONObject(i)));
            return new JSONObject().put("status", "error").put("error", "Not found.");
        }
        JSONObject cat = null;
        if (method.equals("get_category_posts")) {
            cat = category(params.has("slug") ? params.optString("slug") : null, intval(params.optString("id")));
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
        int page = Math.max(1, intval(params.optString("page", "1"))), count = params.has("count") ? Math.max(1, intval(params.optString("count"))) : 5;
        int pages = (matching.length() + count - 1) / count;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(page * count, matching.length()); i++) out.put(post(host, matching.getJSONObject(i)));
        JSONObject answer = new JSONObject().put("status", "ok").put("count", out.length()).put("count_total", matching.length())
                .put("pages", pages);
        if (cat != null) answer.put("category", catJson(cat, matching.length()));
        return answer.put("posts", out);
    }

    static JSONObject post(String host, JSONObject seeded) throws Exception {
        JSONArray cats = new JSONArray(), ids = seeded.getJSONArray("categories");
        for (int i = 0; i < ids.length(); i++) cats.put(catJson(category(null, ids.getInt(i)), 0));
        String pic = "https://" + host + "/pic/" + seeded.getString("image");
        JSONObject images = new JSONObject();
        for (String size : new String[]{"full", "medium", "tie-medium"})
            images.put(size, new JSONObject().put("url", pic).put("width", 8).put("height", 8));
        return new JSONObject().put("id", seeded.getInt("id")).put("type", "post").put("slug", seeded.getString("slug"))
                .put("url", "https://" + host + "/blog/?p=" + seeded.getInt("id")).put("status", "publish")
                .put("title", seeded.getString("title")).put("content", seeded.getString("content")).put("excerpt", seeded.getString("excerpt"))
                .put("date", seeded.getString("date")).put("categories", cats).put("thumbnail", pic).put("thumbnail_images", images);
    }

    static JSONObject category(String slug, int id) throws Exception {
        JSONArray cats = StubServer.seed.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject cat = cats.getJSONObject(i);
            if (slug != null ? cat.getString("slug").equals(slug) : cat.getInt("id") == id) return cat;
        }
        return null;
    }

    static JSONObject catJson(JSONObject cat, int count) throws Exception {
        return new JSONObject().put("id", cat.getInt("id")).put("slug", cat.getString("slug")).put("title", cat.getString("title"))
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

    interface Filter { boolean test(JSONObject counsellor) throws Exception; }

    /** The counsellor rows the lists show: id, url, title, description, image. */
    static JSONArray counsellors(Filter filter) throws Exception {
        JSONArray all = StubServer.seed.getJSONArray("counsellors"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject counsellor = all.getJSONObject(i);
            if (filter.test(counsellor)) out.put(new JSONObject().put("id", counsellor.getInt("id")).put("url", counsellor.getString("url"))
                    .put("title", counsellor.getString("name")).put("description", counsellor.getString("description"))
                    .put("image", counsellor.getString("image")));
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
        for (JSONObject user : StubServer.users.values()) if (username.equals(user.optString("username"))) return user;
        return null;
    }

    /** A number as PHP's intval reads it: the leading digits, text after them ignored. */
    static int intval(String s) {
        Matcher digits = Pattern.compile("^\\s*([+-]?\\d+)").matcher(s);
        // Digits beyond the int range throw NumberFormatException here, whereas PHP's intval still
        // returns a number.
        return digits.find() ? Integer.parseInt(digits.group(1)) : 0;
    }

    /** The query and the body (form fields or a JSON object) as one JSON object. */
    static JSONObject params(HttpExchange ex) throws Exception {
        JSONObject params = new JSONObject();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean json = body.trim().startsWith("{");
        if (json) params = new JSONObject(body);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + (json ? "" : body)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
