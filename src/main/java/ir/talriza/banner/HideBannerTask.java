package ir.talriza.banner;

import android.view.View;

import app.log.Logger;

final class HideBannerTask implements Runnable {
    final AdadBannerAd adBanner;

    HideBannerTask(AdadBannerAd adBanner) {
        this.adBanner = adBanner;
    }

    @Override
    public final void run() {
        Logger.debug("ADAD_SDK_BANNER", "make banner invisible");
        // GONE frees the layout space, and hideAd treats GONE as already hidden.
        adBanner.setVisibility(View.GONE);
    }
}
