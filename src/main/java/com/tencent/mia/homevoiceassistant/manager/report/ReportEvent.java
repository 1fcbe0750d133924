/*
 * Same flow as AppReportEvent, except the Beacon event name comes from mEventName. Nothing in this
 * class adds the base fields that ReportManager builds, so the map is sent exactly as the caller
 * filled it.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

import com.tencent.beacon.event.UserAction;
import com.tencent.mia.mutils.Log;

import java.util.HashMap;
import java.util.Map;

public class ReportEvent implements IBeaconEvent {
    private static final String TAG = ReportEvent.class.getSimpleName();

    Map<String, String> mMap = new HashMap<>();
    /**
     * Starts null and is never set here, so a caller must assign it before reportToBeacon.
     */
    String mEventName;

    @Override
    public void reportToBeacon() {
        if (UserAction.onUserAction(mEventName, true, -1L, -1L, mMap, true)) {
            Log.d(TAG, "eventName ：" + mEventName + "report success");
        } else {
            Log.d(TAG, "eventName ：" + mEventName + "report failed");
        }

        if (mMap != null) {
            for (String key : mMap.keySet()) {
                Log.d(TAG, "eventParams ：key= " + key + " and value= " + mMap.get(key));
            }
        }
    }

}
