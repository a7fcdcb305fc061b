/*
 * Lists bonded Bluetooth devices and devices found by discovery, then starts a connection to the
 * one the user taps. onCreate registers one receiver for adapter-state, discovery and ACTION_FOUND
 * broadcasts. If the adapter is on, it lists bonded devices and starts a scan; if it is off, it
 * asks the user to enable it, and the STATE_ON broadcast does the listing later. Found devices are
 * appended to pairedDevices, which backs the RecyclerView adapter. A tap hands the device to
 * Global's connect call and sets conncting; bluetoothRead then either opens MainController on
 * connect or clears the spinner on error.
 */
package com.weltania.arduinobluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BtDeviceList extends Activity implements RecyclerAdapter.ClickListener, Global.BluetoothListener {

    private BroadcastReceiver receiver;
    private List<Items> pairedDevices;
    private BluetoothAdapter BA;
    private RecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    final int PERMISSIONS_REQUEST_LOCATION_REQUEST_CODE = 1;
    LinearLayoutManager linearLayoutManager;
    ProgressBar pB;
    private Global global;
    Tracker mTracker;
    /**
     * Numbers found devices separately from bonded ones and is never reset when the list is
     * rebuilt.
     */
    private int newdeviceCounter = 1;
    private BtConnection btConnection = null;
    /**
     * Set by a tap and cleared only by BT_CONNECTION_ERROR; while it is true, further taps are
     * ignored.
     */
    private boolean conncting =  false;


    private static final int BT_READ = 2;
    /**
     * Event codes matched in bluetoothRead; only BT_CONNECT and BT_CONNECTION_ERROR have cases, so
     * any other code is just logged.
     */
    private static final int BT_CONNECT = 4, BT_CONNECTION_ERROR = 5, BT_DISCONNECT = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_device_list);

        global = (Global) getApplicationContext();
        // Registers this activity as the listener whose bluetoothRead receives connection event
        // codes.
        global.setBtReader(this);
        if (btConnection == null) {
            // Built with the application context and Global's handler; onDestroy stops it.
            btConnection = new BtConnection(getApplicationContext(), global.mHandler);
        }

        mTracker = global.getDefaultTracker();
        Log.i("Analytics", "Setting screen name: BtConnect");
        mTracker.setScreenName("Screen~" + "Bt Device List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Must run before the checks below, because it assigns BA and registers mReceiver, so the
        // STATE_ON broadcast that follows turnOnBT is caught.
        init();

        if (BA != null) {
            if (!BA.isEnabled()) {
                // Listing and discovery are deferred until mReceiver sees STATE_ON.
                turnOnBT();
            }else {
                getPairedDevices();
                startDiscovery();
            }
        }else {
            Toast.makeText(getApplicationContext(),"Your device does not support Bluetooth",Toast.LENGTH_LONG).show();
        }
    }

    private void setRecyclerAdapter() {
        recyclerView = (RecyclerView) findViewById(R.id.device_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        if (pairedDevices != null) {
            // Passes the current pairedDevices list and totalPaired, the bonded count from the
            // last getPairedDevices call.
            adapter = new RecyclerAdapter(this, pairedDevices, totalPaired);
            adapter.setClickListener(this);
            recyclerView.setAdapter(adapter);
        }else {
            Log.e("pairedDevice=", "null");
        }
    }

    private void init() {
        BA = BluetoothAdapter.getDefaultAdapter();

        // One receiver is registered under four separate filters; the single unregisterReceiver in
        // onDestroy removes all four registrations.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(mReceiver, filter);

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        this.registerReceiver(mReceiver, filter);

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

        filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(mReceiver, filter);
    }

    private void turnOnBT() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 1; listing resumes through the ACTION_STATE_CHANGED broadcast rather than a
        // result callback.
        startActivityForResult(intent, 1);
    }

    Set<BluetoothDevice> devicesArray;
    private int totalPaired;

    /**
     * Replaces pairedDevices with a new list on each call. Bonded devices are labelled "1.", "2."
     * and so on. With none bonded, no adapter is built here, and an earlier one, which holds the
     * old list, is dropped; the first ACTION_FOUND builds it instead.
     */
    private void getPairedDevices() {
        devicesArray = BA.getBondedDevices();
        pairedDevices = new ArrayList<Items>();
        adapter = null;
        Log.d("device Array",String.valueOf(devicesArray.size()));
        totalPaired = devicesArray.size();
        if (devicesArray.size() > 0 ) {
            int i = 0;
            for (BluetoothDevice device: devicesArray) {
                // Incremented before use, so labels start at one: with three bonded devices they
                // are "1.", "2." and "3.".
                i++;
                Items listItems = new Items();
                listItems.deviceName = device.getName();
                listItems.deviceAddress = device.getAddress();
                listItems.counterNum = String.valueOf(i) + ".";

                pairedDevices.add(listItems);
            }

            setRecyclerAdapter();
        }
    }

    private void startDiscovery() {
        // Acts as a toggle: if a scan is already running it is cancelled rather than restarted, so
        // no scan is left running.
        if (!BA.isDiscovering()) {
            BA.startDiscovery();
        }else {
            BA.cancelDiscovery();
        }
    }

    final  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("action",action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields ERROR, which matches no case and is ignored.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("BReceiver","Bluetooth off");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("BReceiver","Turning Bluetooth off...");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("BReceiver","Bluetooth on");
                        // Runs on every transition to on, not only after turnOnBT, and rebuilds
                        // the list from the bonded set each time.
                        getPairedDevices();
                        startDiscovery();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("BReceiver","Turning Bluetooth on...");
                        break;
                }
            }
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device already listed, bonded or found before, is not added again.
                for (Items listed : pairedDevices) {
                    // Devices are matched by MAC address, not by name.
                    if (listed.deviceAddress.equals(device.getAddress())) {
                        return;
                    }
                }
                Items listItems = new Items();
                listItems.deviceName = device.getName();
                listItems.deviceAddress = device.getAddress();
                // Found devices are labelled from "1." regardless of how many bonded devices
                // precede them; with two bonded devices, the first found device is also "1.".
                listItems.counterNum = String.valueOf(newdeviceCounter) + ".";
                newdeviceCounter++;
                pairedDevices.add(listItems);
                // the adapter is only created once there is something to show
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Covers the case where no bonded devices existed, so getPairedDevices left
                    // adapter null.
                    setRecyclerAdapter();
                }
            }

            if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
                Log.d("bluetoothAdapter", "disovery started");

            }

            if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                Log.d("bluetoothAdapter", "disovery finished");
            }

        }
    };

    public static List<Items> getDeviceData(){
        List<Items> data = new ArrayList<>();


        return null;
    }
    /**
     * Builds four fixed entries labelled "0" to "3", without the trailing dot used in the live
     * list.
     */
    public static List<Items> getData(){
        List<Items> data = new ArrayList<>();
        String[] deviceName = {"Hc-009", "sound system", "printer", "arduino"};
        String[] deviceAddress = {"United State", "Dubai", "London", "Canada"};
        for (int i = 0; i < deviceName.length && i < deviceAddress.length; i++){
            Items cur = new Items();
            cur.deviceName = deviceName[i];
            cur.deviceAddress = deviceAddress[i];
            cur.counterNum = String.valueOf(i);
            data.add(cur);
        }
        return data;
    }

    @Override
    public void itemClicked(View view, String mac_address) {
        if (!conncting) {
            // The MAC string comes from the tapped row via RecyclerAdapter's click callback.
            BluetoothDevice device = BA.getRemoteDevice(mac_address);
            global.btConnct(device);

            // The spinner is looked up inside the tapped row, and pB is kept so the error case can
            // hide it again.
            pB = (ProgressBar) view.findViewById(R.id.loader);
            pB.setVisibility(View.VISIBLE);
            conncting = true;

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("At BtDeviceList")
                    .setAction("Device Clicked")
                    .build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);

        if (btConnection != null) {
            btConnection.stop();
        }
    }

    @Override
    public void bluetoothRead(int eventCode) {
        Log.d("bluetoothRead", String.valueOf(eventCode));
        switch (eventCode) {
            case BT_CONNECT:
                Log.d("bluetoothRead", "bt connected");
                // Finishing first keeps this list off the back stack once MainController opens.
                finish();
                Intent intent = new Intent(this, MainController.class);
                startActivity(intent);
                
                break;
            case BT_CONNECTION_ERROR:
                // pB was set by the tap that began this connection attempt.
                pB.setVisibility(View.GONE);
                conncting = false;
                Toast toast = Toast.makeText(this, "Connection Error", Toast.LENGTH_LONG);
                // Makes the toast partly transparent.
                toast.getView().setAlpha(0.7f);
                toast.show();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("At BtDeviceList")
                        .setAction("Connection Error")
                        .build());
                break;
        }
    }
}
