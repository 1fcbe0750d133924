/*
 * Stand-in for the Tencent Map location SDK's manager (device location, from the SDK's own
 * positioning service). Plain stand-in: there is no positioning service here, so
 * requestLocationUpdates registers nothing and answers error 1; no fix is ever reported.
 */
package com.tencent.map.geolocation;

import android.content.Context;

public class TencentLocationManager {
    /** The error answered when no positioning service is available. */
    public static final int ERROR_NO_SERVICE = 1;

    private static TencentLocationManager instance;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return ERROR_NO_SERVICE;
    }

    public void removeUpdates(TencentLocationListener listener) {
    }
}
