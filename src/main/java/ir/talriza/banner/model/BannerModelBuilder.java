/*
 * Chained builder for BannerModel: each setter stores one value and returns this, and build passes
 * all six current values to the package-private constructor. Fields left unset reach the model as
 * null for the strings and 0 for width and height.
 */
package ir.talriza.banner.model;

import ads.core.ResponseBuilder;

public final class BannerModelBuilder implements ResponseBuilder<BannerModel> {

    private String bannerClickUrl;
    private String bannerViewUrl;
    private String bannerCloseUrl;
    private int bannerWidth;
    private int bannerHeight;
    private String bannerContent;

    public final BannerModel build() {
        // Parameter order is click, view and close URL, then width, height and content. View and
        // close are adjacent Strings, so swapping them would still compile.
        return new BannerModel(this.bannerClickUrl, this.bannerViewUrl,
                this.bannerCloseUrl, this.bannerWidth, this.bannerHeight, this.bannerContent);
    }

    public final BannerModelBuilder setBannerClickUrl(String value) {
        this.bannerClickUrl = value;
        return this;
    }

    public final BannerModelBuilder setBannerWidth(int value) {
        this.bannerWidth = value;
        return this;
    }

    public final BannerModelBuilder setBannerHeight(int value) {
        this.bannerHeight = value;
        return this;
    }

    public final BannerModelBuilder setBannerViewUrl(String value) {
        this.bannerViewUrl = value;
        return this;
    }

    public final BannerModelBuilder setBannerCloseUrl(String value) {
        this.bannerCloseUrl = value;
        return this;
    }

    public final BannerModelBuilder setBannerContent(String value) {
        this.bannerContent = value;
        return this;
    }
}
