package ir.talriza.banner.job;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.core.ApiClient;
import ads.core.HttpConfig;
import ads.core.IntentSender;
import ads.core.callback.Job;

import ir.talriza.banner.task.JsClientFetchJobBuilder;

import java.util.Map;

/**
 * Runs JsClientFetchJob from the job params; the result goes out as a local broadcast.
 */
public class FetchJsClientJob extends Job {

    public FetchJsClientJob(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public void run() {
        final String url = (String) getParams().get("ru");
        final String requestTag = (String) getParams().get("j_l_i");
        // f_u may be absent. A missing flag counts as no forced update.
        final Boolean force = (Boolean) getParams().get("f_u");
        // The context is passed on to JsClientFetchJobBuilder, unlike in FetchBannerAdJob.
        new JsClientFetchJobBuilder(getContext(), new ApiClient(HttpConfig.getInstance().getHttpClient()), url, requestTag)
                .setListener(new IntentSender(LocalBroadcastManager.getInstance(getContext())))
                .setForceUpdate(force != null && force)
                .build()
                .execute();
    }
}
