// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging,
// which Maven Central does not serve). It is the Android Service the app extends; as in the library,
// onMessageReceived and onNewToken are hooks that do nothing until overridden. No push service runs
// here, so nothing binds to it or delivers messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the push service binds to the library's service; none exists here.
        return null;
    }
}
