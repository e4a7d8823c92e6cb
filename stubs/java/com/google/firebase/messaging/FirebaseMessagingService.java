// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), which
// talks to a server: a plain Service whose callbacks a test or caller drives by hand.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
