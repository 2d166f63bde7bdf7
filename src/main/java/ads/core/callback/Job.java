/*
 * Base for named units of work: each job keeps the Context and parameter map it was built with,
 * and JobScheduler.runJob runs it as a Runnable on its executor.
 */
package ads.core.callback;

import android.content.Context;

import java.util.Map;

public abstract class Job implements Runnable {
    private final Context context;
    private final Map<String, Object> params;

    protected Job(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
