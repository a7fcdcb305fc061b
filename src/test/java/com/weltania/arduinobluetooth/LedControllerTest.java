/*
 * Checks the LED screen: on and off taps write the LED codes and swap the images, the status
 * button opens the device list only once the link is down, the update popup shows only under all
 * of its conditions, and pressing back leads to the rating dialog. screen() builds a fresh
 * LedController directly, without the launch chain. liveScreen connects and waits for the board's
 * first report, and updatePopup advances the main looper clock 5 s so that a delayed popup has
 * time to appear.
 */
package com.weltania.arduinobluetooth;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LedControllerTest extends AppTest {

    private static LedController screen() {
        return Robolectric.buildActivity(LedController.class).setup().get();
    }

    /** The screen over a live link: the board's first report has come in. */
    private LedController liveScreen() {
        // The link is opened before the screen is built, and boardSends waits until the "0" has
        // reached incomingValue.
        global.btConnct(board);
        LedController screen = screen();
        boardSends("0");
        return screen;
    }

    /** The update popup of a screen started now, 5 s on, or null. */
    private static Dialog updatePopup() {
        // The reset keeps an earlier screen's dialog from being counted.
        ShadowDialog.reset();
        screen();
        // Moves the main looper clock forward, running tasks posted for up to 5 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return ShadowDialog.getLatestDialog();
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return global.getSharedPreferences("your_prefs", 0);
    }

    @Test
    public void onOffAndTheLinksActOncePerTap() {
        LedController screen = liveScreen();
        // The board's "0", which is LedObj's off code, shows the off image as active.
        assertEquals(R.drawable.btn_led_off_a, imageOf(screen.findViewById(R.id.ledOffImg)));
        tap(screen.findViewById(R.id.btnOn));
        // written() removes what it reads, so each check sees only the bytes of its own tap.
        assertEquals("1", written());
        assertEquals(R.drawable.btn_led_on_a, imageOf(screen.findViewById(R.id.ledOnImg)));
        assertEquals(R.drawable.btn_led_off, imageOf(screen.findViewById(R.id.ledOffImg)));
        tap(screen.findViewById(R.id.btnOff));
        assertEquals("0", written());
        assertEquals(R.drawable.btn_led_on, imageOf(screen.findViewById(R.id.ledOnImg)));

        tap(screen.findViewById(R.id.btnVideo));
        assertEquals("vnd.youtube://OXpIUvYjbN0", shadowOf(screen).getNextStartedActivity().getDataString());
        tap(screen.findViewById(R.id.btnProject));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        // Null here means each of the two taps started exactly one activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void statusOpensTheDeviceListOnlyOnceTheLinkIsDown() throws IOException {
        LedController screen = liveScreen();
        tap(screen.findViewById(R.id.btStatus));
        // While the link is up, the status button does nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // Ending the stream drops the link, so the icon switches to the disconnect image.
        shadowOf(socket()).getInputStreamFeeder().close();
        idleUntil(() -> imageOf(screen.findViewById(R.id.btn_status_icon)) == R.drawable.disconnect);
        tap(screen.findViewById(R.id.btStatus));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BtDeviceList.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updatePopupNeedsNetworkLoadedConfigAndANewerVersion() {
        global.popupDisplay = "true";
        global.updatedAppVersion = "8";
        global.popupText = "Update!";
        // Each null isolates one condition: here the config has not loaded; next popupDisplay is
        // "false"; then version "7", which gives no popup while "8" does.
        assertNull(updatePopup());
        global.xmlLoaded = true;
        global.popupDisplay = "false";
        assertNull(updatePopup());
        global.popupDisplay = "true";
        global.updatedAppVersion = "7";
        assertNull(updatePopup());
        global.updatedAppVersion = "8";
        Dialog popup = updatePopup();
        assertTrue(popup.isShowing());
        assertEquals("Update!", ((TextView) popup.findViewById(R.id.txtPopup)).getText().toString());
        ShadowDialog.reset(); // a user who leaves before it is due
        // Set so that back skips the rating dialog, which would otherwise be the latest dialog.
        // The back press comes before the 5 s are up, and no popup follows.
        global.ratingPopTemDisable = true;
        screen().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowDialog.getLatestDialog());
        // With no active network there is no popup.
        shadowOf(global.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(updatePopup());
    }

    @Test
    public void theCheckboxOptsOutOfThePopupUnlessTheUpdateIsForced() {
        global.xmlLoaded = true;
        global.popupDisplay = "true";
        global.updatedAppVersion = "8";
        View box = updatePopup().findViewById(R.id.checkBox);
        tap(box);
        // The first tap stores 1 under "your_int_key", the second stores 0, and a third stores 1
        // again, after which no new screen shows the popup.
        assertEquals(1, prefs().getInt("your_int_key", -1));
        tap(box);
        assertEquals(0, prefs().getInt("your_int_key", -1));
        tap(box);
        assertNull(updatePopup());
        global.forceUpdate = "true";
        // forceUpdate shows the popup despite the stored opt-out and hides the checkbox row.
        assertEquals(View.GONE, updatePopup().findViewById(R.id.boxLayout).getVisibility());
    }

    @Test
    public void backAsksForARatingUntilLaterForNowOrNeverForGood() {
        LedController screen = screen();
        // The first back opens the rating dialog instead of finishing.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Later closes the dialog and stores nothing (-1 stays), so the next back finishes the
        // screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnLater));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, prefs().getInt("rating_popup_key", -1));

        global.ratingPopTemDisable = false; // as in a new run of the app
        screen = screen();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Never stores 1 under "rating_popup_key", after which back finishes the screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnNaver));
        assertEquals(1, prefs().getInt("rating_popup_key", -1));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateNowOpensTheStoreOnlyForFourStarsOrMore() {
        for (int star : new int[]{R.id.star3, R.id.star4}) {
            // Clearing the preferences brings the rating dialog back for each round.
            prefs().edit().clear().commit();
            LedController screen = screen();
            screen.onBackPressed();
            Dialog rating = ShadowDialog.getLatestDialog();
            tap(rating.findViewById(star));
            tap(rating.findViewById(R.id.btnRateNow));
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertNull(shadowOf(screen).getNextStartedActivity());
            // Three stars open nothing and four open the store page; in both cases
            // "rating_popup_key" becomes 1.
            if (star == R.id.star3) {
                assertNull(store);
            } else {
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("market://details?id=" + global.getPackageName(), store.getDataString());
            }
            assertEquals(1, prefs().getInt("rating_popup_key", -1));
        }
    }
}
