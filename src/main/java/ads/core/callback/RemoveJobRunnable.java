package ads.core.callback;

import java.util.Map;

/**
 * Runs when a scheduled job's delay ends. It removes the job from the pending map and then runs
 * it.
 */
class RemoveJobRunnable implements Runnable {
    final JobScheduler scheduler;
    final String jobId;
    final String tag;
    final String jobName;
    final Map params;

    RemoveJobRunnable(JobScheduler scheduler, String jobId, String tag, String jobName, Map params) {
        this.scheduler = scheduler;
        this.jobId = jobId;
        this.tag = tag;
        this.jobName = jobName;
        this.params = params;
    }

    @Override
    public void run() {
        // Job ids are unique UUIDs, so the first tag that holds the id is the only one. The loop
        // stops there.
        for (String currentTag : scheduler.pendingJobs.keySet()) {
            Map<String, Runnable> pendingJob = scheduler.pendingJobs.get(currentTag);
            if (pendingJob.containsKey(jobId)) {
                pendingJob.remove(jobId);
                break;
            }
        }
        // This runs after the removal, so a later cancel will not find a job that has
        // already fired.
        scheduler.runJob(tag, jobName, params);
    }
}
