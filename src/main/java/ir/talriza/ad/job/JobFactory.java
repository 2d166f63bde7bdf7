/*
 * Maps a job tag to the Job that runs it and passes the context and parameters through unchanged.
 */
package ir.talriza.ad.job;

import android.content.Context;

import ads.core.callback.Job;

import java.util.Map;

public class JobFactory implements ads.core.callback.JobFactory {
    @Override
    public Job getJob(Context context, String tag, Map<String, Object> params) {
        // A null tag makes the string switch throw NullPointerException, and an unknown tag falls
        // through to return null.
        switch (tag) {
            case "DOWNLOAD_FILE":
                return new DownloadFileWork(context, params);
            case "SEND_ACTION":
                return new SendActionWork(context, params);
        }
        return null;
    }
}
