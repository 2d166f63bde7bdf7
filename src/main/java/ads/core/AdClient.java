package ads.core;

import ads.core.callback.JobFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Transport used by the ad SDK for one-shot requests, fire-and-forget posts and tag-keyed
 * scheduled jobs.
 */
public interface AdClient {

    String request(String endPoint, String urlParams, Map<String, Object> headers, int seconds, TimeUnit timeUnit);

    void send(String endPoint, String postBody, Map<String, Object> headers);

    void schedule(String tag, JobFactory jobFactory);

    void cancel(String tag);

}
