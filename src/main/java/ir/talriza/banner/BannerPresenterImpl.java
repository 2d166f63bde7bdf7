package ir.talriza.banner;

import android.content.Intent;
import android.os.Bundle;

import ads.core.callback.JobScheduler;
import ads.core.model.ErrorResponse;
import ads.core.model.Response;
import ads.core.model.NoContentResponse;
import f.a.a.c.mapping.Transformer;

import ir.talriza.ad.AdContainerType;
import ir.talriza.ad.entity.RequestEntity;
import ir.talriza.ad.job.JobFactory;
import ir.talriza.banner.entity.response.BannerResponseEntity;
import ir.talriza.banner.model.BannerAdModel;

import java.net.URI;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the banner's jobs (FETCH_JS_CLIENT, FETCH_BANNER_AD, SEND_ACTION) and turns the
 * broadcasts they send back under actionName into BannerEventListener calls.
 */
public class BannerPresenterImpl implements BannerPresenter {
    private final BannerEventListener view;
    private final JobScheduler scheduler;
    private final Transformer<BannerAdModel, BannerResponseEntity> mapper;
    private final String actionName;
    private final String taskTag;
    private final String serverUrl;
    private final AdContainerType containerType;

    public BannerPresenterImpl(BannerEventListener view, JobScheduler scheduler,
                               Transformer<BannerAdModel, BannerResponseEntity> mapper, String actionName,
                               String taskTag, String serverUrl, AdContainerType containerType) {
        this.view = view;
        this.scheduler = scheduler;
        this.mapper = mapper;
        this.actionName = actionName;
        this.taskTag = taskTag;
        this.serverUrl = serverUrl;
        this.containerType = containerType;
        // Registered in the constructor, so both factories exist before any fetch is scheduled.
        scheduler.registerJobFactory("default", new JobFactory());
        scheduler.registerJobFactory("banner", new BannerAdJobFactory());
    }

    @Override
    public void cancelFetch() {
        scheduler.cancel(taskTag);
    }

    @Override
    public void fetchJsClient(boolean force) {
        // The trailing slash of serverUrl matters. A path /api/Ad/ resolves to /api/JsClient/, but
        // /api/Ad resolves to /JsClient/.
        HashMap<String, Object> params = new HashMap<>();
        // The JS client comes from the same ad server.
        params.put("ru", URI.create(serverUrl).resolve("../JsClient/").toString());
        params.put("j_l_i", actionName);
        params.put("f_u", force);
        // The tag and job name are both FETCH_JS_CLIENT, so cancelFetch, which cancels taskTag,
        // leaves this job alone.
        scheduler.schedule("FETCH_JS_CLIENT", "FETCH_JS_CLIENT", params, 0, TimeUnit.SECONDS);
    }

    @Override
    public void scheduleFetch(RequestEntity requestEntity, int delay, TimeUnit timeUnit) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ru", serverUrl);
        params.put("p_r_b", requestEntity.toString());
        params.put("j_l_i", actionName);
        params.put("ad_container_type_code", containerType.getCode());
        // Cancelling first keeps at most one banner fetch pending under taskTag. A new call
        // replaces the earlier delay.
        scheduler.cancel(taskTag);
        scheduler.schedule(taskTag, "FETCH_BANNER_AD", params, delay, timeUnit);
    }

    /**
     * Fetches a new ad now, in place of any pending fetch.
     */
    @Override
    public void fetchNow(RequestEntity requestEntity) {
        scheduleFetch(requestEntity, 0, TimeUnit.SECONDS);
    }

    @Override
    public void trackView(RequestEntity requestEntity, String viewUrl) {
        sendAction(requestEntity, viewUrl);
    }

    @Override
    public void handleAction(RequestEntity requestEntity, String clickUrl, String base64ResponseParams) {
        if (requestEntity == null) {
            // Without a request entity the click is still reported, but with no body and without
            // its params.
            sendAction(null, clickUrl);
            return;
        }
        // Only the click's own post carries its params: the banner keeps one request entity for all requests.
        sendAction(requestEntity.withExtras(base64ResponseParams), clickUrl);
        requestEntity.setExtras(null);
    }

    @Override
    public void trackClose(RequestEntity requestEntity, String closeUrl) {
        sendAction(requestEntity, closeUrl);
    }

    private void sendAction(RequestEntity requestEntity, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ru", url);
        // A fullscreen banner has no request of its own: its trackers go without a body.
        params.put("p_r_b", requestEntity != null ? requestEntity.toString() : null);
        // Every action shares the tag SEND_ACTION and is scheduled to run at once.
        scheduler.schedule("SEND_ACTION", "SEND_ACTION", params, 0, TimeUnit.SECONDS);
    }

    @Override
    public void deliver(Intent intent) {
        // An intent with no extras, or with an unknown message, reaches no view method.
        Bundle bundle = intent.getExtras();
        String message = bundle != null ? bundle.getString("m") : null;
        if ("m_f_j_c".equals(message)) {
            view.onFetchJsClient();
        } else if ("m_f_a".equals(message)) {
            // Any other Response type, or none at all, leaves the view uncalled.
            Response response = bundle.getParcelable("data");
            if (response instanceof BannerResponseEntity) {
                view.onFetchBannerAd(mapper.transform((BannerResponseEntity) response));
            } else if (response instanceof NoContentResponse) {
                view.onFetchBannerAdNoContent();
            } else if (response instanceof ErrorResponse) {
                view.onFetchBannerAdError(((ErrorResponse) response).getCode(), ((ErrorResponse) response).getMessage());
            }
        } else if ("m_e".equals(message)) {
            // Errors sent by BaseTask.fail carry no code, so 0 is reported. A missing exception
            // gives a null message.
            Exception error = (Exception) bundle.getSerializable("data");
            view.onFetchBannerAdError(0, error != null ? error.getMessage() : null);
        }
    }
}
