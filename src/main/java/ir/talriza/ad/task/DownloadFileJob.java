/*
 * Downloads a file into the cache and reports the outcome by broadcast. The builder collects the
 * URL, tag, sender, file name and extension. It builds the task with no request API, params,
 * headers or body, because the download goes through CacheUtils.fetchAndCache instead. execute
 * uses the tag as the broadcast action and then either sends the saved path or reports the error
 * through fail.
 */
package ir.talriza.ad.task;

import android.content.Context;
import android.os.Bundle;

import ads.core.CacheUtils;
import ads.core.IntentBuilder;
import ads.core.RequestApi;
import ads.core.ResponseBuilder;
import ads.core.common.task.BaseTask;
import ads.core.common.task.Task;
import ads.core.common.task.TaskStatus;

import app.log.Logger;

import java.util.Map;

public class DownloadFileJob extends BaseTask {
    private final Context context;
    private final String fileName;
    private final String fileExtension;

    /**
     * The context, file name and extension are kept here for the caching call, and the other
     * arguments go to BaseTask.
     */
    public DownloadFileJob(RequestApi api, String url, Map<String, Object> params, Map<String, Object> headers, String body, IntentBuilder policy, String tag, Context context, String fileName, String fileExtension) {
        super(api, url, params, headers, body, policy, tag);
        this.context = context;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
    }

    @Override
    public TaskStatus execute() {
        // The action is set before any work, so every run reports either a result bundle or a
        // failure for this tag.
        policy.setAction(tag);
        try {
            String path = CacheUtils.fetchAndCache(context, url, fileName, fileExtension);
            // A null path means nothing was saved, so it is treated as a failure and not sent as
            // data.
            if (path == null) {
                Logger.log("EXAMPLE_SDK", "Downloaded file path is null in DownloadFileJob");
                fail(0, "Saved file path is null");
            } else {
                Bundle bundle = new Bundle();
                // The "m" value tells receivers what kind of message this is, and the saved path
                // goes under "data".
                bundle.putString("m", "m_f_d");
                bundle.putString("data", path);
                policy.putExtras(bundle);
                policy.send();
            }
        } catch (Exception e) {
            // For example, an exception with the message "timeout" is reported as "Can't download
            // file_timeout".
            String message = e.getMessage() != null ? "Can't download file_" + e.getMessage() : "Can't download file";
            Logger.log("EXAMPLE_SDK", "Download file job failed, " + message);
            fail(0, message);
        }
        // Download errors are reported through fail(); the task itself always ends as SUCCESS.
        return TaskStatus.SUCCESS;
    }

    /**
     * Each setter returns the builder so calls can be chained, and any value that is not set stays
     * null. The policy must be set, because execute calls it before doing anything else.
     */
    public static class DownloadFileJobBuilder implements ResponseBuilder<Task> {
        private final Context context;
        protected IntentBuilder policy;
        protected String tag;
        protected String url;
        private String fileName;
        private String fileExtension;

        public DownloadFileJobBuilder(Context context) {
            this.context = context;
        }


        @Override
        public Task build() {
            // The api, params, headers and body are null because execute never reads them.
            return new DownloadFileJob(null, url, null, null, null, policy, tag, context, fileName, fileExtension);
        }

        public DownloadFileJobBuilder setPolicy(IntentBuilder policy) {
            this.policy = policy;
            return this;
        }

        public DownloadFileJobBuilder setExtension(String fileExtension) {
            this.fileExtension = fileExtension;
            return this;
        }

        public DownloadFileJobBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadFileJobBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadFileJobBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
