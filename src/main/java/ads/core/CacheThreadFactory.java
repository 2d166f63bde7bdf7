/*
 * Creates the threads for CacheManager's scheduler, giving each the fixed name thread-cacheManager
 * so cache work can be told apart from the process's other threads.
 */
package ads.core;

import java.util.concurrent.ThreadFactory;

class CacheThreadFactory implements ThreadFactory {

    final CacheManager cacheManager;

    CacheThreadFactory(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("thread-cacheManager");

        return thread;
    }
}
