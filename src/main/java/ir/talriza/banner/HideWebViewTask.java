package ir.talriza.banner;

import android.view.View;

import app.log.Logger;

final class HideWebViewTask implements Runnable {
    final AdadBannerAd adBanner;

    HideWebViewTask(AdadBannerAd adBanner) {
        this.adBanner = adBanner;
    }

    @Override
    public final void run() {
        Logger.debug("ADAD_SDK_BANNER", "make htmlWebView invisible");
        // GONE frees the layout space, and hideAd treats GONE as already hidden.
        adBanner.htmlWebView.setVisibility(View.GONE);
    }
}
