/*
 * Checks the device list: bonded devices and devices found by discovery under their own headers,
 * starting discovery, asking to turn Bluetooth on when it is off, the message when there is no
 * Bluetooth, and connecting when a row is tapped. rows() reads the list back as text; a row
 * without a name view counts as a header. found() imitates the system's discovery broadcast and
 * lets the receiver run before returning.
 */
package com.weltania.arduinobluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BtDeviceListTest extends AppTest {

    /** Each row's text: a header's, or a device's number and name. */
    private static List<String> rows(Activity deviceList) {
        RecyclerView list = deviceList.findViewById(R.id.device_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.d_name);
            // A device row joins its number view and its name view with a space, as in "1. HC-06".
            rows.add(name == null ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.textn)).getText() + " " + name.getText());
        }
        return rows;
    }

    private void found(Activity deviceList, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Stands in for the system's discovery result; idle lets the list's receiver handle it.
        deviceList.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    @Test
    public void listsBondedDevicesThenFoundOnes() {
        Activity deviceList = launch();
        found(deviceList, "66:77:88:99:AA:BB", "Speaker");
        // Numbering starts again in each section, so both the board and the speaker are "1.", and
        // opening the list starts discovery.
        assertEquals(List.of("Paired devices", "1. HC-06", "Available devices", "1. Speaker"), rows(deviceList));
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void withNoBondedDeviceTheFoundOnesComeUnderTheSecondHeader() {
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        Activity deviceList = launch();
        // With nothing bonded and nothing found, no headers are shown at all.
        assertEquals(List.of(), rows(deviceList));
        found(deviceList, "66:77:88:99:AA:BB", "Speaker");
        // A found device brings up only its own header.
        assertEquals(List.of("Available devices", "1. Speaker"), rows(deviceList));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndListsOnceItIsOn() {
        shadowOf(adapter).setEnabled(false);
        Activity deviceList = launch();
        // While the adapter is off, the list only asks the user to turn it on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(deviceList).getNextStartedActivityForResult().intent.getAction());

        shadowOf(adapter).setEnabled(true);
        // Stands in for the system's broadcast after the user agrees.
        deviceList.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        // Once the adapter is on, the paired section fills, the available header shows with no
        // rows under it, and discovery starts.
        assertEquals(List.of("Paired devices", "1. HC-06", "Available devices"), rows(deviceList));
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void withoutBluetoothItSaysSo() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity deviceList = launch();
        assertEquals("Your device does not support Bluetooth", ShadowToast.getTextOfLatestToast());
        // Without Bluetooth, the app shows the message and stays on the list.
        assertEquals(BtDeviceList.class, deviceList.getClass());
    }

    @Test
    public void aTapConnectsToTheRowsDeviceAndOpensTheMainScreen() {
        Activity deviceList = launch();
        tapBoardRow(deviceList);
        RecyclerView list = deviceList.findViewById(R.id.device_list);
        // The tapped row shows its loader while the connect is in progress.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.loader).getVisibility());
        idleUntil(() -> shadowOf(deviceList).peekNextStartedActivity() != null);
        assertEquals(MainController.class.getName(), shadowOf(deviceList).getNextStartedActivity().getComponent().getClassName());
        // The list finishes itself once the main screen is started.
        assertTrue(deviceList.isFinishing());
        assertTrue(socket().isConnected());
    }

    @Test
    public void oneConnectAtATimeUntilAnErrorFreesTheList() throws IOException {
        socket().close();
        // Every connect to the board now fails with this exception.
        shadowOf(socket()).setConnectException(new IOException("board is off"));
        Activity deviceList = launch();
        tapBoardRow(deviceList);
        // The second tap comes while the first connect is still pending.
        tapBoardRow(deviceList);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The extra idle lets any second error arrive before the toasts are counted, so one toast
        // shows that the second tap was ignored.
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
        RecyclerView list = deviceList.findViewById(R.id.device_list);
        // The error hides the loader and lets the row be tapped again.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.loader).getVisibility());

        // After the error a new tap is accepted: the loader returns, a second error toast follows,
        // and no screen is started.
        tapBoardRow(deviceList);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.loader).getVisibility());
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(deviceList).getNextStartedActivity());
    }
}
