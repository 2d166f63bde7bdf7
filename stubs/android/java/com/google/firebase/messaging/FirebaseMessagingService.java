// A stand-in for Firebase Cloud Messaging's service (Google Play services and Firebase's servers can't run here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Nothing in this stub ever calls this or onNewToken; Firebase calls them when a message or a
     * new token arrives.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
