package ir.talriza.banner.model;

import ads.core.ResponseBuilder;
import sdk.core.base.model.TargetModel;

import ir.talriza.ad.AdFormat;

/**
 * Mutable builder for BannerAdModel. Any field that is never set keeps its Java default: null, 0
 * or false. build does no validation, so a missing banner model or ad type passes through as null.
 */
public class BannerAdModel$Builder implements ResponseBuilder<BannerAdModel> {

    private int adId;
    private AdFormat adType;
    private BannerModel bannerModel;
    private boolean disableSdk;
    private int errorRefreshInterval;
    private String impressionId;
    private String impressionUrl;
    private int jsClientVersion;
    private int noContentRefreshInterval;
    private String priceModel;
    private int refreshInterval;
    private TargetModel targetModel;

    public BannerAdModel build() {
        // Argument order must match the BannerAdModel constructor. Several neighbouring ints could
        // be swapped silently if it does not, such as refreshInterval and errorRefreshInterval.
        return new BannerAdModel(this.impressionId, this.adId, this.targetModel, this.refreshInterval, this.adType, this.priceModel, this.bannerModel, this.errorRefreshInterval, this.noContentRefreshInterval, this.jsClientVersion, this.disableSdk, this.impressionUrl);
    }

    public BannerAdModel$Builder setAdId(int value) {
        this.adId = value;
        return this;
    }

    public BannerAdModel$Builder setAdType(AdFormat value) {
        this.adType = value;
        return this;
    }

    public BannerAdModel$Builder setBannerModel(BannerModel value) {
        this.bannerModel = value;
        return this;
    }

    public BannerAdModel$Builder setDisableSdk(boolean value) {
        this.disableSdk = value;
        return this;
    }

    public BannerAdModel$Builder setErrorRefreshInterval(int value) {
        this.errorRefreshInterval = value;
        return this;
    }

    public BannerAdModel$Builder setImpressionId(String value) {
        this.impressionId = value;
        return this;
    }

    public BannerAdModel$Builder setImpressionUrl(String value) {
        this.impressionUrl = value;
        return this;
    }

    public BannerAdModel$Builder setJsClientVersion(int value) {
        this.jsClientVersion = value;
        return this;
    }

    public BannerAdModel$Builder setNoContentRefreshInterval(int value) {
        this.noContentRefreshInterval = value;
        return this;
    }

    public BannerAdModel$Builder setPriceModel(String value) {
        this.priceModel = value;
        return this;
    }

    public BannerAdModel$Builder setRefreshInterval(int value) {
        this.refreshInterval = value;
        return this;
    }

    public BannerAdModel$Builder setTargetModel(TargetModel value) {
        this.targetModel = value;
        return this;
    }
}
