// Stand-in for the app's servers: HTTPS on 443 (by Host header) and the socket.io chat on 8001, state in memory.
package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    private static final Map<String, HttpHandler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, String> FAILING = new ConcurrentHashMap<>();
    private static boolean started;

    // The state, guarded by StubServer.class: the seed, users by mobile, SMS codes, refused numbers,
    // offer codes, payments by username, rates and chat messages.
    static JSONObject seed;
    static final Map<String, JSONObject> users = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Set<String> refused = new HashSet<>();
    static final Map<String, Integer> offers = new HashMap<>();
    static final Map<String, JSONArray> payments = new HashMap<>();
    static JSONArray rates;
    static final List<Map<String, Object>> messages = new ArrayList<>();

    public static void route(String host, HttpHandler handler) {
        ROUTES.put(host, handler);
    }

    public static synchronized void start() {
        if (started) return;
        // Another Robolectric sandbox (class loader) may hold the ports: stop its servers first.
        Object old = System.getProperties().get("stubs.stop");
        if (old instanceof Runnable) ((Runnable) old).run();
        try {
            seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8"));
            rates = new JSONArray(seed.getJSONArray("rates").toString());
            for (int i = 0; i < seed.getJSONArray("users").length(); i++) {
                JSONObject user = new JSONObject(seed.getJSONArray("users").getJSONObject(i).toString());
                users.put(user.getString("mobile"), user);
            }
            String pass = System.getProperty("javax.net.ssl.trustStorePassword");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "server.p12"))) {
                ks.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pass.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // The JDK's HttpURLConnection sends non-ASCII URL characters as raw UTF-8, which HttpServer refuses:
            // a TLS front on 443 percent-encodes them and hands each request (Connection: close) to HttpServer.
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            ExecutorService pool = Executors.newCachedThreadPool();
            http.setExecutor(pool);
            http.createContext("/", ex -> {
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                HttpHandler h = ROUTES.get(host);
                String failure = FAILING.get(host);
                if (failure != null) {
                    byte[] body = failure.getBytes("UTF-8");
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                    ex.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
                    ex.getResponseBody().write(body);
                    ex.close();
                } else if (h != null) h.handle(ex);
                else { ex.sendResponseHeaders(404, -1); ex.close(); }
            });
            http.start();
            ServerSocket tls = ssl.getServerSocketFactory().createServerSocket(443, 50);
            pool.execute(() -> {
                while (!tls.isClosed()) {
                    try {
                        Socket c = tls.accept();
                        pool.execute(() -> front(c, http.getAddress().getPort(), pool));
                    } catch (IOException ignored) { }
                }
            });
            Runnable chat = ChatServer.start();
            System.getProperties().put("stubs.stop", (Runnable) () -> {
                try { tls.close(); } catch (IOException ignored) { }
                http.stop(0);
                pool.shutdownNow();
                chat.run();
            });
            started = true;
            AppServer.install();
            AdServer.install();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Relays one TLS connection to the HTTP server, its request head and its response head mended. */
    private static void front(Socket client, int port, ExecutorService pool) {
        try (Socket app = client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = app.getInputStream();
            OutputStream toServer = backend.getOutputStream();
            head(in, toServer);
            pool.execute(() -> { try { in.transferTo(toServer); } catch (IOException ignored) { } });
            head(backend.getInputStream(), app.getOutputStream());
            backend.getInputStream().transferTo(app.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /** Copies a request or response head: non-ASCII in its first line percent-encoded, "Connection: close". */
    private static void head(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int x, tail = 0; tail != 0x0d0a0d0a && (x = in.read()) >= 0; tail = tail << 8 | x) bytes.write(x);
        String text = bytes.toString("ISO-8859-1");
        int eol = Math.max(0, text.indexOf("\r\n"));
        StringBuilder fixed = new StringBuilder();
        for (char ch : text.substring(0, eol).toCharArray()) fixed.append(ch < 0x80 ? String.valueOf(ch) : String.format("%%%02X", (int) ch));
        fixed.append(text.substring(eol, Math.max(eol, text.length() - 2)).replaceAll("(?i)\r\nConnection:[^\r]*", ""))
                .append("Connection: close\r\n\r\n");
        out.write(fixed.toString().getBytes("ISO-8859-1"));
    }

    /** The code last sent by SMS to this number (what the user reads on the phone), or null. */
    public static synchronized String smsCode(String number) {
        return codes.get(number);
    }

    /** Records that this user paid for the plan with this code (as the pay page would). */
    public static synchronized void recordPayment(String username, String planCode) {
        JSONObject counsellor = AppServer.counsellorByPlan(planCode);
        JSONObject row = new JSONObject();
        try {
            row.put("title", counsellor.getString("name")).put("date", now().substring(0, 10)).put("comment", planCode)
                    .put("mid", counsellor.getString("url"));
        } catch (Exception e) {
            throw new IllegalArgumentException(planCode, e);
        }
        payments.computeIfAbsent(username, k -> new JSONArray()).put(row);
    }

    /** Makes an offer code worth this percent. */
    public static synchronized void setOffer(String code, int percent) {
        offers.put(code, percent);
    }

    /** Makes the SMS service refuse this number ("notok"). */
    public static synchronized void refuse(String number) {
        refused.add(number);
    }

    /** While set, this host answers HTTP 500 (body null) or 200 with this body, whatever is asked. */
    public static synchronized void fail(String host, String body) {
        FAILING.put(host, body == null ? "" : body);
    }

    /** Every host answers normally again. */
    public static synchronized void unfail() {
        FAILING.clear();
    }

    /** A field of the user with this mobile number (username, token, name, surname, grade, firebase_token), or null. */
    public static synchronized String userField(String mobile, String key) {
        JSONObject user = users.get(mobile);
        return user == null ? null : user.optString(key, null);
    }

    /** Stores a text message as if {@code from} had sent it to {@code to} (not delivered to open sockets). */
    public static synchronized void chat(String from, String to, String text) {
        messages.add(ChatServer.row("from", from, "to", to, "type", "message", "text", text, "date", now(), "read", false));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
