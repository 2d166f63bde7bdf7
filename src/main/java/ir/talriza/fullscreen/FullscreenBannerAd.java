/*
 * Fetches and shows one fullscreen banner ad at a time, on top of AdController's fetch scheduling
 * and broadcast handling. registerReceiver must run first: it registers for broadcasts, asks for
 * an immediate fetch and marks the ad active. Results come back as intents to deliver, which
 * either maps a fetched response into bannerAdModel and sets ready, or schedules the next fetch
 * using the model's intervals (60 seconds when unset). show then launches
 * AdadFullscreenBannerAdActivity with the model in the intent. Events sent back from that activity
 * through deliver reset visibility and trigger the next fetch.
 */
package ir.talriza.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log.Logger;

import ads.core.AdClient;
import ads.core.CacheStore;
import f.a.a.c.mapping.Transformer;
import ads.core.model.Response;
import ads.core.model.NoContentResponse;
import ads.core.model.ErrorResponse;

import ir.talriza.ad.AdContainerType;
import ir.talriza.ad.AdController;
import ir.talriza.ad.AdEvent;
import ir.talriza.ad.AdFormat;
import ir.talriza.ad.AdadAdListener;
import ir.talriza.banner.entity.response.BannerResponseEntity;
import ir.talriza.banner.model.BannerAdModel;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public final class FullscreenBannerAd extends AdController {

    /**
     * Most recent mapped ad; it is replaced on every banner fetch result and read by the interval
     * getters, so they use the latest response.
     */
    private BannerAdModel bannerAdModel;
    private final Transformer<BannerAdModel, BannerResponseEntity> bannerTransformer;

    /**
     * Creates a fullscreen banner ad.
     *
     * @param listener          AdadAdListener for callbacks
     * @param requestUrl        the ad server's URL for fetches
     * @param actionName        action name to receive messages
     * @param bannerTransformer a transformer to make {@link BannerAdModel} from received response
     */
    FullscreenBannerAd(Context context, AdadAdListener listener, String appToken,
                       String containerToken, String requestUrl, AdClient client,
                       String actionName, boolean testMode,
                       Transformer<BannerAdModel, BannerResponseEntity> bannerTransformer,
                       CacheStore cacheStore) {
        super(context, listener, appToken, containerToken, requestUrl, client, actionName,
                cacheStore, testMode);
        this.bannerTransformer = bannerTransformer;
    }

    /**
     * Nothing is launched unless the activity is non-null, registerReceiver has made this ad
     * active, and a fetched model is ready; each failed check only logs.
     */
    public final void show(Activity activity) {
        if (activity == null) {
            Logger.warning("ADAD_SDK_FULLSCREEN_BANNER",
                    "Can't show fullscreen ad, because activity is null");
            return;
        }
        if (active) {
            if (isReadyToShow() && bannerAdModel != null) {
                Intent activityIntent = new Intent(activity, AdadFullscreenBannerAdActivity.class);
                // The activity reads the container type under this key and throws for any type
                // other than the fullscreen banner; the model travels as a Parcelable extra.
                activityIntent.putExtra("i_a_a_t", getContainerType());
                activityIntent.putExtra("i_a_t", appToken);
                activityIntent.putExtra("i_a_a_c_t", containerToken);
                activityIntent.putExtra("i_a_b_a_m", bannerAdModel);
                activityIntent.putExtra("i_a_t_m", testMode);
                try {
                    activity.startActivity(activityIntent);
                    // ready is cleared only after startActivity returns, so an exception during
                    // the launch leaves it as it was.
                    ready = false;
                    visible = true;
                    if (listener != null) {
                        listener.onShowed();
                    }
                } catch (Exception e) {
                    // On a failed launch the listener is not told; only an error is logged.
                    visible = false;
                    String errorMessage = e.getMessage() != null ? e.getMessage() : "";
                    Logger.error("ADAD_SDK_FULLSCREEN_BANNER",
                            "Can't open AdadActivity to show fullscreen ad, " + errorMessage);
                }
            } else {
                Logger.warning("ADAD_SDK_FULLSCREEN_BANNER",
                        "Fullscreen ad is not ready to show");
            }
        } else {
            Logger.warning("ADAD_SDK_FULLSCREEN_BANNER",
                    "Can't show fullscreen ad, because fullscreen banner ad not prepared");
        }
    }

    @Override
    public final void deliver(Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(this.actionName)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String message = bundle.getString("m");
                if (message != null) {
                    switch (message) {
                        case "m_f_a":
                            // The pending fetch has completed, so the scheduled flag is cleared
                            // before any branch below schedules a new one.
                            scheduled = false;
                            Response response = bundle.getParcelable("data");
                            if (response instanceof BannerResponseEntity) {
                                Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                        "fullscreen ad fetched successfully");
                                // The model is replaced before the type check, so the interval
                                // getters used below read this new response's values.
                                bannerAdModel = bannerTransformer.transform((BannerResponseEntity) response);
                                if (isValidAdType(bannerAdModel.getAdType())) {
                                    // A response that disables the SDK does not set ready and
                                    // schedules no further fetch, so fetching stops until
                                    // something else schedules one.
                                    if (!bannerAdModel.isDisableSdk()) {
                                        Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                                "fullscreen ad is ready to show");
                                        ready = true;
                                        markFetched();
                                        if (listener != null) {
                                            listener.onLoaded();
                                        }
                                    } else {
                                        Logger.warning("ADAD_SDK_FULLSCREEN_BANNER",
                                                "Adad sdk disabled for fullscreen banner ads");
                                    }
                                } else {
                                    Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                            "Fullscreen ad type is not valid, the new task will be scheduled" +
                                                    " for fetching ad");
                                    // Example: a model with errorRefreshInterval 0 waits the
                                    // default 60 seconds; one with 30 waits 30.
                                    scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                                }
                            } else if (response instanceof NoContentResponse) {
                                Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                        "There is no fullscreen ad available right now - 204");
                                // NoContentResponse and ErrorResponse carry no banner, so the
                                // previous bannerAdModel, if there is one, supplies the interval.
                                scheduleFetch(getNoContentRefreshInterval(), TimeUnit.SECONDS);
                            } else if (response instanceof ErrorResponse) {
                                Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                        "Fullscreen ad response is error, a new task will be " +
                                                "rescheduled to fetch new ad");
                                scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                            }
                            // A response of any other type, or none at all, ends here with nothing
                            // scheduled.
                            break;
                        case "m_e":
                            // The error arrives under the same data key as a fetch result;
                            // anything that is not an Exception is ignored and nothing is
                            // rescheduled.
                            Object object = bundle.get("data");
                            if (object instanceof Exception) {
                                Exception error = (Exception) object;
                                String errorMessage = error.getMessage() != null ? error.getMessage() :
                                        "An unknown error received in message_error of fullscrenn ad";
                                Logger.error("ADAD_SDK_FULLSCREEN_BANNER", errorMessage);
                                scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                            }
                            break;
                        case "m_a_e":
                            Serializable eventObj = bundle.getSerializable("a_e");
                            // Events are handled only when a listener is set; without one, even
                            // close and action events leave visible unchanged and schedule no new
                            // fetch.
                            if (eventObj instanceof AdEvent && this.listener != null) {
                                AdEvent event = (AdEvent) eventObj;
                                switch (event) {
                                    // Load and show events need no work here; show already set
                                    // visible and called onShowed.
                                    case ON_LOAD:
                                        break;
                                    case ON_SHOW:
                                        break;
                                    case ON_ACTION:
                                        visible = false;
                                        int actionCode =
                                                intent.getIntExtra("a_e_a_t_c", -1);
                                        Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                                "Fullscreen banner ad clicked, a new fetch ad task will " +
                                                        "be scheduled");
                                        // A delay of 0 asks for the next ad right away, before the
                                        // listener hears of the action.
                                        scheduleFetch(0, TimeUnit.SECONDS);
                                        this.listener.onActionOccurred(actionCode);
                                        break;
                                    case ON_ERROR:
                                        int errorCode =
                                                intent.getIntExtra("a_e_e_c", -1);
                                        String msg =
                                                intent.getStringExtra("a_e_e_m");
                                        Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                                "Fullscreen inner banner error, code: " + errorCode + " - message: " +
                                                        (msg != null ? msg : ""));
                                        // An error from the showing activity does not reset
                                        // visible, unlike the action and close events.
                                        scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                                        this.listener.onError(errorCode, msg);
                                        break;
                                    case ON_CLOSE:
                                        visible = false;
                                        Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                                                "Fullscreen banner ad closed, new fetch ad task will be scheduled");
                                        // Closing requests the next ad with no delay.
                                        scheduleFetch(0, TimeUnit.SECONDS);
                                        this.listener.onClosed();
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * deliver treats a fetch result with any format other than FULLSCREEN_BANNER like an error.
     */
    protected final boolean isValidAdType(AdFormat adFormat) {
        return adFormat.equals(AdFormat.FULLSCREEN_BANNER);
    }

    @Override
    public final void release() {
        // Release is skipped when registerReceiver never activated this ad.
        if (active) {
            super.release();
            Logger.debug("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen banner ad destroyed");
        }
    }

    @Override
    protected final AdContainerType getContainerType() {
        return AdContainerType.FULLSCREEN_BANNER;
    }

    @Override
    protected final String getJobName() {
        return "FETCH_BANNER_AD";
    }

    @Override
    protected final String getTaskTag() {
        return "j_t_f_a";
    }

    /**
     * if adModel has a positive refresh_interval, return it, otherwise return 60 as default value.
     *
     * @return refresh interval seconds
     */
    @Override
    protected final int getExpiryInterval() {
        // Example: refreshInterval 45 gives 45 seconds; 0, a negative value or no model yet gives
        // 60.
        int interval;
        if (bannerAdModel != null && bannerAdModel.getRefreshInterval() > 0) {
            interval = bannerAdModel.getRefreshInterval();
        } else {
            interval = 60;
        }
        return interval;
    }

    @Override
    public final void registerReceiver() {
        // Guarded by active, so a second call neither registers the receiver twice nor queues a
        // second immediate fetch.
        if (!active) {
            super.registerReceiver();
            scheduleFetch(0, TimeUnit.SECONDS);
            // active is set last, after the first fetch has been scheduled; show refuses to run
            // until it is true.
            active = true;
            Logger.debug("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen banner ad initialized");
        } else {
            Logger.debug("ADAD_SDK_FULLSCREEN_BANNER",
                    "Fullscreen banner has already initialized");
        }
    }

    /**
     * this method retrieve error_refresh_interval from adModel, if it's null or <= 0, return 60.
     *
     * @return error refresh interval seconds
     */
    protected final int getErrorRefreshInterval() {
        int interval;
        // Also called in deliver right after a fetch has replaced the model, so a newly received
        // error interval applies to the next retry.
        if (bannerAdModel != null && bannerAdModel.getErrorRefreshInterval() > 0) {
            interval = bannerAdModel.getErrorRefreshInterval();
        } else {
            interval = 60;
        }
        return interval;
    }

    /**
     * this method retrieve noContent_interval from adModel, if it's null or <= 0 return 60.
     *
     * @return no content refresh interval seconds
     */
    protected final int getNoContentRefreshInterval() {
        int interval;
        // Example: noContentRefreshInterval 120 waits 120 seconds after a 204; 0 waits 60.
        if (bannerAdModel != null && bannerAdModel.getNoContentRefreshInterval() > 0) {
            interval = bannerAdModel.getNoContentRefreshInterval();
        } else {
            interval = 60;
        }
        return interval;
    }
}
