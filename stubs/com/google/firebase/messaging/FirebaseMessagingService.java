// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by a registry): a
// Service that the host hands push messages and new push tokens. Nothing here talks to Firebase.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
