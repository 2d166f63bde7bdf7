/*
 * Runs named jobs after a delay by asking registered factories to build them. schedule wraps each
 * request in a RemoveJobRunnable, files it in pendingJobs under its tag and a fresh id, and posts
 * it to a Handler. When it fires, the runnable removes itself from pendingJobs and calls runJob,
 * which asks the factories in turn for a Job and runs the first one it gets on a cached thread
 * pool. cancel removes a tag's runnables that have not fired yet. Callers share one instance from
 * getInstance.
 */
package ads.core.callback;

import android.content.Context;
import android.os.Handler;

import ads.core.AdClient;
import ads.core.common.AdsException;
import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class JobScheduler implements AdClient {
    private static volatile JobScheduler instance;
    private final Context context;
    private final ExecutorService executor;
    private final Handler handler;
    /**
     * Maps a tag to its pending jobs, keyed by job id. It is package-visible so that
     * RemoveJobRunnable can drop a job that has fired.
     */
    final Map<String, Map<String, Runnable>> pendingJobs;
    private final Map<String, JobFactory> factories;

    private JobScheduler(Context context) {
        this.context = context;
        executor = Executors.newCachedThreadPool(new JobThreadFactory(this));
        // A Handler built with no arguments uses the Looper of the thread that creates the
        // singleton, and delayed jobs fire on that thread.
        handler = new Handler();
        pendingJobs = new HashMap();
        factories = new HashMap();
    }

    /**
     * Only the first caller's Context is kept, and later calls ignore theirs.
     */
    public static JobScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (JobScheduler.class) {
                if (instance == null) {
                    instance = new JobScheduler(context);
                }
            }
        }
        return instance;
    }

    private Runnable createRunnable(final String tag, final String jobName, final Map<String, Object> params, final String jobId) {
        return new RemoveJobRunnable(this, jobId, tag, jobName, params);
    }

    @Override
    public String schedule(String tag, String jobName, Map<String, Object> params, int delay, TimeUnit unit) {
        // This is a random UUID with its dashes removed, so the result is 32 hex characters.
        String jobId = UUID.randomUUID().toString().replace("-", "");
        Runnable runnable = createRunnable(tag, jobName, params, jobId);
        Map<String, Runnable> tagJobs;
        // The tag's existing map is reused, so jobs under one tag build up until they fire or the
        // tag is cancelled.
        if (this.pendingJobs.containsKey(tag)) {
            tagJobs = this.pendingJobs.get(tag);
        } else {
            tagJobs = new HashMap();
        }
        tagJobs.put(jobId, runnable);
        this.pendingJobs.put(tag, tagJobs);
        // The delay is converted to milliseconds; for example, a delay of 2 with SECONDS posts the
        // job 2000 ms ahead.
        handler.postDelayed(runnable, unit.toMillis(delay));
        return jobId;
    }

    @Override
    public void cancel(String tag) {
        if (pendingJobs != null) {
            Map<String, Runnable> runnableMap = pendingJobs.get(tag);
            if (runnableMap != null) {
                // The loop walks a copy of the keys because it removes entries from the map it is
                // reading.
                for (String jobId : new ArrayList<>(runnableMap.keySet())) {
                    handler.removeCallbacks(runnableMap.get(jobId));
                    runnableMap.remove(jobId);
                }
                return;
            }
            Logger.info("SAMPLE_SDK", "cancelAllJobByTag, runnableMap is null and no job will be cancelled");
        }
    }

    @Override
    public void registerJobFactory(String tag, JobFactory jobFactory) {
        // The first factory registered for a tag stays, and later registrations for that tag are
        // ignored.
        if (!factories.containsKey(tag)) {
            factories.put(tag, jobFactory);
        }
    }

    @Override
    public void runJob(String tag, String jobName, Map<String, Object> params) {
        Job job = null;
        // The tag plays no part in choosing a factory. Factories are tried in HashMap order, and
        // only the first non-null Job is run.
        for (JobFactory factory : factories.values()) {
            job = factory.getJob(context, jobName, params);
            if (job != null) {
                executor.execute(job);
                break;
            }
        }
        // This throws on the caller's thread; for a delayed job, that is the Handler's thread.
        if (job == null) {
            throw new AdsException("Can't find a job to run this jobName, " + jobName);
        }
    }
}
