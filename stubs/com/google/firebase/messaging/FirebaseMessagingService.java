// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: the running service is the device's message recipient.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    private static FirebaseMessagingService recipient;

    @Override
    public void onCreate() {
        super.onCreate();
        recipient = this;
    }

    @Override
    public void onDestroy() {
        if (recipient == this) {
            recipient = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Hands the message to the created service, if there is one; false when nobody receives it. */
    public static boolean deliverToRegisteredRecipient(RemoteMessage message) {
        if (recipient == null) {
            return false;
        }
        recipient.onMessageReceived(message);
        return true;
    }
}
