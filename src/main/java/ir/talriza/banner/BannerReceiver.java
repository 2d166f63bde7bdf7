/*
 * Hands local broadcasts for the banner's container id to its presenter.
 */
package ir.talriza.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BannerReceiver extends BroadcastReceiver {
    final AdadBannerAd adBanner;

    BannerReceiver(AdadBannerAd adBanner) {
        this.adBanner = adBanner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents that arrive before load() has created the presenter are dropped.
        if (this.adBanner.presenter != null) {
            this.adBanner.presenter.deliver(intent);
        }
    }
}
