package ir.talriza.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import ads.core.Identifiers;
import ads.core.IntentBuilder;
import ads.core.IntentSender;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.Logger;

import ir.talriza.ad.AdContainerType;
import ir.talriza.ad.AdEvent;
import ir.talriza.banner.AdadBannerAd;
import ir.talriza.banner.model.BannerAdModel;

import java.lang.reflect.Field;

public final class AdActivityHandler {

    final Activity activity;
    IntentBuilder eventSender;

    public AdActivityHandler(Activity activity) {
        this.activity = activity;
        this.eventSender = new IntentSender(LocalBroadcastManager.getInstance(activity.getApplicationContext()));
    }

    public final void onBackPressed() {
        Logger.debug("ADAD_SDK", "Fullscreen banner onBackPressed has called in AdadActivity");
        Bundle extras = new Bundle();
        extras.putString("m", "m_a_e");
        extras.putSerializable("a_e", AdEvent.ON_CLOSE);
        eventSender.putExtras(extras);
        eventSender.send();
    }

    public final void handleFullscreenBannerAd(Intent intent) {
        intent.getStringExtra("i_a_t");
        boolean testMode = intent.getBooleanExtra("i_a_t_m", false);
        String adToken = intent.getStringExtra("i_a_a_c_t");
        //data of ad model visualization
        BannerAdModel adModel = intent.getParcelableExtra("i_a_b_a_m");

        // set refreshInterval to -1 by reflection
        try {
            Field field = adModel.getClass().getSuperclass().getDeclaredField("refreshInterval");
            field.setAccessible(true);
            field.setInt(adModel, -1);
        } catch (Exception e) {
            System.out.println();
        }
        eventSender.setAction(Identifiers.sessionUuid);

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        //make layout parameters
        RelativeLayout.LayoutParams fullScreenParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        fullScreenParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        //make ad container and configure it.
        AdadBannerAd adBannerAd = new AdadBannerAd(activity, null, 0);

        adBannerAd.setAdContainerType(AdContainerType.FULLSCREEN_BANNER);
        adBannerAd.setAdContainerToken(adToken);
        adBannerAd.setBannerAdModel(adModel);
        adBannerAd.setTestMode(testMode);
        adBannerAd.setLayoutParams(fullScreenParams);
        adBannerAd.setAdListener(new FullscreenAdListener(this));

        layout.addView(adBannerAd);
        activity.setContentView(layout);
        Logger.debug("ADAD_SDK", "handleFullscreenBannerAd method called and finished successfully in AdadActivyt");
    }
}
