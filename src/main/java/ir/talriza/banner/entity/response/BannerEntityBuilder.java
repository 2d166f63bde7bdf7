/*
 * Collects banner fields one setter at a time and passes them to BannerEntity's package-private
 * constructor in build(). Each setter returns the builder so calls can chain. A string that is
 * never set stays null and a size that is never set stays 0. build() can be called repeatedly, and
 * each call creates a new entity from the current values.
 */
package ir.talriza.banner.entity.response;

import ads.core.ResponseBuilder;

public final class BannerEntityBuilder implements ResponseBuilder<BannerEntity> {

    private String bannerClickUrl;
    private String bannerViewUrl;
    private String bannerCloseUrl;
    private int bannerWidth;
    private int bannerHeight;
    private String bannerContent;

    @Override
    public final BannerEntity build() {
        // The arguments must follow the constructor's order: click, view, close, width, height,
        // content. Several adjacent String parameters would swap silently if reordered.
        return new BannerEntity(
                bannerClickUrl,
                bannerViewUrl,
                bannerCloseUrl,
                bannerWidth,
                bannerHeight,
                bannerContent
        );
    }

    public final BannerEntityBuilder setBannerWidth(final int bannerWidth) {
        this.bannerWidth = bannerWidth;
        return this;
    }

    public final BannerEntityBuilder setBannerClickUrl(final String bannerClickUrl) {
        this.bannerClickUrl = bannerClickUrl;
        return this;
    }

    public final BannerEntityBuilder setBannerHeight(final int bannerHeight) {
        this.bannerHeight = bannerHeight;
        return this;
    }

    public final BannerEntityBuilder setBannerViewUrl(final String bannerViewUrl) {
        this.bannerViewUrl = bannerViewUrl;
        return this;
    }

    public final BannerEntityBuilder setBannerCloseUrl(final String bannerCloseUrl) {
        this.bannerCloseUrl = bannerCloseUrl;
        return this;
    }

    public final BannerEntityBuilder setBannerContent(final String bannerContent) {
        this.bannerContent = bannerContent;
        return this;
    }
}
