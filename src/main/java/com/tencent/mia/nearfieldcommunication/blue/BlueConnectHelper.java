/*
 * Manages one Bluetooth serial link at a time. connectBlueServer connects on its own thread,
 * publishes the socket and output stream through volatile fields, and tells the
 * BlueConnectListener. That thread then stays in readLoop, fanning each chunk it reads out to
 * every registered NfcByteCallback. Sends go through messagePipe, each on a new thread that writes
 * to whatever stream is current. closeSocket clears the shared fields, and readLoop compares its
 * own socket with the current one to decide whether to report a lost link. Discovery is a separate
 * path: a BlueDiscovery is created on first use and dropped on cancel.
 */
package com.tencent.mia.nearfieldcommunication.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.mia.nearfieldcommunication.blue.discover.BlueDiscovery;
import com.tencent.mia.nearfieldcommunication.blue.discover.DiscoveryListener;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteCallback;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Finds Bluetooth devices (through {@link BlueDiscovery}) and opens an RFCOMM link to one on the
 * serial-port service. What the app writes to {@link #getMessagePipe()} goes out as it is; each
 * read from the device (up to 1024 bytes) goes to the message callbacks.
 */
public class BlueConnectHelper {
    private static final String TAG = BlueConnectHelper.class.getSimpleName();

    /** The serial port profile. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    /**
     * Callbacks keyed by channel; a second callback on the same channel replaces the first, and
     * the pipe's setCallback always uses channel 0.
     */
    private final SparseArray<NfcByteCallback> callbacks = new SparseArray<>();
    private BlueDiscovery discovery;
    private DiscoveryListener discoveryListener;
    private BlueConnectListener connectListener;
    /**
     * Shared by the connect, read and write threads; volatile so each thread sees the latest
     * value. It is null whenever there is no link.
     */
    private volatile BluetoothSocket socket;
    private volatile OutputStream out;

    private final NfcByteServiceInterface messagePipe = new NfcByteServiceInterface() {
        @Override
        public void sendMessage(final byte[] request) {
            // Each send gets its own thread, so sendMessage never blocks the caller; two sends
            // made together run on separate threads with no set order between them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the field once, so a close during the send cannot turn it null between
                    // the check and the write.
                    OutputStream o = out;
                    try {
                        if (o == null) {
                            throw new IOException("not connected");
                        }
                        o.write(request);
                        o.flush();
                    } catch (IOException e) {
                        Log.w(TAG, "send failed: " + e);
                        // Any failure, including a send made before a link exists, is reported to
                        // every callback with the request that failed.
                        for (int i = 0; i < callbacks.size(); i++) {
                            callbacks.valueAt(i).onMessageSendFailure(request);
                        }
                    }
                }
            }, "blue-write").start();
        }

        @Override
        public void setCallback(NfcByteCallback nfcByteCallback) {
            setMessageCallback(0, nfcByteCallback);
        }
    };

    public BlueConnectHelper(Context context) {
        this.context = context;
    }

    public NfcByteServiceInterface getMessagePipe() {
        return messagePipe;
    }

    public void setMessageCallback(int channel, NfcByteCallback callback) {
        callbacks.put(channel, callback);
    }

    public void setBlueConnectListener(BlueConnectListener listener) {
        this.connectListener = listener;
    }

    public void setDiscoveryListener(DiscoveryListener listener) {
        this.discoveryListener = listener;
        if (discovery != null) {
            discovery.setListener(listener);
        }
    }

    public void startDiscovery() {
        if (discovery == null) {
            // The listener may be set before or after the first scan; setDiscoveryListener
            // forwards it to a BlueDiscovery that already exists.
            discovery = new BlueDiscovery(context);
            discovery.setListener(discoveryListener);
        }
        discovery.doDiscovery();
    }

    /** Stops the scan; the next startDiscovery starts a new one. */
    public void cancelDiscovery() {
        if (discovery != null) {
            discovery.cancelDiscovery();
            discovery = null;
        }
    }

    public void connectBlueServer(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket s = null;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        // The adapter-wide scan is stopped before connecting, since an ongoing
                        // discovery slows a connection down.
                        adapter.cancelDiscovery();
                    }
                    s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    s.connect();
                    // The fields are set only after connect succeeds, so sends made before that
                    // fail as not connected.
                    socket = s;
                    out = s.getOutputStream();
                } catch (IOException | SecurityException e) {
                    Log.w(TAG, "connect failed: " + e);
                    // A socket that was created but failed to connect is closed here; it was never
                    // stored in the fields, so closeSocket would not reach it.
                    if (s != null) {
                        try {
                            s.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connectListener != null) {
                        connectListener.onConnectFailure();
                    }
                    return;
                }
                if (connectListener != null) {
                    connectListener.onBlueConnected();
                }
                // This thread now stays in the read loop until the link ends.
                readLoop(s);
            }
        }, "blue-connect").start();
    }

    private void readLoop(BluetoothSocket s) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            int n;
            // Blocks until data arrives; end of stream (-1) or an IOException, such as the one
            // closeSocket causes, ends the loop.
            while ((n = in.read(buffer)) > 0) {
                // Copies just the n bytes read, because the buffer is reused by the next read; a
                // 5-byte read delivers a 5-byte array.
                byte[] message = Arrays.copyOf(buffer, n);
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.valueAt(i).onMessageRecv(message);
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "read ended: " + e);
        }
        // Reports the loss only when this socket is still the current one; after stopBluetooth has
        // cleared it, the read error caused by closing does not raise onConnectLost.
        if (socket == s) {
            closeSocket();
            if (connectListener != null) {
                connectListener.onConnectLost();
            }
        }
    }

    /** Closes the link; no onConnectLost follows. */
    public void stopBluetooth() {
        closeSocket();
    }

    /**
     * synchronized so stopBluetooth and the read thread's cleanup never both close the socket; the
     * second caller finds the field already null and does nothing.
     */
    private synchronized void closeSocket() {
        BluetoothSocket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
