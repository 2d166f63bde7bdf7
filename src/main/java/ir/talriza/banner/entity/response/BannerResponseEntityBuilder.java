/*
 * Accumulates ad-response fields and bundles them into a BannerResponseEntity in build(). Status
 * is fixed at construction, and every other field has a chaining setter. A field that is never set
 * keeps its Java default: null for the strings, the target and the banner; 0 for the ints; false
 * for sdkDisabled. Each build() call creates a new entity from the current values, so one builder
 * can produce several entities.
 */
package ir.talriza.banner.entity.response;

import ads.core.model.Redirect;
import ads.core.ResponseBuilder;

public final class BannerResponseEntityBuilder implements ResponseBuilder<BannerResponseEntity> {

    /**
     * This is the only value required up front. There is no setter for it, so a builder's status
     * cannot change after construction.
     */
    private final int status;

    private String impressionId;
    private int adId;
    private Redirect target;
    private int refreshInterval;
    private int adType;
    private String priceModel;
    private BannerEntity bannerEntity;
    private int errorRefreshInterval;
    private int noContentRefreshInterval;
    private int jsClientVersion;
    private boolean sdkDisabled;
    private String impressionUrl;

    public BannerResponseEntityBuilder(int status) {
        this.status = status;
    }

    @Override
    public final BannerResponseEntity build() {
        // The argument order mirrors BannerResponseEntity's constructor, which places bannerEntity
        // between priceModel and errorRefreshInterval. Several int parameters sit next to each
        // other: refreshInterval and adType, then errorRefreshInterval, noContentRefreshInterval
        // and jsClientVersion. Reordering them would still compile but would silently swap values,
        // so keep this list aligned with the constructor.
        return new BannerResponseEntity(
                status,
                impressionId,
                adId,
                target,
                refreshInterval,
                adType,
                priceModel,
                bannerEntity,
                errorRefreshInterval,
                noContentRefreshInterval,
                jsClientVersion,
                sdkDisabled,
                impressionUrl
        );
    }

    public final BannerResponseEntityBuilder setAdId(final int adId) {
        this.adId = adId;
        return this;
    }

    public final BannerResponseEntityBuilder setTarget(final Redirect target) {
        this.target = target;
        return this;
    }

    public final BannerResponseEntityBuilder setBannerEntity(final BannerEntity bannerEntity) {
        this.bannerEntity = bannerEntity;
        return this;
    }

    public final BannerResponseEntityBuilder setImpressionId(final String impressionId) {
        this.impressionId = impressionId;
        return this;
    }

    public final BannerResponseEntityBuilder setSdkDisabled(final boolean sdkDisabled) {
        this.sdkDisabled = sdkDisabled;
        return this;
    }

    public final BannerResponseEntityBuilder setRefreshInterval(final int refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public final BannerResponseEntityBuilder setPriceModel(final String priceModel) {
        this.priceModel = priceModel;
        return this;
    }

    public final BannerResponseEntityBuilder setImpressionUrl(final String impressionUrl) {
        this.impressionUrl = impressionUrl;
        return this;
    }

    public final BannerResponseEntityBuilder setAdType(final int adType) {
        this.adType = adType;
        return this;
    }

    public final BannerResponseEntityBuilder setErrorRefreshInterval(final int errorRefreshInterval) {
        this.errorRefreshInterval = errorRefreshInterval;
        return this;
    }

    public final BannerResponseEntityBuilder setNoContentRefreshInterval(final int noContentRefreshInterval) {
        this.noContentRefreshInterval = noContentRefreshInterval;
        return this;
    }

    public final BannerResponseEntityBuilder setJsClientVersion(final int jsClientVersion) {
        this.jsClientVersion = jsClientVersion;
        return this;
    }
}
