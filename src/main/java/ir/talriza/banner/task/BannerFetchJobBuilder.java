/*
 * Configures and creates banner fetch jobs, returning them typed as FetchAdJob. build() passes the
 * stored settings straight to BannerFetchJob's constructor. Because each call reads the current
 * fields, setter calls made after a build affect only later jobs. The setters return the builder
 * so configuration can chain before build().
 */
package ir.talriza.banner.task;

import ads.core.IntentBuilder;
import ads.core.RequestApi;
import ads.core.ResponseBuilder;

import ir.talriza.ad.task.FetchAdJob;

import java.util.Map;

/**
 * Builder for BannerFetchJob; url, client and tag are fixed at construction, the rest may stay
 * null.
 */
public final class BannerFetchJobBuilder implements ResponseBuilder<FetchAdJob> {

    private final RequestApi httpClient;
    private final String url;
    private final String tag;

    private Map<String, Object> queryParams;
    private Map<String, Object> bodyParams;
    private String userAgent;
    private IntentBuilder listener;

    public BannerFetchJobBuilder(final RequestApi httpClient, final String url,
                                 final String tag) {
        this.httpClient = httpClient;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public final FetchAdJob build() {
        // The argument order follows BannerFetchJob's constructor: client, url, query map, body
        // map, user agent, listener, tag. The two maps and the strings are easy to swap without a
        // compile error.
        return new BannerFetchJob(httpClient, url, queryParams, bodyParams, userAgent, listener, tag);
    }

    public final BannerFetchJobBuilder setListener(final IntentBuilder listener) {
        this.listener = listener;
        return this;
    }

    public final BannerFetchJobBuilder setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public final BannerFetchJobBuilder setBodyParams(Map<String, Object> bodyParams) {
        this.bodyParams = bodyParams;
        return this;
    }
}
