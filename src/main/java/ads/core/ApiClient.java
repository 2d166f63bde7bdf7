/*
 * Sends HTTP requests through an injected HttpClient and wraps each outcome in an HttpResponse
 * holding the status code and a body. requestText posts a raw string and requestJson posts a map
 * as JSON. Both copy every header entry onto the request and run it synchronously with asString.
 * They then take the success body, or the error body when that is absent.
 */
package ads.core;

import java.util.HashMap;
import java.util.Map;

import vendor.http.core.HttpClient;
import vendor.http.core.HttpRequest;
import vendor.http.core.HttpResult;

public class ApiClient implements RequestApi {
    private final HttpClient client;

    public ApiClient(HttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse requestText(String url, Map<String, Object> headers, String postBody) {
        HttpRequest request = client.textRequest(url);
        // Starts empty so that a result with neither a body nor an error body still yields a
        // non-null body of "".
        String body = "";
        request.setBody(postBody);

        if (headers != null) {
            for (String header : headers.keySet()) {
                Object value = headers.get(header);
                request.header(header, value);
            }
        }

        HttpResult<String> result = request.asString();

        if (result.getBody() != null) {
            body = result.getBody();
        } else if (result.getErrorBody() != null) {
            body = result.getErrorBody();
        }

        HttpResponse.Builder responseBuilder = new HttpResponse.Builder(result.getStatus());
        responseBuilder.setBody(body);

        return responseBuilder.build();
    }

    @Override
    public HttpResponse requestJson(String url, Map<String, Object> headers, Map<String, Object> postJson) {
        HttpRequest request = client.request(url);
        // A null postJson map sends an empty JSON object.
        request.setJsonBody(postJson == null ? new HashMap() : postJson);

        if (headers != null) {
            for (String header : headers.keySet()) {
                Object value = headers.get(header);
                request.header(header, value);
            }
        }

        // Unlike requestText there is no empty-string default here, so the built response's body
        // is null when both the body and the error body are null.
        HttpResult<String> result = request.asString();
        HttpResponse.Builder responseBuilder = new HttpResponse.Builder(result.getStatus());
        // As in requestText, a failed answer hands on its error body.
        responseBuilder.setBody(result.getBody() != null ? result.getBody() : result.getErrorBody());

        return responseBuilder.build();
    }
}
