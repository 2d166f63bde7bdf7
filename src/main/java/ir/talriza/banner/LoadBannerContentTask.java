/*
 * Runs a prepared javascript: URL in the banner's WebView. loadBannerContent posts it to the UI
 * thread.
 */
package ir.talriza.banner;

import app.log.Logger;

final class LoadBannerContentTask implements Runnable {
    final AdadBannerAd adBanner;
    final String script;

    LoadBannerContentTask(AdadBannerAd adBanner, String script) {
        this.adBanner = adBanner;
        this.script = script;
    }

    @Override
    public final void run() {
        Logger.debug("ADAD_SDK_BANNER", "Loading bannerContent into banner and make banner visible");
        // Relies on htmlWebView being set, which load() does before any content can arrive.
        adBanner.htmlWebView.loadUrl(script);
    }
}
