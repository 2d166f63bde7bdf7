/*
 * Presenter contract for AdadBannerAd: fetch cancellation and JS client loading.
 */
package ir.talriza.banner;

import ir.talriza.ad.AdRequestCallback;

public interface BannerPresenter extends AdRequestCallback {
    void cancelFetch();

    void fetchJsClient(boolean force);
}
