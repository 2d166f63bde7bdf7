/*
 * Collects the fields of a banner ad one setter at a time and hands them to the package-private
 * BannerAdModel constructor, which code outside this package can reach only this way. Each setter
 * stores its value and returns this, so calls chain. Fields that are never set keep Java defaults
 * (0, false or null) and are passed through as such. build can be called more than once, and each
 * call makes a new model from the current values.
 */
package ir.talriza.banner.model;

import ads.core.ResponseBuilder;
import app.parcel.Group;

import ir.talriza.ad.AdFormat;

public class BannerAdModelBuilder implements ResponseBuilder<BannerAdModel> {

    private int adId;
    private AdFormat adType;
    /**
     * Nested banner; stays null when the mapper received no banner entity.
     */
    private BannerModel bannerModel;
    private boolean disableSdk;
    private int errorRefreshInterval;
    private String impressionId;
    private String impressionUrl;
    private int jsClientVersion;
    private int noContentRefreshInterval;
    private String priceModel;
    private int refreshInterval;
    private Group targetModel;

    public BannerAdModel build() {
        // Argument order must match the BannerAdModel constructor exactly: five ints and three
        // Strings sit among the parameters, so a swap between neighbours of the same type would
        // still compile.
        return new BannerAdModel(this.impressionId, this.adId, this.targetModel, this.refreshInterval, this.adType, this.priceModel, this.bannerModel, this.errorRefreshInterval, this.noContentRefreshInterval, this.jsClientVersion, this.disableSdk, this.impressionUrl);
    }

    public BannerAdModelBuilder setAdId(int value) {
        this.adId = value;
        return this;
    }

    public BannerAdModelBuilder setAdType(AdFormat value) {
        this.adType = value;
        return this;
    }

    public BannerAdModelBuilder setBannerModel(BannerModel value) {
        this.bannerModel = value;
        return this;
    }

    public BannerAdModelBuilder setDisableSdk(boolean value) {
        this.disableSdk = value;
        return this;
    }

    public BannerAdModelBuilder setErrorRefreshInterval(int value) {
        this.errorRefreshInterval = value;
        return this;
    }

    public BannerAdModelBuilder setImpressionId(String value) {
        this.impressionId = value;
        return this;
    }

    public BannerAdModelBuilder setImpressionUrl(String value) {
        this.impressionUrl = value;
        return this;
    }

    public BannerAdModelBuilder setJsClientVersion(int value) {
        this.jsClientVersion = value;
        return this;
    }

    public BannerAdModelBuilder setNoContentRefreshInterval(int value) {
        this.noContentRefreshInterval = value;
        return this;
    }

    public BannerAdModelBuilder setPriceModel(String value) {
        this.priceModel = value;
        return this;
    }

    public BannerAdModelBuilder setRefreshInterval(int value) {
        this.refreshInterval = value;
        return this;
    }

    public BannerAdModelBuilder setTargetModel(Group value) {
        this.targetModel = value;
        return this;
    }
}
