/*
 * Runs AsyncTasks on a shared executor chosen once at class load: AsyncTask.THREAD_POOL_EXECUTOR
 * from HONEYCOMB on, otherwise a single background thread. executeTask needs a non-null task and
 * must be called on the main thread; otherwise it throws before the task starts.
 */
package f.a.a.device;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@Deprecated
public class TaskExecutor {
    private static Executor executor;

    static {
        initExecutor();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void initExecutor() {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } else {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static <P> void executeTask(AsyncTask<P, ?, ?> taskToExecute, P... params) {
        Preconditions.checkNotNullWithMessage(taskToExecute, "Unable to execute null AsyncTask.");
        Preconditions.checkMainThread("AsyncTask must be executed on the main thread");
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            // executeOnExecutor on the thread pool lets tasks run in parallel, while plain execute
            // runs them one at a time from HONEYCOMB on.
            taskToExecute.executeOnExecutor(executor, params);
        } else {
            // executeOnExecutor does not exist before HONEYCOMB, so plain execute is used there.
            taskToExecute.execute(params);
        }
    }
}
