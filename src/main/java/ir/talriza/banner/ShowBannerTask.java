package ir.talriza.banner;

import android.view.View;

import app.log.Logger;

final class ShowBannerTask implements Runnable {
    final AdadBannerAd adBanner;

    ShowBannerTask(AdadBannerAd adBanner) {
        this.adBanner = adBanner;
    }

    @Override
    public final void run() {
        Logger.debug("ADAD_SDK_BANNER", "make banner visible");
        // Posted from showAd so the change happens on the UI thread.
        adBanner.setVisibility(View.VISIBLE);
    }
}
