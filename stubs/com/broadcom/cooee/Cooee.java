/*
 * Stand-in for the Broadcom "Cooee" Wi-Fi setup library (a native library on the phone that
 * encodes the network name and password into the lengths of broadcast Wi-Fi packets). Plain
 * stand-in: no radio here, so each send hands the network name, the password and the phone's IP
 * in one UDP datagram to the speaker stand-in on loopback, the port in the setting
 * -Dmia.cooee.speaker.port (standin.SpeakerStandIn), as the air would carry them to a speaker in
 * setup mode; without the setting it sends nothing. A send takes one packet interval, as a send
 * round would, and reports 0 (-1 if the datagram could not go out).
 */
package com.broadcom.cooee;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class Cooee {
    private static volatile int packetIntervalMs = 8;

    private Cooee() {
    }

    public static void SetPacketInterval(int ms) {
        packetIntervalMs = ms;
    }

    public static int send(String ssid, String password, int localIp) {
        int ret = 0;
        String port = System.getProperty("mia.cooee.speaker.port");
        if (port != null) {
            byte[] b = (ssid + '\0' + password + '\0' + localIp).getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket s = new DatagramSocket()) {
                s.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), Integer.parseInt(port)));
            } catch (IOException e) {
                ret = -1;
            }
        }
        try {
            Thread.sleep(Math.max(1, packetIntervalMs));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return ret;
    }
}
