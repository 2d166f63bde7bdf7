/*
 * Sends a request body to a URL as text and turns the outcome into a TaskStatus, logging any
 * failure and broadcasting nothing. The builder fixes the api, url and tag at construction and
 * takes the body and headers through setters. It builds with a null policy, and params is never
 * set.
 */
package ir.talriza.ad.task;

import ads.core.HttpResponse;
import ads.core.IntentBuilder;
import ads.core.RequestApi;
import ads.core.ResponseBuilder;
import ads.core.common.task.BaseTask;
import ads.core.common.task.TaskStatus;

import app.log.Logger;

import java.util.Map;

public class SendActionJob extends BaseTask {

    public SendActionJob(RequestApi api, String url, Map<String, Object> params, Map<String, Object> headers, String body, IntentBuilder policy, String tag) {
        super(api, url, params, headers, body, policy, tag);
    }

    @Override
    public TaskStatus execute() {
        // Starts as FAILURE so that both an unsuccessful response and a thrown exception end as
        // failures; only isSuccessful() changes it to SUCCESS.
        TaskStatus taskStatus = TaskStatus.FAILURE;
        try {
            // Only the headers and body are sent, not params. A null response would throw on the
            // next line, and the catch below would log it as a failure.
            HttpResponse response = api.requestText(url, headers, body);
            if (response.isSuccessful()) {
                taskStatus = TaskStatus.SUCCESS;
            } else {
                Logger.log("EXAMPLE_SDK", "Send action job request was unsuccessful");
            }
        } catch (Exception e) {
            String eMessage = e.getMessage() != null ? e.getMessage() : "";
            Logger.log("EXAMPLE_SDK", "Send action job request failed, " + eMessage);
        }
        return taskStatus;
    }

    public static class SendActionJobBuilder implements ResponseBuilder<SendActionJob> {
        private final String url;
        private final String tag;
        private final RequestApi api;
        private Map<String, Object> params;
        private Map<String, Object> headers;
        private String body;

        public SendActionJobBuilder(RequestApi api, String url, String tag) {
            this.api = api;
            this.url = url;
            this.tag = tag;
        }

        public SendActionJobBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public SendActionJobBuilder setHeaders(Map<String, Object> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * The policy is passed as null, and execute never uses it.
         */
        public SendActionJob build() {
            return new SendActionJob(api, url, params, headers, body, null, tag);
        }
    }
}
