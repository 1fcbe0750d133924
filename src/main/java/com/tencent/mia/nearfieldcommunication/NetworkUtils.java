/*
 * Static network helpers for the near-field pipe, holding no state. The two md5sum overloads
 * chain: the String form encodes the text as UTF-8, digests it through the byte[] form, and
 * renders the digest as lower-case hex through HEX. The same text therefore gives the same 32
 * characters on any device. GetNetworkType and getLocalIpAddress read platform services through
 * the given Context. getLocalIpAddress falls back from the Wi-Fi service to a scan of all network
 * interfaces.
 */
package com.tencent.mia.nearfieldcommunication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Network helpers of the near-field pipe: MD5 (the service label and the handshake keys are
 * derived from it, so both ends of the pipe must compute it the same way), the kind of the
 * active network and this device's IPv4 address.
 */
public final class NetworkUtils {
    /**
     * Indexed by a 4-bit value, 0 to 15.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private NetworkUtils() {
    }

    /** MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits; null gives null. */
    public static String md5sum(String text) {
        if (text == null) {
            return null;
        }
        try {
            // UTF-8 is named rather than the platform default, so both ends of the pipe hash the
            // same bytes.
            byte[] digest = md5sum(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first. Masking with 0xF after the shift drops the sign
                // bits of a negative byte: byte 0xA5 (-91) shifts to -6, masks to 10 and gives
                // 'a', then its low nibble gives '5'.
                out[2 * i] = HEX[(digest[i] >> 4) & 0xF];
                out[2 * i + 1] = HEX[digest[i] & 0xF];
            }
            return new String(out);
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8 and MD5, so neither wrapper is expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The 16-byte MD5 digest of data; null gives null. */
    public static byte[] md5sum(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The kind of the active network: "wifi", "2g", "3g", "4g", "mobile" (another mobile kind),
     * "ethernet", "other", or "none" when there is no connected network.
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network, and a network that exists but is not connected all
        // count as "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are graded by radio subtype; any subtype not listed, including
                // newer ones, falls to "mobile".
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3g";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4g";
                    default:
                        return "mobile";
                }
            default:
                return "other";
        }
    }

    /**
     * This device's IPv4 address as text: the Wi-Fi address when Wi-Fi has one, otherwise the
     * first non-loopback IPv4 address of an interface that is up; null when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
        // 0 means no Wi-Fi address, and also stands in when the Wi-Fi manager or its connection
        // info is absent.
        int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        if (ip != 0) {
            // The int holds the address in little-endian order.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        }
        try {
            // Reached only when Wi-Fi has no address; interfaces are taken in the order the
            // platform lists them, so "first" depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an interface with only IPv6 addresses yields
                    // nothing and the scan moves on.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // A failure while listing interfaces ends the scan, and the method then returns null,
            // as when nothing is found.
            e.printStackTrace();
        }
        return null;
    }
}
