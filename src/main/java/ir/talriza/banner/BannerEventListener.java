package ir.talriza.banner;

import ir.talriza.banner.model.BannerAdModel;

/**
 * What the presenter reports back to the banner view.
 */
public interface BannerEventListener {
    void onFetchBannerAd(BannerAdModel bannerAdModel);

    /**
     * errorCode is 0 when the failure came as an exception rather than a server error.
     */
    void onFetchBannerAdError(int errorCode, String message);

    /**
     * Means a 2xx answer other than 200: there is no ad, but this is not an error.
     */
    void onFetchBannerAdNoContent();

    void onFetchJsClient();
}
