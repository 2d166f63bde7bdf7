package ads.core;

import ads.core.callback.JobFactory;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the ad SDK's named jobs: delayed by tag, at once, from registered factories; cancels by tag.
 */
public interface AdClient {

    String schedule(String tag, String jobName, Map<String, Object> params, int delay, TimeUnit unit);

    void runJob(String tag, String jobName, Map<String, Object> params);

    void registerJobFactory(String tag, JobFactory jobFactory);

    void cancel(String tag);

}
