package ir.talriza.fullscreen;

import android.content.Context;

import ads.core.CacheManager;
import ads.core.CachePreferences;
import ads.core.CacheStore;
import ads.core.DefaultFileStorage;
import ads.core.Identifiers;
import ads.core.callback.JobScheduler;
import ads.core.ResponseBuilder;
import f.a.a.c.mapping.GroupMapper;
import f.a.a.c.mapping.ItemMapper;
import f.a.a.c.mapping.TagMapper;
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
    private String appToken;
    private String containerToken;
    private String actionName;
    private JobScheduler jobScheduler;
    private boolean testMode;
    private String serverUrl;

    private Transformer<BannerAdModel, BannerResponseEntity> adModelMapper;
    private CacheStore cacheStore;

    @Override
    public final FullscreenBannerAd build() {
        if (actionName == null || actionName.isEmpty()) {
            actionName = Identifiers.sessionUuid;
        }
        if (jobScheduler == null) {
            jobScheduler = JobScheduler.getInstance(context.getApplicationContext());
            jobScheduler.registerJobFactory("default", new JobFactory());
            jobScheduler.registerJobFactory("banner", new BannerAdJobFactory());
        }
        if (adModelMapper == null) {
            adModelMapper = new BannerAdModelMapper(
                    new BannerModelMapper(),
                    new GroupMapper(new TagMapper(), new ItemMapper())
            );
        }

        if (serverUrl == null || serverUrl.isEmpty()) {
            serverUrl = "https://adserver.talriza.ir/AdServer/v1.0/Impression/";
        }

        if (cacheStore == null) {
            cacheStore = CacheManager.getInstance(
                    context,
                    CachePreferences.getInstance(),
                    DefaultFileStorage.getInstance()
            );
        }
        return new FullscreenBannerAd(
                context,
                adListener,
                appToken,
                containerToken,
                serverUrl,
                jobScheduler,
                actionName,
                testMode,
                adModelMapper,
                cacheStore);
    }

    public final FullscreenAdBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public final FullscreenAdBuilder setAdListener(AdadAdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public final FullscreenAdBuilder setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    public final FullscreenAdBuilder setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public final FullscreenAdBuilder setContainerToken(String containerToken) {
        this.containerToken = containerToken;
        return this;
    }
}
