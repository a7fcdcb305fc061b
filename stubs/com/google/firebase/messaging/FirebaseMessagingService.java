/*
 * Stand-in for Firebase Cloud Messaging's service, which can't be had here (see README). An intent
 * started at the service is the pushed message: it becomes a RemoteMessage built from the intent's
 * extras and goes to onMessageReceived off the main thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final RemoteMessage message = new RemoteMessage(intent == null ? null : intent.getExtras());
        new Thread(new Runnable() {
            @Override
            public void run() {
                onMessageReceived(message);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
