// A stand-in for firebase-jobdispatcher's JobService (the dispatcher needs Google Play services).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /**
     * This returns null; the library's JobService returns its own binder for the dispatcher.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);
}
