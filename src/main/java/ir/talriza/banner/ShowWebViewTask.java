package ir.talriza.banner;

import android.view.View;

import app.log.Logger;

final class ShowWebViewTask implements Runnable {
    final AdadBannerAd adBanner;

    ShowWebViewTask(AdadBannerAd adBanner) {
        this.adBanner = adBanner;
    }

    @Override
    public final void run() {
        Logger.debug("ADAD_SDK_BANNER", "make htmlWebView visible");
        // Posted from showAd so the change happens on the UI thread.
        adBanner.htmlWebView.setVisibility(View.VISIBLE);
    }
}
