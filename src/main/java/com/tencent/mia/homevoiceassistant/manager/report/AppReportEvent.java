/*
 * Beacon event with the fixed name APP_EVENT_REPORT. ReportManager fills its parameter map before
 * calling reportToBeacon, which sends the map, logs whether Beacon accepted it, and then logs each
 * pair.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

import com.tencent.beacon.event.UserAction;
import com.tencent.mia.mutils.Log;

import java.util.HashMap;
import java.util.Map;

public class AppReportEvent implements IBeaconEvent {
    private static final String TAG = AppReportEvent.class.getSimpleName();

    String APP_EVENT_NAME = "APP_EVENT_REPORT";
    /**
     * Package-visible, so ReportManager replaces it with a freshly built map rather than adding to
     * this empty one.
     */
    Map<String, String> mMap = new HashMap<>();

    @Override
    public void reportToBeacon() {
        if (UserAction.onUserAction(APP_EVENT_NAME, true, -1L, -1L, mMap, true)) {
            Log.d(TAG, "APP_REPORT_EVENT ：report success");
        } else {
            Log.d(TAG, "APP_REPORT_EVENT ：report failed");
        }

        // The guard skips the log loop if a caller has assigned null to mMap.
        if (mMap != null) {
            for (String key : mMap.keySet()) {
                Log.d(TAG, "eventParams ：key= " + key + " and value= " + mMap.get(key));
            }
        }
    }
}
