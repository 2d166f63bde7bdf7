/*
 * Builds a Job for a name; returning null makes JobScheduler.runJob try the next registered
 * factory.
 */
package ads.core.callback;

import android.content.Context;

import java.util.Map;

public interface JobFactory {
    Job getJob(Context context, String jobName, Map<String, Object> params);
}
