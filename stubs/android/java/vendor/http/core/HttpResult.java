// Stand-in for an outside HTTP client (vendor.http.core), on HttpURLConnection.
package vendor.http.core;

/** A finished call: status, the body of a success, the body of an error answer. */
public class HttpResult<T> {
    private final int status;
    private final T body;
    private final String errorBody;

    HttpResult(int status, T body, String errorBody) {
        this.status = status;
        this.body = body;
        this.errorBody = errorBody;
    }

    public int getStatus() {
        return status;
    }

    public T getBody() {
        return body;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
