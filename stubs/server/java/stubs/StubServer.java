// Stand-in for the app's servers: HTTPS on 443 (by Host header) and the socket.io chat on 8001, state in memory.
package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final Map<String, HttpHandler> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    public static void route(String host, HttpHandler handler) {
        ROUTES.put(host, handler);
    }

    public static synchronized void start() {
        if (started) return;
        // Another Robolectric sandbox (class loader) may hold the ports: stop its servers first.
        Object old = System.getProperties().get("stubs.stop");
        if (old instanceof Runnable) ((Runnable) old).run();
        try {
            String pass = System.getProperty("javax.net.ssl.trustStorePassword");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "server.p12"))) {
                ks.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pass.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(Executors.newCachedThreadPool());
            https.createContext("/", ex -> {
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                HttpHandler h = ROUTES.get(host);
                if (h != null) h.handle(ex);
                else { ex.sendResponseHeaders(404, -1); ex.close(); }
            });
            https.start();
            System.getProperties().put("stubs.stop", (Runnable) () -> https.stop(0));
            started = true;
            AdServer.install();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
