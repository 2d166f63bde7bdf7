// Stand-in for an outside HTTP client (vendor.http.core), on HttpURLConnection.
package vendor.http.core;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP call: GET without a body, POST with one. */
public class HttpRequest {
    private final String url;
    private final String contentType;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;

    HttpRequest(String url, String contentType) {
        this.url = url;
        this.contentType = contentType;
        synchronized (HttpClient.class) {
            headers.putAll(HttpClient.defaultHeaders);
        }
    }

    public HttpRequest header(String name, Object value) {
        headers.put(name, value == null ? null : String.valueOf(value));
        return this;
    }

    public HttpRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public HttpRequest setJsonBody(Map<?, ?> json) {
        this.body = new JSONObject(json).toString();
        return this;
    }

    /** Nothing to set up before a call on HttpURLConnection. */
    public HttpRequest prepare() {
        return this;
    }

    /** A call that could not be made throws UncheckedIOException. */
    public HttpResult<String> asString() {
        try {
            HttpResult<byte[]> raw = execute();
            return new HttpResult<>(raw.getStatus(), text(raw.getBody()), raw.getErrorBody());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public HttpResult<InputStream> asBinary() throws IOException {
        HttpResult<byte[]> raw = execute();
        InputStream in = raw.getBody() == null ? null : new ByteArrayInputStream(raw.getBody());
        return new HttpResult<>(raw.getStatus(), in, raw.getErrorBody());
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private HttpResult<byte[]> execute() throws IOException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(HttpClient.connectTimeout);
            connection.setReadTimeout(HttpClient.readTimeout);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getValue() != null) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                return new HttpResult<>(status, null, text(read(connection.getErrorStream())));
            }
            return new HttpResult<>(status, read(connection.getInputStream()), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
