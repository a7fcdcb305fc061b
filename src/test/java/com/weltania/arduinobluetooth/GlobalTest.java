/*
 * Checks how Global's link events reach the main screen's status icon: a deliberate disconnect
 * posts nothing, a send with no link shakes the icon, a dropped link shows the disconnect image
 * and shakes it, and a reconnect shows the connect image. Also checks that a config fetch that
 * fails leaves the defaults.
 */
package com.weltania.arduinobluetooth;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GlobalTest extends AppTest {

    /** The shake's end leaves its mark: the icon's right margin becomes 5. */
    private static boolean shook(ImageView icon) {
        // A right margin of 5 shows that a shake has run to its end.
        return ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).rightMargin == 5;
    }

    @Test
    public void aDeliberateDisconnectPostsNothingAndASendWithoutALinkShakesTheIcon() throws Exception {
        ImageView icon = connectFromStart().findViewById(R.id.img_status_icon);
        // The stop clears the link first, so when the stream is closed the reader finds its socket
        // replaced and posts no BT_DISCONNECT.
        global.btDisconnect();
        shadowOf(socket()).getInputStreamFeeder().close();
        // There is no event to wait for, so a fixed sleep gives the reader thread time to end.
        Thread.sleep(200);
        idle();
        assertFalse(shook(icon));

        global.sendMessage("1");
        idle();
        assertTrue(shook(icon));
        // NOT_CONNECTED shakes the icon without switching it to the disconnect image.
        assertNotEquals(R.drawable.disconnect, imageOf(icon));
        assertEquals("", written());
    }

    @Test
    public void aDroppedLinkShowsDisconnectedAndShakesAndAReconnectShowsConnected() throws Exception {
        ImageView icon = connectFromStart().findViewById(R.id.img_status_icon);
        // The socket is still current when its stream ends, so the reader posts BT_DISCONNECT.
        shadowOf(socket()).getInputStreamFeeder().close();
        idleUntil(() -> imageOf(icon) == R.drawable.disconnect);
        idle();
        assertTrue(shook(icon));

        ShadowBluetoothDevice.reset(); // the board's next link gets a new socket
        global.btConnct(board);
        idleUntil(() -> imageOf(icon) == R.drawable.connect);
    }

    @Test
    public void aFailedConfigFetchKeepsTheDefaults() {
        // No server is started here, so the fetch fails and logs under the "Global" tag.
        idleUntil(() -> !ShadowLog.getLogsForTag("Global").isEmpty());
        idle();
        // The fields in declaration order; the trailing space is the empty popupText.
        assertEquals("false false false 0 false ", global.bannerAds + " " + global.fullScreenAds + " "
                + global.popupDisplay + " " + global.updatedAppVersion + " " + global.forceUpdate + " " + global.popupText);
        assertFalse(global.xmlLoaded);
    }
}
