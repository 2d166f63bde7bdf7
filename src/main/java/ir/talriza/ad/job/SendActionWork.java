/*
 * Posts a JSON body to a URL as a background job, using the shared HTTP client and asking for the
 * connection to be closed afterwards. SendActionJob only logs the outcome and broadcasts nothing.
 */
package ir.talriza.ad.job;

import android.content.Context;

import ads.core.ApiClient;
import ads.core.HttpConfig;
import ads.core.callback.Job;

import app.log.Logger;

import ir.talriza.ad.task.SendActionJob;

import java.util.HashMap;
import java.util.Map;

public class SendActionWork extends Job {

    protected SendActionWork(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public void run() {
        Logger.log("EXAMPLE_SDK", "Send action work started");
        // Both values are cast from the parameter map, so a missing key gives null and a
        // non-String value throws ClassCastException.
        final String url = (String) getParams().get("ru");
        final String body = (String) getParams().get("p_r_b");
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Connection", "close");
        ApiClient apiClient = new ApiClient(HttpConfig.getInstance().getHttpClient());
        // The tag is null because no result is broadcast for this request.
        SendActionJob.SendActionJobBuilder dataBuilder = new SendActionJob.SendActionJobBuilder(apiClient, url, null);
        SendActionJob job = dataBuilder
                .setBody(body)
                .setHeaders(headers)
                .build();
        job.execute();
    }
}
