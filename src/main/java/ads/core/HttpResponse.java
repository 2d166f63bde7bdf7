/*
 * Immutable result of an HTTP call, built through Builder from a status code and an optional body;
 * ApiClient creates one for each request.
 */
package ads.core;

import java.util.Map;

public class HttpResponse {
    private final String body;
    private final int statusCode;
    private final Map<String, String> headers;

    private HttpResponse(int statusCode, String body, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }

    /**
     * Response body
     */
    public String getBody() {
        return body;
    }

    /**
     * Response status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * SuccessFul response, status code in 2** range
     */
    public boolean isSuccessful() {
        // Integer division keeps the hundreds digit: 204 / 100 is 2 so the result is true, while
        // 302 gives 3 and 404 gives 4, both false.
        int code = statusCode / 100;
        return code == 2;
    }

    /**
     * The status code is fixed at construction; the body stays null until setBody is called.
     */
    public static class Builder implements ResponseBuilder<HttpResponse> {
        private final int statusCode;
        private Map<String, String> headers;
        private String body;

        public Builder(int statusCode) {
            this.statusCode = statusCode;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(statusCode, body, headers);
        }
    }
}
