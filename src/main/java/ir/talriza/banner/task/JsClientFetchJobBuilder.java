/*
 * Creates JsClientFetchJob instances from a fixed context, client, URL and tag, plus an optional
 * listener and forceUpdate flag. forceUpdate defaults to false, so built jobs check the cached
 * update interval unless setForceUpdate(true) is called first. build() reads the current values
 * each time.
 */
package ir.talriza.banner.task;

import android.content.Context;

import ads.core.IntentBuilder;
import ads.core.RequestApi;
import ads.core.ResponseBuilder;

public final class JsClientFetchJobBuilder implements ResponseBuilder<JsClientFetchJob> {

    private final String url;
    private final RequestApi httpClient;
    private final String tag;
    private final Context context;

    private IntentBuilder listener;
    private boolean forceUpdate;

    public JsClientFetchJobBuilder(final Context context, final RequestApi httpClient,
                                   final String url, final String tag) {
        this.context = context;
        this.httpClient = httpClient;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public final JsClientFetchJob build() {
        // The argument order follows the job's package-private constructor: client, url, listener,
        // tag, context, forceUpdate.
        return new JsClientFetchJob(
                httpClient,
                url,
                listener,
                tag,
                context,
                forceUpdate
        );
    }

    public final JsClientFetchJobBuilder setListener(final IntentBuilder listener) {
        this.listener = listener;
        return this;
    }

    public final JsClientFetchJobBuilder setForceUpdate(final boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }
}
