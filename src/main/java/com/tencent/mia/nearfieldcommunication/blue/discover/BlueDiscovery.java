/*
 * Runs Bluetooth device discovery on the default adapter and forwards results to one
 * DiscoveryListener. The constructor registers a receiver for device-found, scan-finished and
 * adapter state events. doDiscovery either starts a scan at once, or switches the adapter on and
 * lets the receiver start the scan when the state reaches STATE_ON. cancelDiscovery stops the
 * scan, notifies the listener and unregisters the receiver.
 */
package com.tencent.mia.nearfieldcommunication.blue.discover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 设备发现
 */
public class BlueDiscovery {
    private static final String TAG = BlueDiscovery.class.getSimpleName();

    private final Context context;

    /**
     * Taken once in the constructor and dereferenced by every method without a check, so the
     * device must have a Bluetooth adapter.
     */
    private BluetoothAdapter mBtAdapter;

    private DiscoveryListener listener;

    /**
     * Set when doDiscovery had to switch the adapter on; the receiver clears it after starting the
     * deferred scan, so later on-transitions start nothing.
     */
    private boolean discoveryWhenEnable;

    public BlueDiscovery(Context context) {
        this.context = context;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mReceiver, filter);
    }

    public void setListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    public void doDiscovery() {
        if (mBtAdapter.isEnabled()) {
            discoveryInternal();
        } else {
            // enable() only requests the change, so the scan is left to the STATE_ON broadcast
            // handled below.
            mBtAdapter.enable();
            discoveryWhenEnable = true;
        }
    }

    private void discoveryInternal() {
        Log.d(TAG, "doDiscovery()");

        if (listener != null) {
            listener.onStartDiscovery();
        }

        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        mBtAdapter.startDiscovery();
    }

    public void cancelDiscovery() {
        mBtAdapter.cancelDiscovery();

        if (listener != null) {
            listener.onDiscoveryCancel();
        }

        // Nulled after the first unregister so repeated cancels skip it; no events arrive after
        // this call.
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive " + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.v(TAG, "found device " + device.getName() + " : " + device.getAddress());
                if (listener != null) {
                    listener.onBlueDeviceFound(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (listener != null) {
                    listener.onDiscoveryFinish();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (discoveryWhenEnable && state == BluetoothAdapter.STATE_ON) {
                    discoveryInternal();
                    discoveryWhenEnable = false;
                }
            }
        }
    };
}
