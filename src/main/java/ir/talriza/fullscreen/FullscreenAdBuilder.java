package ir.talriza.fullscreen;

import android.content.Context;

import ads.core.CacheManager;
import ads.core.CachePreferences;
import ads.core.CacheStore;
import ads.core.DefaultFileStorage;
import ads.core.Identifiers;
import ads.core.callback.JobScheduler;
import ads.core.ResponseBuilder;
import f.a.a.c.mapping.ConfigMapper;
import f.a.a.c.mapping.EventMapper;
import f.a.a.c.mapping.ListMapper;
import f.a.a.c.mapping.Transformer;

import ir.talriza.ad.AdadAdListener;
import ir.talriza.ad.job.JobFactory;
import ir.talriza.banner.BannerAdJobFactory;
import ir.talriza.banner.entity.response.BannerResponseEntity;
import ir.talriza.banner.model.BannerAdModel;
import ir.talriza.banner.model.mapper.BannerAdModelMapper;
import ir.talriza.banner.model.mapper.BannerModelMapper;

public final class FullscreenAdBuilder implements ResponseBuilder<FullscreenBannerAd> {

    private Context context;
    private AdadAdListener adListener;
    private String placementID;
    private String token;
    private String adContainerToken;
    private JobScheduler jobScheduler;
    private boolean testMode;
    private String serverUrl;

    private Transformer<BannerAdModel, BannerResponseEntity> adModelMapper;
    private CacheStore requestQueue;

    @Override
    public final FullscreenBannerAd build() {
        if (adContainerToken == null || adContainerToken.isEmpty()) {
            adContainerToken = Identifiers.sessionUuid;
        }
        if (jobScheduler == null) {
            jobScheduler = JobScheduler.getInstance(context.getApplicationContext());
            jobScheduler.registerJobFactory("default", new JobFactory());
            jobScheduler.registerJobFactory("banner", new BannerAdJobFactory());
        }
        if (adModelMapper == null) {
            adModelMapper = new BannerAdModelMapper(
                    new BannerModelMapper(),
                    new ListMapper(new ConfigMapper(), new EventMapper())
            );
        }

        if (serverUrl == null || serverUrl.isEmpty()) {
            serverUrl = "https://adserver.talriza.ir/AdServer/v1.0/Impression/";
        }

        if (requestQueue == null) {
            requestQueue = CacheManager.getInstance(
                    context,
                    CachePreferences.getInstance(),
                    DefaultFileStorage.getInstance()
            );
        }
        return new FullscreenBannerAd(
                context,
                adListener,
                placementID,
                token,
                serverUrl,
                jobScheduler,
                adContainerToken,
                testMode,
                adModelMapper,
                requestQueue);
    }

    public final FullscreenAdBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public final FullscreenAdBuilder setAdListener(AdadAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public final FullscreenAdBuilder setPlacementId(String placementId) {
        this.placementID = placementId;
        return this;
    }

    public final FullscreenAdBuilder setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public final FullscreenAdBuilder setAdToken(String token) {
        this.token = token;
        return this;
    }
}
