/*
 * Static entry point that owns at most one FullscreenBannerAd for the whole process. prepare first
 * checks that the SDK is enabled and initialized in TokenRegistry. It then builds the ad once and
 * registers its receiver, which starts fetching. show and the status queries delegate to that
 * instance, and destroy releases it so that a later prepare can build a fresh one. Calls made
 * before prepare only log a warning or report false.
 */
package ir.talriza.fullscreen;

import android.app.Activity;
import android.content.Context;

import app.log.Logger;

import ads.core.TokenRegistry;

import ir.talriza.ad.AdadAdListener;

public final class AdadFullscreenBannerAd {

    /**
     * volatile so that the double-checked creation in prepare publishes a fully built instance to
     * other threads.
     */
    private static volatile FullscreenBannerAd ad;

    private AdadFullscreenBannerAd() {

    }

    public static void destroy() {
        if (ad != null) {
            ad.release();
            ad = null;
        }
    }

    public static boolean isReady() {
        return ad != null && ad.isReadyToShow();
    }

    public static boolean isVisible() {
        return ad != null && ad.isVisible();
    }

    public static void prepare(Context context, String containerToken) {
        prepare(context, containerToken, null);
    }

    public static void prepare(Context context, String containerToken, AdadAdListener listener) {
        if (TokenRegistry.getInstance().isEnabled()) {
            if (TokenRegistry.getInstance().isInitialized()) {
                // Once an ad exists, later prepare calls change nothing: their token and listener
                // are ignored until destroy clears the instance.
                if (ad == null) {
                    synchronized (AdadFullscreenBannerAd.class) {
                        if (ad == null) {
                            FullscreenAdBuilder builder = new FullscreenAdBuilder();
                            // The application context is kept rather than the caller's, so the
                            // shared ad holds no Activity.
                            builder.setContext(context.getApplicationContext());
                            builder.setContainerToken(containerToken);
                            builder.setAdListener(listener);
                            builder.setTestMode(TokenRegistry.getInstance().isTestMode());
                            builder.setAppToken(TokenRegistry.getInstance().getContainerId());
                            ad = builder.build();
                            ad.registerReceiver();
                        }
                    }
                }
            } else {
                Logger.warning("ADAD_SDK",
                        "Can't prepare fullscreen banner ad, you must first initialize adad by calling" +
                                " Adad.initialize() method");
            }
        } else {
            Logger.warning("ADAD_SDK", "Can't prepare fullscreen banner ad, adad sdk is disabled");
        }
    }

    public static void show(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        } else {
            Logger.warning("ADAD_SDK",
                    "Can't show fullscreen banner ad, you must first prepare fullscreen banner ad");
        }
    }
}
