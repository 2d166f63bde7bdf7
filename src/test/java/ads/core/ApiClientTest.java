package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void postsJsonAndHandsBackANon2xxAnswerAsSuch() throws Exception {
        Map<String, String> received = new HashMap<>();
        // Port 0 lets the system pick a free port on loopback, read back below. Backlog 0 takes
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.put("method", exchange.getRequestMethod());
            received.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            received.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // One handler serves both cases: only the path "/bad" answers 422, every other path
            // answers 200.
            boolean bad = exchange.getRequestURI().getPath().equals("/bad");
            byte[] answer = (bad ? "{\"status\":422}" : "{\"ok\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(bad ? 422 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            ApiClient client = new ApiClient(HttpConfig.getInstance().getHttpClient());
            Map<String, Object> json = Collections.singletonMap("AdContainerToken", "t1");

            HttpResponse ok = client.requestJson(base + "/ad", null, json);
            assertTrue(ok.isSuccessful());
            assertEquals("{\"ok\":true}", ok.getBody());
            assertEquals("POST", received.get("method"));
            // startsWith, since a charset parameter may follow the media type.
            assertTrue(received.get("type").startsWith("application/json"));
            assertEquals("t1", new JSONObject(received.get("body")).getString("AdContainerToken"));

            // A 422 comes back as a response carrying its status rather than as an exception, so
            // the caller decides what a failure means.
            HttpResponse bad = client.requestJson(base + "/bad", null, json);
            assertEquals(422, bad.getStatusCode());
            assertFalse(bad.isSuccessful());
        } finally {
            // In finally, so a failed assertion still frees the port; 0 means no wait for open
            // exchanges.
            server.stop(0);
        }
    }
}
