/*
 * Sets up process-wide state at startup: first the static appContext that other classes use for
 * toasts, Volley queues and intents, then the ad SDK.
 */
package ir.torterix.student;

import android.app.Application;
import android.content.Context;

import ads.core.SdkInitializer;

import ir.talriza.ad.AdadAdListener;

public class TorterixApp extends Application {

    public static String appTag= "Application";
    public static Context appContext;

    private AdadAdListener adListener = new AdLogListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SdkInitializer.init("YOUR_SDK_APP_ID");
    }
}
