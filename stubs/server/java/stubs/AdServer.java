// Stand-in for the ad service (adserver.example / adserver.talriza.ir): serves ads, the JS client and records tracked actions.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

public class AdServer {
    private static final List<String[]> actions = new ArrayList<>();
    private static final List<String> adRequests = new ArrayList<>();
    private static volatile int adStatus = 200;

    static void install() {
        StubServer.route("adserver.example", AdServer::handle);
        StubServer.route("adserver.talriza.ir", AdServer::handle);
    }

    /** Status of the next ad answers: 200 an ad, another 2xx no content, else an error body. */
    public static void answerAds(int status) {
        adStatus = status;
    }

    public static synchronized void reset() {
        actions.clear();
        adRequests.clear();
        adStatus = 200;
    }

    /** Tracked actions so far, each {path, body}. */
    public static synchronized List<String[]> actions() {
        return new ArrayList<>(actions);
    }

    /** Bodies of the ad requests so far. */
    public static synchronized List<String> adRequests() {
        return new ArrayList<>(adRequests);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        try {
            if (path.endsWith("/Impression/")) {
                int status = adStatus; // chosen before the request shows, so a test seeing it may set the next answer
                synchronized (AdServer.class) { adRequests.add(body); }
                if (status == 200) send(ex, 200, ad("https://" + host + "/AdServer/v1.0/", new JSONObject(body)));
                else if (status / 100 == 2) send(ex, status, null);
                else send(ex, status, new JSONObject().put("status", status).put("code", 1000 + status).put("message", "Ad server error").toString());
            } else if (path.endsWith("/JsClient/")) {
                send(ex, 200, new JSONObject().put("UpdateInterval", 86400000L)
                        .put("JsClient", Base64.getEncoder().encodeToString(JS_CLIENT.getBytes(StandardCharsets.UTF_8))).toString());
            } else if (path.contains("/Files/")) {
                send(ex, 200, "file " + path.substring(path.lastIndexOf('/') + 1));
            } else {
                synchronized (AdServer.class) { actions.add(new String[] {path, body}); }
                send(ex, 200, "{}");
            }
        } catch (Exception e) {
            send(ex, 400, "{\"status\":400,\"code\":400,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    /** An ad for the request's own container token and type (container type 5 is a fullscreen banner). */
    private static String ad(String base, JSONObject request) throws Exception {
        String token = request.getJSONObject("Application").optString("AdContainerToken");
        boolean fullscreen = request.getJSONObject("Ad").getInt("AdContainerType") == 5;
        String id = UUID.randomUUID().toString();
        JSONObject banner = new JSONObject().put("clickUrl", base + "Click/" + id).put("viewUrl", base + "View/" + id)
                .put("closeUrl", base + "Close/" + id).put("width", 320).put("height", fullscreen ? 480 : 50)
                .put("bannerContent", "Ad " + id + " for " + token);
        JSONObject target = new JSONObject().put("fallbackUrl", "https://talriza.ir/landing/" + token)
                .put("app", new JSONObject().put("url", "talriza://ad/" + token).put("packageName", "ir.talriza.store"));
        JSONObject data = new JSONObject().put("adId", Math.abs(token.hashCode() % 100000)).put("adType", fullscreen ? 6 : 2)
                .put("impressionId", id).put("priceModel", "CPM").put("refreshInterval", 30).put("errorRefreshInterval", 20)
                .put("noContentRefreshInterval", 25).put("jsClientVersion", 1).put("disableSdk", false)
                .put("impressionUrl", base + "View/" + id).put("target", target).put("banner", banner);
        return new JSONObject().put("status", 200).put("data", data).toString();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JS client page: shows the banner content and calls the SDK's "adad_sdk" bridge. */
    private static final String JS_CLIENT = "<html><body style='margin:0'><div id='ad' onclick='adad_sdk.onJsClientAdClicked(this.innerText)'></div>"
            + "<button onclick='document.body.innerHTML=\"\";adad_sdk.onJsClientAdClosed()'>x</button><script>"
            + "function showContainerByType(c){try{document.getElementById('ad').innerText=c;adad_sdk.onJsClientAdLoaded();}"
            + "catch(e){adad_sdk.onJsClientError();}}</script></body></html>";
}
