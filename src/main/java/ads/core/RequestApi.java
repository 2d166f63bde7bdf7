/*
 * Contract for sending text or JSON HTTP requests with optional headers.
 */
package ads.core;

import java.util.Map;

public interface RequestApi {
    HttpResponse requestText(String url, Map<String, Object> headers, String postBody);

    HttpResponse requestJson(String url, Map<String, Object> headers, Map<String, Object> postJson);
}
