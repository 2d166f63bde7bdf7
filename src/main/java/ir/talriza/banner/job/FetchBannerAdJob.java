package ir.talriza.banner.job;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.core.ApiClient;
import ads.core.HttpConfig;
import ads.core.IntentSender;
import ads.core.callback.Job;

import app.log.Logger;

import ir.talriza.banner.task.BannerFetchJobBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs BannerFetchJob from the job params: the request entity ("p_r_b") goes out as the JSON body
 * and the result comes back as a local broadcast.
 */
public class FetchBannerAdJob extends Job {

    public FetchBannerAdJob(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public void run() {
        final String url = (String) getParams().get("ru");
        final String requestTag = (String) getParams().get("j_l_i");
        Map<String, Object> body = new HashMap<>();
        try {
            // The body is parsed in full first, so a body that does not parse is logged and the
            // fetch still goes out with an empty body.
            JSONObject json = new JSONObject((String) getParams().get("p_r_b"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Copies key by key into a plain map. Nested values stay JSONObject or JSONArray.
                body.put(key, json.get(key));
            }
        } catch (JSONException e) {
            Logger.error("ADAD_SDK", "Fetch banner ad job can't read its request, " + e.getMessage());
        }
        // requestTag comes from j_l_i, which the presenter sets to its actionName, the name it
        // receives results under.
        new BannerFetchJobBuilder(new ApiClient(HttpConfig.getInstance().getHttpClient()), url, requestTag)
                .setBodyParams(body)
                .setListener(new IntentSender(LocalBroadcastManager.getInstance(getContext())))
                .build()
                .execute();
    }
}
