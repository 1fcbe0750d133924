/*
 * Stand-in for the Beacon analytics SDK's event API. Analytics is not rebuilt: events are only
 * written to the debug log, and a send counts as done once BeaconReport has been started.
 */
package com.tencent.beacon.event;

import android.util.Log;

import com.tencent.beacon.event.open.BeaconReport;

import java.util.Map;

public class UserAction {
    private static final String TAG = "BeaconStandIn";
    private static volatile boolean logAble = false;

    public static void setLogAble(boolean logAble, boolean eventLogAble) {
        UserAction.logAble = logAble || eventLogAble;
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime) {
        return onUserAction(eventName, isSucceed, elapse, size, params, isRealTime, false);
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime, boolean immediatelyUpload) {
        if (logAble) {
            Log.d(TAG, eventName + " " + params);
        }
        return BeaconReport.getInstance().isStarted();
    }
}
