/*
 * Downloads a JavaScript client text and caches it in Prefs together with its update interval and
 * the time it was stored. The network is skipped while the cached copy is still fresh, unless
 * forceUpdate is set. In execute(), each return follows a single send through policy, with the
 * job's tag as the action. The "m" extra is "m_f_j_c" when the fetch succeeds or is skipped, and
 * "m_e" on failure, with an AdsException under "data". The Prefs keys persist across runs, so a
 * later job's freshness check depends on what an earlier job stored.
 */
package ir.talriza.banner.task;

import android.content.Context;
import android.os.Bundle;

import ads.core.HttpResponse;
import ads.core.IntentBuilder;
import ads.core.common.AdsException;
import ads.core.RequestApi;
import com.ads.core.Prefs;
import ads.core.common.task.BaseTask;
import ads.core.common.task.TaskStatus;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsClientFetchJob extends BaseTask {

    private final Context context;
    private final boolean forceUpdate;

    JsClientFetchJob(final RequestApi httpClient, final String url, final IntentBuilder listener,
                     final String tag, final Context context, final boolean forceUpdate) {
        super(httpClient, url, null, null, null, listener, tag);
        this.context = context;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final TaskStatus execute() {
        Logger.log("ADAD_SDK", "Fetch jsClient job doJob started");

        TaskStatus result;
        final Bundle bundle = new Bundle();
        // The tag must be set as the action before any send below, on every path.
        policy.setAction(tag);

        // If the JsClient is up to date do not fetch anything
        if (!forceUpdate) {
            final long updateInterval = Prefs.getInstance().getLong(
                    context,
                    "d_a_j_c_u_i",
                    -1L
            );
            final long lastUpdateTime = Prefs.getInstance().getLong(
                    context,
                    "d_a_j_c_l_u_t",
                    -1L
            );
            // When nothing is cached, both values default to -1, so now minus -1 exceeds -1 and a
            // fetch happens. Example: the stored interval is 86,400,000 and the last update was
            // 3,600,000 ms ago. Since 3,600,000 > 86,400,000 is false, no fetch happens.
            final boolean updateIsNeeded = System.currentTimeMillis() - lastUpdateTime > updateInterval;

            if (!updateIsNeeded) {
                Logger.log("ADAD_SDK", "The JsClient has already updated");
                bundle.putString("m", "m_f_j_c");
                result = TaskStatus.SUCCESS;
                policy.putExtras(bundle);
                policy.send();
                return result;
            }
        }

        final HttpResponse response = this.api.requestText(url, params, body);
        AdsException jobException;

        if (response.isSuccessful()) {
            final String body = response.getBody();
            if (body != null && !body.isEmpty()) {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    // A missing "UpdateInterval" defaults to 24*60*60*1000 = 86,400,000 ms, which
                    // is one day. "JsClient" is required, so its absence throws into the catch
                    // below.
                    final long updateInterval = jsonObject.optLong("UpdateInterval", 24 * 60 * 60 * 1000);
                    final String jsClient = jsonObject.getString("JsClient");

                    // Cache the update interval and jsClient
                    if (jsClient != null && !jsClient.isEmpty()) {
                        Prefs.getInstance().putString(context, "d_a_j_c", jsClient);
                        Prefs.getInstance().putLong(context, "d_a_j_c_u_i", updateInterval);
                        Prefs.getInstance().putLong(context, "d_a_j_c_l_u_t", System.currentTimeMillis());
                    } else {
                        Logger.log("ADAD_SDK", "JsClient is not valid, can't cache it");
                    }
                    bundle.putString("m", "m_f_j_c");
                    result = TaskStatus.SUCCESS;
                    policy.putExtras(bundle);
                    policy.send();
                    return result;
                } catch (JSONException e) {
                    Logger.log("ADAD_SDK", "Fetch js client json parsing failed,"
                            + (e.getMessage() != null ? e.getMessage() : ""));
                    bundle.putString("m", "m_e");
                    jobException = new AdsException("FetchJsClient Can't parse json", e);
                }
            } else {
                Logger.log("ADAD_SDK", "FetchJsClient job response body is null or empty");
                bundle.putString("m", "m_e");
                jobException = new AdsException("FetchJsClient response body is null or empty");
            }
        } else {
            Logger.log("ADAD_SDK", "FetchJsClient request failed - HTTP status code" + response.getStatusCode());
            bundle.putString("m", "m_e");
            jobException = new AdsException("FetchJsClient request failed - HTTP status code" + response.getStatusCode());
        }

        // All three failure paths arrive here, each having set "m" to "m_e" and created an
        // exception. The exception is attached under "data" before the single send.
        bundle.putSerializable("data", jobException);
        result = TaskStatus.FAILURE;
        policy.putExtras(bundle);
        policy.send();
        return result;
    }
}
