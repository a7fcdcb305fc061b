/*
 * Turns each incoming Firebase message into a system notification. onMessageReceived logs the
 * sender and payload, reads the message, image and AnotherActivity data fields, downloads the
 * image over HTTP on the calling thread, and passes all three to sendNotification. That method
 * posts a big-picture notification whose tap opens BtConnect with the AnotherActivity value as an
 * extra.
 */
package com.weltania.arduinobluetooth;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    final String TAG = "FCM Notification";

    /**
     * Holds the image from the latest message; it is overwritten on each one.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("onMessageReceived", remoteMessage.getData().toString());
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // get returns null for a missing key; a missing image key then makes the URL constructor
        // fail, and getBitmapfromUrl returns null.
        String message = remoteMessage.getData().get("message");
        String imageUri = remoteMessage.getData().get("image");
        String anotherAct = remoteMessage.getData().get("AnotherActivity");

        bitmap = getBitmapfromUrl(imageUri);
        sendNotification(message, bitmap, anotherAct);
    }

    private void sendNotification(String messageBody, Bitmap image, String anotherActivity) {
        Intent intent = new Intent(this, BtConnect.class);
        // CLEAR_TOP brings an existing BtConnect forward and closes the activities above it
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", anotherActivity);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(image)/*Notification icon image*/
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageBody)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))/*Notification with Image*/
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 0 means each new notification replaces the previous one rather than adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Opens the URL, decodes the response stream into a Bitmap and returns it; any exception is
     * printed and gives null, and BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
