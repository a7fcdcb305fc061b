/*
 * Starts the messaging service with an intent whose extras are the pushed message, waits until a
 * notification is posted, then checks its title, its large icon and where its content intent
 * leads. serveProject serves the project's files over HTTP so the image extra can be downloaded,
 * and the finally block stops that server even when the wait fails. The second test starts the
 * token service and reads the line it logs.
 */
package com.weltania.arduinobluetooth;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends AppTest {

    @Test
    public void aPushPostsANotificationThatOpensTheWebPageOverTheDeviceList() throws Exception {
        // Taken before the service starts so idleUntil can poll how many notifications have been
        // posted.
        ShadowNotificationManager posted = shadowOf((NotificationManager) global.getSystemService(Context.NOTIFICATION_SERVICE));
        HttpServer server = serveProject();
        try {
            // The image URL's path is the same file decoded below, so sameAs compares the
            // downloaded icon with the local copy.
            Intent push = new Intent().putExtra("message", "New sketch").putExtra("AnotherActivity", "true")
                    .putExtra("image", "http://localhost:8765/src/main/res/mipmap/ic_launcher.png");
            // onMessageReceived runs on a separate thread, so the notification is awaited with
            // idleUntil rather than checked right away.
            Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
            idleUntil(() -> posted.size() == 1);
        } finally {
            server.stop(0);
        }
        Notification notification = posted.getAllNotifications().get(0);
        assertEquals("New sketch", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(((BitmapDrawable) notification.getLargeIcon().loadDrawable(global)).getBitmap()
                .sameAs(BitmapFactory.decodeFile("src/main/res/mipmap/ic_launcher.png")));

        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        BtConnect start = Robolectric.buildActivity(BtConnect.class, opened).setup().get();
        // getNextStartedActivity hands back started intents in order, so WebView must have been
        // started before BtDeviceList.
        assertEquals(WebView.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(BtDeviceList.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenRefreshIsLogged() {
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
        assertEquals("token refreshed: true", ShadowLog.getLogsForTag("REG_TOKEN").get(0).msg);
    }
}
