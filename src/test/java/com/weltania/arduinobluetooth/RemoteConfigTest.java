/*
 * Serves the project's files once for the whole class and waits for global.xmlLoaded. It then
 * checks what the loaded config turns on: the LED screen's footer ad, an update popup, the menu's
 * more-apps button, and the footer ad under the menu's LED screen.
 */
package com.weltania.arduinobluetooth;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in config, served as the README says, loaded by Global at the app's start. */
public class RemoteConfigTest extends AppTest {
    private static HttpServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = serveProject();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void theLoadedConfigShowsTheBannersAndTheUpdatePopup() {
        idleUntil(() -> global.xmlLoaded);
        LedController screen = Robolectric.buildActivity(LedController.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.footer_ad).getVisibility());
        // Advances the main looper's clock by five seconds so work posted with a delay up to then
        // runs; after that, the popup is expected to be the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("A new version of the app is ready. Update now?",
                ((TextView) popup.findViewById(R.id.txtPopup)).getText().toString());

        MainController menu = connectFromStart();
        idle();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_more_apps).getVisibility());
        tap(menu.findViewById(R.id.btn1));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.footer_ad).getVisibility());
    }
}
