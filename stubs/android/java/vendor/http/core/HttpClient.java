// Stand-in for an outside HTTP client (vendor.http.core), on HttpURLConnection.
package vendor.http.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    static final Map<String, String> defaultHeaders = new LinkedHashMap<>();
    static int connectTimeout;
    static int readTimeout;

    public static HttpClient getInstance() {
        return instance;
    }

    public static synchronized void setDefaultHeader(String name, String value) {
        defaultHeaders.put(name, value);
    }

    public static void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public static void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    /** A request whose body, when set, is sent as plain text. */
    public HttpRequest textRequest(String url) {
        return new HttpRequest(url, "text/plain; charset=utf-8");
    }

    /** A request whose body, when set, is sent as JSON. */
    public HttpRequest request(String url) {
        return new HttpRequest(url, "application/json; charset=utf-8");
    }
}
