/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): network details sent with the requests.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityUtil.a(context);
    }

    /** "1" Wi-Fi, "2" mobile data, "0" no network. */
    public static String getNetworkType(Context context) {
        String kind = ConnectivityUtil.b(context);
        return "wifi".equals(kind) ? "1" : "mobile".equals(kind) ? "2" : "0";
    }

    /** "1" when a network is connected, else "0". */
    public static String getOnlineType(Context context) {
        return ConnectivityUtil.a(context) ? "1" : "0";
    }

    /** Whether the phone is on mobile data (the number can only be taken from it there). */
    public static boolean f(Context context) {
        return "mobile".equals(ConnectivityUtil.b(context));
    }
}
