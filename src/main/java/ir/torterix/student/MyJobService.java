/*
 * Firebase JobDispatcher service that only logs when a job starts; false from onStartJob marks the
 * job finished, and false from onStopJob asks for no reschedule.
 */
package ir.torterix.student;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
