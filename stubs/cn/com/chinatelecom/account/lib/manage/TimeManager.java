/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the time stamp sent with the requests (this device's clock).
 */
package cn.com.chinatelecom.account.lib.manage;

import android.content.Context;

public class TimeManager {

    public static long getTimeStamp(Context context) {
        return System.currentTimeMillis();
    }
}
