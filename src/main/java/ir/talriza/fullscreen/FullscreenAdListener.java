package ir.talriza.fullscreen;

import android.os.Bundle;

import app.log.Logger;

import ir.talriza.ad.AdEvent;
import ir.talriza.ad.AdadAdListener;

final class FullscreenAdListener implements AdadAdListener {

    final AdActivityHandler adActivityHandler;

    FullscreenAdListener(AdActivityHandler adActivityHandler) {
        this.adActivityHandler = adActivityHandler;
    }

    @Override
    public final void onActionOccurred(int adClickType) {
        Logger.debug("ADAD_SDK", "Fullscreen banner onActionOccurred has called in AdadActivity");
        Bundle extras = new Bundle();
        extras.putString("m", "m_a_e");
        extras.putSerializable("a_e", AdEvent.ON_ACTION);
        extras.putInt("a_e_a_t_c", adClickType);
        adActivityHandler.eventSender.putExtras(extras);
        adActivityHandler.eventSender.send();
        adActivityHandler.activity.finish();
    }

    @Override
    public final void onClosed() {
        Logger.debug("ADAD_SDK", "Fullscreen banner onClosed has called in AdadActivity");
        Bundle extras = new Bundle();
        extras.putString("m", "m_a_e");
        extras.putSerializable("a_e", AdEvent.ON_CLOSE);
        adActivityHandler.eventSender.putExtras(extras);
        adActivityHandler.eventSender.send();
        adActivityHandler.activity.finish();
    }

    @Override
    public final void onError(int code, String message) {
        Logger.debug("ADAD_SDK", "Fullscreen banner onError has called in AdadActivity");
        Bundle extras = new Bundle();
        extras.putString("m", "m_a_e");
        extras.putSerializable("a_e", AdEvent.ON_ERROR);
        extras.putInt("a_e_e_c", code);
        extras.putString("a_e_e_m", message);
        adActivityHandler.eventSender.putExtras(extras);
        adActivityHandler.eventSender.send();
    }

    @Override
    public final void onLoaded() {
        Logger.debug("ADAD_SDK", "Fullscreen banner onLoaded has called in AdadActivity");
        Bundle extras = new Bundle();
        extras.putString("m", "m_a_e");
        extras.putSerializable("a_e", AdEvent.ON_LOAD);
        adActivityHandler.eventSender.putExtras(extras);
        adActivityHandler.eventSender.send();
    }

    @Override
    public final void onShowed() {
        Logger.debug("ADAD_SDK", "Fullscreen banner onShowed has called in AdadActivity");
        Bundle extras = new Bundle();
        extras.putString("m", "m_a_e");
        extras.putSerializable("a_e", AdEvent.ON_SHOW);
        adActivityHandler.eventSender.putExtras(extras);
        adActivityHandler.eventSender.send();
    }
}
