/*
 * Forwards console output from the WebView's page to Logcat under the banner tag.
 */
package ir.talriza.banner;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.util.Locale;

final class BannerChromeClient extends WebChromeClient {
    final AdadBannerAd adBanner;

    BannerChromeClient(AdadBannerAd adBanner) {
        this.adBanner = adBanner;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {
        // Output reads like "consoleline 12: msg", because no separator follows "console".
        // Returning true marks the message as handled.
        Log.d("ADAD_SDK_BANNER", String.format(Locale.ENGLISH, "%sline %d: %s", "console", cm.lineNumber(), cm.message()));
        return true;
    }
}
