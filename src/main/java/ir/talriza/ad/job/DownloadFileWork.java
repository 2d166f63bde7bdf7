/*
 * Runs a file download as a background job. It takes the URL, file name, extension and request tag
 * from the job parameters, builds a DownloadFileJob that reports through a local broadcast sender,
 * and executes it at once on the calling thread.
 */
package ir.talriza.ad.job;

import android.content.Context;

import ads.core.IntentSender;
import ads.core.callback.Job;
import ads.core.common.task.Task;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.Logger;

import ir.talriza.ad.task.DownloadFileJob;

import java.util.Map;

public class DownloadFileWork extends Job {

    protected DownloadFileWork(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public void run() {
        Logger.log("EXAMPLE_SDK", "Download file work started");
        // Each parameter is cast to String, so a missing key yields null and a value of another
        // type throws ClassCastException.
        final String url = (String) getParams().get("ru");
        final String fileName = (String) getParams().get("f_n");
        final String fileExtension = (String) getParams().get("f_e");
        final String requestTag = (String) getParams().get("j_l_i");
        // The sender wraps LocalBroadcastManager, so the result broadcast stays inside this app's
        // process.
        IntentSender policy = new IntentSender(LocalBroadcastManager.getInstance(getContext()));
        DownloadFileJob.DownloadFileJobBuilder jobBuilder = new DownloadFileJob.DownloadFileJobBuilder(getContext());
        Task job = jobBuilder
                .setUrl(url)
                .setPolicy(policy)
                .setTag(requestTag)
                .setFileName(fileName)
                .setExtension(fileExtension)
                .build();
        job.execute();
    }
}
