// Stand-in for the push service's base class (the push server can't be had here): an Android
// Service whose subclass takes messages and new tokens from whoever delivers them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Nothing here calls onMessageReceived or onNewToken; Firebase's service does.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
