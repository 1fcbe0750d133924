/*
 * Stand-in for the Broadcom "Cooee" Wi-Fi setup library (a native library on the phone that
 * encodes the network name and password into the lengths of broadcast Wi-Fi packets). Plain
 * stand-in: no radio here, so send transmits nothing; it takes one packet interval, as a send
 * round would, and reports 0.
 */
package com.broadcom.cooee;

public final class Cooee {
    private static volatile int packetIntervalMs = 8;

    private Cooee() {
    }

    public static void SetPacketInterval(int ms) {
        packetIntervalMs = ms;
    }

    public static int send(String ssid, String password, int localIp) {
        try {
            Thread.sleep(Math.max(1, packetIntervalMs));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }
}
