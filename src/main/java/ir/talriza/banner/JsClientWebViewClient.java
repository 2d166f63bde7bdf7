/*
 * Continues the banner flow once the JS client page has loaded in the WebView.
 */
package ir.talriza.banner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;

import ir.talriza.ad.entity.RequestEntity;

import ads.core.TokenRegistry;

final class JsClientWebViewClient extends WebViewClient {
    final AdadBannerAd adBanner;

    JsClientWebViewClient(AdadBannerAd adBanner) {
        this.adBanner = adBanner;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.debug("ADAD_SDK_BANNER", "JsClient successfully loaded into banner");
        adBanner.jsClientLoaded = true;
        // Renders the stored model if there is one. Otherwise it builds the request entity once
        // and asks for an ad now, and the answer arrives in onFetchBannerAd.
        if (adBanner.bannerAdModel != null) {
            adBanner.onFetchBannerAd(adBanner.bannerAdModel);
        } else {
            if (adBanner.requestEntity == null) {
                adBanner.requestEntity = RequestEntity.create(adBanner.getContext(),
                        TokenRegistry.getInstance().getContainerId(), adBanner.adContainerToken,
                        adBanner.adContainerType, adBanner.isTestMode(), null);
            }
            adBanner.presenter.fetchNow(adBanner.requestEntity);
        }
    }
}
