/*
 * Performs a one-shot location lookup. It starts a location provider, and on the first update
 * stops it, saves province and city to multi-process preferences, and sends "province|city" to the
 * speaker as the city_location setting. A one-minute timer stops the provider if no update
 * arrives. A non-null location field marks a lookup in progress, so repeat updateLocation calls do
 * nothing until stop clears it.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.utils.MultiProcessPref;
import com.tencent.mia.mutils.MLog;
import com.tencent.tlocation.location.ILocation;
import com.tencent.tlocation.location.LocationFactory;
import com.tencent.tlocation.location.LocationStruct;

public class LocationManager {
    private static final String TAG = LocationManager.class.getSimpleName();
    private static LocationManager singleton = null;
    /**
     * 60,000 ms timeout for obtaining a location.
     */
    private static final int STOP_DELAY = 1 * 60 * 1000;
    private ILocation location;
    private ILocation.ILocationUpdated listener = new ILocation.ILocationUpdated() {

        @Override
        public void onLocationUpdated(LocationStruct locationStruct) {
            MLog.d(TAG, "onLocationUpdated=" + locationStruct.toGson());
            // Stopping first cancels the timeout and releases the provider, so only the first
            // update is handled.
            stop();
            // An empty city ends the lookup without saving or sending anything. For example,
            // province P and city C are sent as "P|C".
            if (!TextUtils.isEmpty(locationStruct.city)) {
                MLog.d(TAG, "sending city=" + locationStruct.city + "&province=" + locationStruct.province + " to speaker");
                MultiProcessPref.getInstance(App.get()).put("Location.province", locationStruct.province);
                MultiProcessPref.getInstance(App.get()).put("Location.city", locationStruct.city);
                SpeakerConfigManager.getSingleton().setSpeakerConfigReq("city_location", locationStruct.province + "|" + locationStruct.city, false);
            }
        }
    };
    private Runnable stop = new Runnable() {

        @Override
        public void run() {
            MLog.d(TAG, "obtain location timeout, stopping...");
            stop();
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, and
     * the stop timer runs on that thread.
     */
    private Handler mHandler = new Handler();

    private LocationManager() {
    }


    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LocationManager getSingleton() {
        if (singleton == null) {
            singleton = new LocationManager();
        }
        return singleton;
    }

    public void updateLocation() {
        if (location == null) {
            MLog.d(TAG, "start obtain location...");
            location = LocationFactory.createLocationImp();
            location.init(App.get(), listener);
            location.start();
            mHandler.postDelayed(stop, STOP_DELAY);
        }
    }

    /**
     * Cancels any pending timeout before releasing the provider. When no lookup is active, this
     * only removes the timer callback.
     */
    public void stop() {
        MLog.d(TAG, "stop obtain location");
        mHandler.removeCallbacks(stop);
        if (location != null) {
            location.stop();
            location.release();
            location = null;
        }
    }

}
