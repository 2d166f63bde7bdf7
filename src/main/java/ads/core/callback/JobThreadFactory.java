/*
 * Creates the threads for JobScheduler's pool. Each thread is named "thread-" followed by the next
 * id from CacheUtils.nextId, and the name is logged when the thread is created.
 */
package ads.core.callback;

import ads.core.CacheUtils;
import app.log.Logger;

import java.util.concurrent.ThreadFactory;

class JobThreadFactory implements ThreadFactory {
    final JobScheduler owner;

    JobThreadFactory(JobScheduler owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        String threadName = "thread-" + CacheUtils.nextId();
        Thread thread = new Thread(r);
        thread.setName(threadName);
        Logger.info("SAMPLE_SDK", "sample thread with this id created - " + threadName);
        return thread;
    }
}
