/*
 * Each connect call starts a worker thread that opens the RFCOMM socket, publishes it in the
 * socket field under the object's lock, posts the connected code and then stays in a blocking read
 * loop on that same thread until the stream ends or fails. The socket field is the shared state:
 * isConnected and write read it under the lock, stop clears it before closing, and the reader
 * compares it with its own socket to tell a deliberate stop from a dropped link. write expects a
 * live link, so Global.sendMessage checks isConnected first.
 */
package com.weltania.arduinobluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * The serial (SPP) link to the board over classic Bluetooth. Connecting and reading run on their
 * own thread, and each event goes to the handler as one of Global's codes: 4 connected, 5
 * connection error, 2 read (with the text read), 6 disconnected.
 */
public class BtConnection {
    private static final String TAG = "BtConnection";
    /**
     * The standard Serial Port Profile service UUID.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler handler;
    private BluetoothSocket socket;

    public BtConnection(Context context, Handler handler) {
        this.handler = handler;
    }

    public void connect(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket newSocket;
                try {
                    // An ongoing discovery scan slows an RFCOMM connect, so it is stopped first.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    newSocket.connect();
                } catch (IOException e) {
                    Log.e(TAG, "connect failed", e);
                    // No socket is stored on failure, so isConnected keeps whatever it returned
                    // before.
                    handler.obtainMessage(Global.BT_CONNECTION_ERROR).sendToTarget();
                    return;
                }
                // Published under the lock so that isConnected and write on the main thread see
                // the new socket.
                synchronized (BtConnection.this) {
                    socket = newSocket;
                }
                handler.obtainMessage(Global.BT_CONNECT).sendToTarget();
                // Blocks this worker thread until the link ends.
                read(newSocket);
            }
        }).start();
    }

    private void read(BluetoothSocket readSocket) {
        byte[] buffer = new byte[1024];
        try {
            InputStream input = readSocket.getInputStream();
            int count;
            // read returns -1 at end of stream; each chunk of up to 1024 bytes becomes one
            // message, so one text from the board may arrive split or joined with the next.
            while ((count = input.read(buffer)) != -1) {
                handler.obtainMessage(Global.BT_READ, new String(buffer, 0, count)).sendToTarget();
            }
        } catch (IOException e) {
            Log.d(TAG, "read ended: " + e.getMessage());
        }
        // A link that stop() closed is not reported as dropped.
        synchronized (this) {
            // This also returns quietly when a newer connect has replaced the socket.
            if (socket != readSocket) {
                return;
            }
            socket = null;
        }
        close(readSocket);
        handler.obtainMessage(Global.BT_DISCONNECT).sendToTarget();
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    public synchronized void write(String message) throws IOException {
        // A null socket here throws NullPointerException; the text is encoded with the platform's
        // default charset.
        socket.getOutputStream().write(message.getBytes());
    }

    /**
     * Closing outside the lock makes the reader's blocked read throw, and the reader then finds
     * the field no longer holds its socket and posts nothing.
     */
    public void stop() {
        BluetoothSocket oldSocket;
        synchronized (this) {
            oldSocket = socket;
            socket = null;
        }
        if (oldSocket != null) {
            close(oldSocket);
        }
    }

    private void close(BluetoothSocket oldSocket) {
        try {
            oldSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
    }
}
