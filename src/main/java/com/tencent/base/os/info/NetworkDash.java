/*
 * Reads the device's connectivity from ConnectivityManager and TelephonyManager and turns it into
 * NetworkState snapshots: readState maps the active NetworkInfo to a connection flag, a
 * NetworkType and, on mobile, the APN, and every public getter takes a fresh snapshot through
 * getCurrState. Carrier, SIM code and signal level come from TelephonyManager. Listeners sit in a
 * shared list; the first addListener registers a connectivity broadcast receiver, and each
 * broadcast compares a new snapshot with lastState and tells the listeners only when the two
 * differ.
 */
package com.tencent.base.os.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.base.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's network as the WNS library sees it, read from the system services on each call.
 */
@SuppressWarnings("deprecation")
public final class NetworkDash {
    /**
     * Guarded by its own lock, which also serialises registration of the receiver.
     */
    private static final List<NetworkStateListener> LISTENERS = new ArrayList<NetworkStateListener>();
    /**
     * The snapshot onChanged compares against; written by getCurrState, ensureReceiver and
     * onChanged.
     */
    private static volatile NetworkState lastState;
    private static volatile boolean receiverRegistered;

    private NetworkDash() {
    }

    public static NetworkState getCurrState() {
        NetworkState state = readState();
        // Every read also moves lastState forward, so a later broadcast compares against this
        // snapshot.
        lastState = state;
        return state;
    }

    private static NetworkState readState() {
        NetworkInfo info = activeInfo();
        // A null NetworkInfo, from a missing context or service or any failure in activeInfo,
        // counts as disconnected.
        if (info == null || !info.isConnected()) {
            return new NetworkState(false, NetworkType.NONE, null);
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetworkState(true, NetworkType.WIFI, null);
            case ConnectivityManager.TYPE_ETHERNET:
                return new NetworkState(true, NetworkType.ETHERNET, null);
            case ConnectivityManager.TYPE_MOBILE:
                // Only mobile keeps an APN, taken from the extra info; other kinds get null and so
                // AccessPoint.NONE.
                return new NetworkState(true, mobileType(info.getSubtype()), info.getExtraInfo());
            default:
                return new NetworkState(true, NetworkType.OTHERS, null);
        }
    }

    private static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_4G;
            // Every subtype not listed, including unknown (0), UMTS and HSPA, counts as 3G; NR is
            // grouped with LTE as MOBILE_4G.
            default:
                return NetworkType.MOBILE_3G;
        }
    }

    private static NetworkInfo activeInfo() {
        try {
            Context context = Global.getContext();
            if (context == null) {
                return null;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAvailable() {
        return getCurrState().isConnected();
    }

    public static NetworkType getType() {
        return getCurrState().getType();
    }

    public static boolean isWifi() {
        return getType() == NetworkType.WIFI;
    }

    public static boolean isEthernet() {
        return getType() == NetworkType.ETHERNET;
    }

    public static boolean isMobile() {
        NetworkType type = getType();
        return type == NetworkType.MOBILE_2G || type == NetworkType.MOBILE_3G || type == NetworkType.MOBILE_4G;
    }

    public static String getApnName() {
        String apn = getCurrState().getApnName();
        return apn == null ? "" : apn;
    }

    public static AccessPoint getAccessPoint() {
        return getCurrState().getAccessPoint();
    }

    /**
     * Each getter takes its own snapshot, so isMobile and getAccessPoint here read the network
     * twice.
     */
    public static boolean isWap() {
        return isMobile() && getAccessPoint().isWap();
    }

    /**
     * The APN name on mobile, "wifi" or "ethernet" otherwise ("none" without a network).
     */
    public static String getApnNameOrWifiOrEthernet() {
        NetworkType type = getType();
        if (type == NetworkType.WIFI) {
            return "wifi";
        }
        if (type == NetworkType.ETHERNET) {
            return "ethernet";
        }
        if (type == NetworkType.NONE) {
            return "none";
        }
        // Reached for mobile and OTHERS; OTHERS has no APN and so gives "".
        return getApnName();
    }

    /**
     * The carrier of the access point in use.
     */
    public static ServiceProvider getProvider() {
        return getProvider(false);
    }

    /**
     * @param fromSim true to name the carrier by the SIM's IMSI instead of the access point
     */
    public static ServiceProvider getProvider(boolean fromSim) {
        if (fromSim) {
            return ServiceProvider.fromOperatorCode(getIMSI());
        }
        // Off mobile, or with an APN not in AccessPoint, the carrier falls back to the network
        // operator code; on Wi-Fi with operator "46001" this returns CHINA_UNICOM.
        ServiceProvider sp = getAccessPoint().getProvider();
        if (sp == ServiceProvider.NONE || sp == ServiceProvider.NEVER_HEARD) {
            TelephonyManager tm = telephony();
            if (tm != null) {
                ServiceProvider byNet = ServiceProvider.fromOperatorCode(tm.getNetworkOperator());
                // NEVER_HEARD from an unlisted code is still returned; only NONE, from a null or
                // too short code, falls through to sp.
                if (byNet != ServiceProvider.NONE) {
                    return byNet;
                }
            }
        }
        return sp;
    }

    /**
     * The SIM's MCC+MNC (the readable part of the IMSI), or "" when unknown.
     */
    public static String getIMSI() {
        TelephonyManager tm = telephony();
        try {
            String op = tm == null ? null : tm.getSimOperator();
            // Any exception from TelephonyManager also gives "".
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Signal level 0..4 of the mobile network, -1 when unknown.
     */
    public static int getCellLevel() {
        TelephonyManager tm = telephony();
        try {
            if (tm != null && tm.getSignalStrength() != null) {
                return tm.getSignalStrength().getLevel();
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    private static TelephonyManager telephony() {
        Context context = Global.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static void addListener(NetworkStateListener listener) {
        synchronized (LISTENERS) {
            // Duplicates by equals are ignored, so a listener is told once per change.
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
        // Registration happens on the first add and is retried on later adds if no context was
        // available yet; removing listeners never unregisters it.
        ensureReceiver();
    }

    public static void removeListener(NetworkStateListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    private static void ensureReceiver() {
        if (receiverRegistered) {
            return;
        }
        Context context = Global.getContext();
        if (context == null) {
            return;
        }
        synchronized (LISTENERS) {
            // Checked again under the lock so two concurrent first adds register only one
            // receiver.
            if (receiverRegistered) {
                return;
            }
            // Seeded before registering so the first broadcast has a snapshot to compare with
            // instead of null.
            lastState = readState();
            // Without a handler the broadcasts are delivered on the main thread, so onChanged and
            // the listeners run there.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    onChanged();
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    private static void onChanged() {
        NetworkState old = lastState;
        NetworkState now = readState();
        lastState = now;
        // sameAs ignores the derived access point; a Wi-Fi reconnect that again reads connected
        // WIFI with a null APN notifies no one.
        if (now.sameAs(old)) {
            return;
        }
        NetworkStateListener[] ls;
        synchronized (LISTENERS) {
            // Copied under the lock so listeners run without it and may add or remove listeners
            // from inside their callback.
            ls = LISTENERS.toArray(new NetworkStateListener[0]);
        }
        for (NetworkStateListener l : ls) {
            l.onNetworkStateChanged(old, now);
        }
    }
}
