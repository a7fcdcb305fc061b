/*
 * Before each test, setUpHost gives Robolectric's Global the permissions the app needs, turns the
 * adapter on and bonds one device named HC-06. socket() returns the board's socket on the SPP
 * UUID, which is the one the app connected, so written and boardSends act on the app's own link.
 * BtConnection works on real threads, so idleUntil polls with short sleeps and drains the main
 * looper between checks, which is where the handler's messages are delivered. The launch helpers
 * follow the chain of activities that each screen starts.
 */
package com.weltania.arduinobluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: this machine as the app's host, with Bluetooth on and the board bonded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Global global;
    protected BluetoothAdapter adapter;
    protected BluetoothDevice board;

    @Before
    public void setUpHost() {
        // The manifest's application class is Global, so this cast holds.
        global = (Global) RuntimeEnvironment.getApplication();
        shadowOf(global).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN", "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE");
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        board = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(board).setName("HC-06");
        // With only the board bonded, the device list's paired section shows exactly one row.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(board)));
    }

    /** Launches BtConnect from the launcher intent and follows the activities that it starts. */
    protected Activity launch(Intent intent) {
        // setup runs the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(BtConnect.class, intent).setup().get();
        Intent next;
        // The loop stops at an implicit intent, such as the Bluetooth enable request, because no
        // class can be built from it.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed only once.
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return activity;
    }

    protected Activity launch() {
        return launch(global.getPackageManager().getLaunchIntentForPackage(global.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // An unknown class name fails the test with an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the device list's first device row. */
    protected static void tapBoardRow(Activity deviceList) {
        RecyclerView list = deviceList.findViewById(R.id.device_list);
        // Child 0 is the "Paired devices" header, so child 1 is the first device row.
        list.getChildAt(1).performClick();
    }

    /** From the app's start: the device list, a tap on the board, and the main screen it opens. */
    protected MainController connectFromStart() {
        Activity deviceList = launch();
        tapBoardRow(deviceList);
        // The connect finishes on BtConnection's worker thread, so this waits until the list has
        // started the next screen.
        idleUntil(() -> shadowOf(deviceList).peekNextStartedActivity() != null);
        Intent next = shadowOf(deviceList).getNextStartedActivity();
        return (MainController) Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    protected BluetoothSocket socket() {
        try {
            return board.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the app has written to the board since the last call. */
    protected String written() {
        try {
            InputStream sink = shadowOf(socket()).getOutputStreamSink();
            // Only the bytes now available are read, and reading removes them, so a write of "1"
            // reads back as "1" once and then as "".
            byte[] bytes = new byte[sink.available()];
            sink.read(bytes);
            return new String(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The board sends text, and the app's main thread takes it in. */
    protected void boardSends(String text) {
        try {
            shadowOf(socket()).getInputStreamFeeder().write(text.getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // This matches only when the whole text arrives in a single read, because incomingValue
        // holds one chunk.
        idleUntil(() -> text.equals(global.incomingValue));
    }

    protected static void idleUntil(BooleanSupplier condition) {
        // Up to 200 rounds of 25 ms, about 5 s, before the final check fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, including the link events posted to mHandler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource that an image view shows. */
    protected static int imageOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    protected static void touch(View view, int action) {
        // One event at (1, 1), which lies inside the view, with the down and event times both at
        // 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idle();
    }

    protected static void tap(View view) {
        // Each half is followed by idle, so click handlers have run by the time this returns.
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** Serves the project's folder on the config address's port, as the README's command does. */
    protected static HttpServer serveProject() throws IOException {
        // The port is fixed at 8765. The caller must stop the returned server.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved against the working directory; a missing file makes
            // readAllBytes throw before any headers are sent.
            byte[] body = Files.readAllBytes(Paths.get("." + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
