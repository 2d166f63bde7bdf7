package ads.core.common.task;

import android.os.Bundle;

import ads.core.IntentBuilder;
import ads.core.RequestApi;
import ads.core.common.AdsException;

import java.util.Map;

/**
 * A request task: what to ask (api, url, params, headers, body) and where to report (policy, tag).
 */
public abstract class BaseTask implements Task {
    protected final RequestApi api;
    protected final String url;
    protected final Map<String, Object> params;
    protected final Map<String, Object> headers;
    protected final String body;
    protected final IntentBuilder policy;
    protected final String tag;

    public BaseTask(RequestApi api, String url, Map<String, Object> params, Map<String, Object> headers, String body, IntentBuilder policy, String tag) {
        this.api = api;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.policy = policy;
        this.tag = tag;
    }

    /**
     * Reports a failure through the policy as the error message "m_e" with the exception as data.
     */
    protected void fail(int code, String message) {
        // The code argument is never put in the bundle. Receivers get only the message text, and
        // BannerPresenterImpl reports these errors with code 0.
        Bundle bundle = new Bundle();
        bundle.putString("m", "m_e");
        // AdsException is Serializable through Throwable, so it can travel in the bundle.
        // Receivers read it back with getSerializable("data").
        bundle.putSerializable("data", new AdsException(message));
        // Extras are attached before send so the outgoing message carries them.
        policy.putExtras(bundle);
        policy.send();
    }
}
