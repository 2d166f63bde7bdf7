/*
 * Lazily creates one shared configuration. On first use it sets the HttpClient default User-Agent
 * header and static connect and read timeouts of 5000 and 20000. It keeps the client from
 * HttpClient.getInstance and returns it from getHttpClient.
 */
package ads.core;

import vendor.http.core.HttpClient;

public class HttpConfig {
    private static volatile HttpConfig instance;
    private HttpClient httpClient;
    private String userAgent;

    private HttpConfig() {
        HttpClient.setDefaultHeader("User-Agent", this.userAgent);
        this.httpClient = HttpClient.getInstance();
        HttpClient.setConnectTimeout(5000);
        HttpClient.setReadTimeout(20000);
    }

    public static HttpConfig getInstance() {
        if (instance == null) {
            synchronized (HttpConfig.class) {
                if (instance == null) {
                    instance = new HttpConfig();
                }
            }
        }
        return instance;
    }

    public HttpClient getHttpClient() {
        return this.httpClient;
    }
}
