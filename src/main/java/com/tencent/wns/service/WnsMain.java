/*
 * Hosts the WNS service. onCreate initializes Global with the service context and reuses
 * WnsBinder.Instance when one exists, so every bind returns the same binder. onStartCommand lets
 * the starting Intent choose the restart mode.
 */
package com.tencent.wns.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.base.Global;
import com.tencent.wns.debug.WnsLog;

/**
 * The WNS service the client (WnsServiceHost) starts and binds by name. It hands out the
 * WnsBinder that runs the client's calls.
 */
public class WnsMain extends Service {
    private static final String TAG = "WnsMain";

    private WnsBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        Global.init(this);
        // Reusing Instance keeps a single binder, and so a single set of alarm, session and push
        // listeners, when the service is created again in the same process.
        binder = (WnsBinder.Instance != null) ? WnsBinder.Instance : new WnsBinder();
        WnsLog.i(TAG, "WNS service created");
    }

    /**
     * Returns what the client asked for in "onStartCommandReturn" (the restart policy).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, falls back to START_STICKY, and so does a missing
        // extra.
        return intent == null ? START_STICKY : intent.getIntExtra("onStartCommandReturn", START_STICKY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        WnsLog.i(TAG, "WNS service destroyed");
        super.onDestroy();
    }
}
