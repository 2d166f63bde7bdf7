/*
 * Activity opened by FullscreenBannerAd.show to display one fullscreen banner. It reads the
 * container type from the launch intent, forces a portrait window with no title, and hands the
 * intent to an AdActivityHandler. Back presses go to that handler before the default behaviour
 * runs.
 */
package ir.talriza.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import ads.core.common.AdsException;

import ir.talriza.ad.AdContainerType;

public class AdadFullscreenBannerAdActivity extends Activity {

    private AdActivityHandler handler;

    @Override
    public void onBackPressed() {
        if (handler != null) {
            handler.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AdContainerType adContainerType =
                (AdContainerType) intent.getSerializableExtra("i_a_a_t");
        // A window feature has to be requested before content is added, so these calls come before
        // handleFullscreenBannerAd.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (adContainerType.equals(AdContainerType.FULLSCREEN_BANNER)) {
            handler = new AdActivityHandler(this);
            handler.handleFullscreenBannerAd(intent);
        } else {
            throw new AdsException("Adad activity wrong ad type");
        }
    }
}
