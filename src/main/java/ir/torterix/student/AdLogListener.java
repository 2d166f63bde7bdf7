package ir.torterix.student;

import android.util.Log;

import ir.talriza.ad.AdadAdListener;

/**
 * Adad advertisement service listener.
 */
class AdLogListener implements AdadAdListener {
    /**
     * context is held but not read; only onError does anything.
     */
    final TorterixApp context;

    AdLogListener(TorterixApp context) {
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {

        // Logs only the label; the error code and message are dropped.
        Log.d(TorterixApp.appTag, "onError: ");
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onShowed() {
    }

    @Override
    public void onActionOccurred(int type) {
    }

    @Override
    public void onClosed() {
    }
}
