/*
 * At start the application makes one BtConnection that reports to mHandler on the main looper, so
 * link events from the worker thread reach the screens on the main thread. mHandler stores the
 * text of each read in incomingValue and then passes the code to up to three listener slots, in a
 * fixed order: btReader, btReader1, then callbackBluetooth. sendMessage sends its own
 * NOT_CONNECTED through the same handler. Separately, loadConfig fetches an XML file on a worker
 * thread and copies its values into the public config fields on the main thread.
 */
package com.weltania.arduinobluetooth;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.weltania.arduinobluetooth.communicator.CallbackBluetooth;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * The application object: holds the app's Bluetooth link and hands its events to the screens that
 * listen, keeps the analytics tracker, and loads the remote config at start.
 */
public class Global extends Application {

    /**
     * Two interfaces of the same shape give two separate slots, so two listeners can be registered
     * side by side.
     */
    public interface BluetoothListener {
        void bluetoothRead(int state);
    }

    public interface BluetoothListener1 {
        void bluetoothRead(int state);
    }

    /**
     * The codes that the listeners compare with.
     */
    public static final int BT_READ = 2, BT_CONNECT = 4, BT_CONNECTION_ERROR = 5, BT_DISCONNECT = 6,
            NOT_CONNECTED = 8;

    /**
     * Each slot holds one listener. A later set replaces it, and null clears it.
     */
    private BluetoothListener btReader;
    private BluetoothListener1 btReader1;
    public CallbackBluetooth callbackBluetooth;
    /**
     * The text of the last read, set before the listeners get BT_READ.
     */
    public String incomingValue = "";
    /**
     * A plain field of the process-wide object, so it returns to false only when the process
     * starts again.
     */
    public boolean ratingPopTemDisable = false;

    // The remote config. These values stay until it has loaded, and when it fails to load.
    public String bannerAds = "false";
    public String fullScreenAds = "false";
    public String popupDisplay = "false";
    public String updatedAppVersion = "0";
    public String forceUpdate = "false";
    public String popupText = "";
    /**
     * Becomes true only after a full fetch and parse, and only after the other config fields have
     * been set.
     */
    public boolean xmlLoaded = false;

    private Tracker mTracker;
    private BtConnection btConnection;

    /**
     * incomingValue is set before any listener runs, so listeners can read the text when they get
     * BT_READ.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BT_READ) {
                incomingValue = (String) msg.obj;
            }
            if (btReader != null) {
                btReader.bluetoothRead(msg.what);
            }
            if (btReader1 != null) {
                btReader1.bluetoothRead(msg.what);
            }
            if (callbackBluetooth != null) {
                callbackBluetooth.bluetoothReaderF(msg.what);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The link lives as long as the process, not as long as any one screen.
        btConnection = new BtConnection(this, mHandler);
        loadConfig();
    }

    public void setBtReader(BluetoothListener btReader) {
        this.btReader = btReader;
    }

    public void setBtReader1(BluetoothListener1 btReader1) {
        this.btReader1 = btReader1;
    }

    /**
     * Returns at once; the outcome arrives later as BT_CONNECT or BT_CONNECTION_ERROR.
     */
    public void btConnct(BluetoothDevice device) {
        btConnection.connect(device);
    }

    public void btDisconnect() {
        // A deliberate stop posts no BT_DISCONNECT.
        btConnection.stop();
    }

    /**
     * Writes the text to the link. Without a link the listeners get NOT_CONNECTED instead.
     */
    public void sendMessage(String message) {
        if (btConnection.isConnected()) {
            try {
                btConnection.write(message);
            } catch (IOException e) {
                // A failed write is only logged; listeners get no code.
                Log.e("Global", "send failed", e);
            }
        } else {
            // Posted, not called directly, so listeners run on a later pass of the main loop.
            mHandler.obtainMessage(NOT_CONNECTED).sendToTarget();
        }
    }

    synchronized public Tracker getDefaultTracker() {
        // Made on first use; the method is synchronized so only one tracker is ever created.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service or no active network, the result is false.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Fetches the config XML off the main thread and sets each field from the element of the same
     * name, then xmlLoaded, on the main thread.
     */
    private void loadConfig() {
        final String address = getString(R.string.config_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> values = new HashMap<String, String>();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    // A connect or read that exceeds 10 s throws and ends the load in the catch
                    // below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream input = connection.getInputStream();
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(input, null);
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        // Depth 2 means direct children of the root element. For example,
                        // <config><bannerAds>true</bannerAds></config> gives bannerAds "true". A
                        // repeated name keeps its last value. An element that contains child
                        // elements makes nextText throw, and the whole load fails.
                        if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                            values.put(parser.getName(), parser.nextText().trim());
                        }
                    }
                    input.close();
                } catch (Exception e) {
                    // Any failure discards whatever was parsed so far, so the fields keep their
                    // current values and xmlLoaded stays false.
                    Log.e("Global", "remote config not loaded: " + e);
                    return;
                }
                // The fields are written on the main thread, where the screens read them.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bannerAds = configValue(values, "bannerAds", bannerAds);
                        fullScreenAds = configValue(values, "fullScreenAds", fullScreenAds);
                        popupDisplay = configValue(values, "popupDisplay", popupDisplay);
                        updatedAppVersion = configValue(values, "updatedAppVersion", updatedAppVersion);
                        forceUpdate = configValue(values, "forceUpdate", forceUpdate);
                        popupText = configValue(values, "popupText", popupText);
                        xmlLoaded = true;
                        Log.d("Global", "remote config loaded: " + values);
                    }
                });
            }
        }).start();
    }

    /**
     * An element missing from the file keeps the current value, but an empty element yields "".
     */
    private static String configValue(HashMap<String, String> values, String name, String fallback) {
        String value = values.get(name);
        return value != null ? value : fallback;
    }
}
