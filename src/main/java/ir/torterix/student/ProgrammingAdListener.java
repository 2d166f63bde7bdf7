package ir.torterix.student;

import android.util.Log;

import ir.talriza.ad.AdadAdListener;

/**
 * Listener of the timetable screen's banner ad; like AdLogListener, only errors are logged.
 */
class ProgrammingAdListener implements AdadAdListener {
    final ProgrammingActivity activity;

    ProgrammingAdListener(ProgrammingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Logged at debug level under the app tag; the other callbacks do nothing.
        Log.d(TorterixApp.appTag, "onError: " + code + " " + message);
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
