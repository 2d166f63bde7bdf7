/*
 * Builds one Intent through IntentBuilder calls and broadcasts it with LocalBroadcastManager, so
 * it reaches receivers inside this app process only.
 */
package ads.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class IntentSender implements IntentBuilder {
    private final LocalBroadcastManager sender;
    private Intent intent;
    private String action;

    public IntentSender(LocalBroadcastManager sender) {
        this.sender = sender;
        // The same Intent is reused for every send, so extras added by putExtras accumulate across
        // calls.
        this.intent = new Intent();
    }

    @Override
    public void send() {
        sender.sendBroadcast(this.intent);
    }

    @Override
    public void putExtras(Bundle bundle) {
        this.intent.putExtras(bundle);
    }

    @Override
    public void setAction(String action) {
        this.action = action;
        this.intent.setAction(action);
    }
}
