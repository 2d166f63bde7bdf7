/*
 * Requests an ad as JSON and broadcasts the result under the task's tag. execute rejects a null
 * response or an empty 200 body and passes the response to the subclass's parseResponse. On
 * success it puts the parsed Response under "data" with kind "m_f_a"; on any exception it puts the
 * exception itself under "data" with kind "m_e". With no tag, nothing is sent and the task returns
 * FAILURE.
 */
package ir.talriza.ad.task;

import android.os.Bundle;

import ads.core.common.AdsException;
import ads.core.HttpResponse;
import ads.core.IntentBuilder;
import ads.core.RequestApi;
import ads.core.model.Response;
import ads.core.common.task.BaseTask;
import ads.core.common.task.TaskStatus;

import app.log.Logger;

import java.net.HttpURLConnection;
import java.util.Map;

public abstract class FetchAdJob extends BaseTask {

    public FetchAdJob(RequestApi api, String url, Map<String, Object> params, Map<String, Object> headers, String body, IntentBuilder policy, String tag) {
        super(api, url, params, headers, body, policy, tag);
    }

    @Override
    public TaskStatus execute() {
        Logger.log("EXAMPLE_SDK", "FetchAdJob started");
        TaskStatus taskStatus;
        Bundle bundle = new Bundle();
        if (tag != null) {
            policy.setAction(tag);
            HttpResponse response = null;
            try {
                response = api.requestJson(url, params, headers);
                bundle.putString("m", "m_f_a");
                if (response == null) {
                    Logger.log("EXAMPLE_SDK", "HttpResponse is null in fetch ad job");
                    throw new AdsException("HttpResponse is null");
                } else if (response.getStatusCode() == HttpURLConnection.HTTP_OK && (response.getBody() == null || response.getBody().isEmpty())) {
                    Logger.log("EXAMPLE_SDK", "HttpResponse-200 body is null or empty in fetch ad job");
                    throw new AdsException("HttpResponse-200, body is null or empty");
                }
                Response responseEntity = parseResponse(response);
                if (responseEntity == null) {
                    throw new AdsException("The responseEntity is null, please check responseFactory, it's a bug, fix it.");
                }
                // The parsed Response is Parcelable, so it can be carried inside the bundle.
                bundle.putParcelable("data", responseEntity);
                taskStatus = TaskStatus.SUCCESS;
            } catch (Exception e) {
                // body starts empty so the log line still works when the response or its body is
                // null.
                String body = "";
                if (response != null && response.getBody() != null) {
                    body = response.getBody();
                }
                String message = e.getMessage() != null ? e.getMessage() : "";
                Logger.log("EXAMPLE_SDK", "FetchAd request failed, " + message + ", " + body);
                bundle.putString("m", "m_e");
                // Receivers tell this exception payload apart from a parsed ad by the "m_e" kind
                // set just above, which overwrites the earlier "m_f_a".
                bundle.putSerializable("data", e);
                taskStatus = TaskStatus.FAILURE;
            }
            // The broadcast is sent on both success and failure, once the bundle is complete.
            policy.putExtras(bundle);
            policy.send();
        } else {
            taskStatus = TaskStatus.FAILURE;
        }
        return taskStatus;
    }

    /**
     * Subclasses turn the raw HTTP response into a Response. A null return is reported as an
     * error, and any exception thrown here is caught in execute.
     */
    public abstract Response parseResponse(HttpResponse httpResponse) throws Exception;
}
