/*
 * Turns scheduler job names into banner jobs, each built with the context and params.
 * FETCH_BANNER_AD gives a FetchBannerAdJob and FETCH_JS_CLIENT gives a FetchJsClientJob.
 */
package ir.talriza.banner;

import android.content.Context;

import ads.core.callback.Job;
import ads.core.callback.JobFactory;

import ir.talriza.banner.job.FetchBannerAdJob;
import ir.talriza.banner.job.FetchJsClientJob;

import java.util.Map;

public class BannerAdJobFactory implements JobFactory {
    @Override
    public Job getJob(Context context,String jobName, Map<String, Object> params) {
        Job job = null;
        switch (jobName) {
            case "FETCH_BANNER_AD":
                job = new FetchBannerAdJob(context, params);
                break;
            case "FETCH_JS_CLIENT":
                job = new FetchJsClientJob(context, params);
                break;
            // Unknown names return null, and a null jobName throws from the switch.
            default:
        }

        return job;
    }
}
