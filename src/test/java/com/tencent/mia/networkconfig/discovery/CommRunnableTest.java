/*
 * Checks that CommRunnable, fetched as a singleton and configured anew for each exchange, reports
 * the speaker's serial twice in a row, the second time against a speaker that only opens its port
 * 600 ms after the run begins. For each exchange a speaker thread binds the same loopback port,
 * reads everything the app sends until the app ends its side of the stream, then writes the
 * serial. The callback appends each outcome to results, so the final assertion checks both
 * outcomes and their order.
 */
package com.tencent.mia.networkconfig.discovery;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.nsd.NsdServiceInfo;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The exchange with a speaker found on the LAN, as NsdHelper runs it: the app sends its id and
 * pid, the speaker answers its serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommRunnableTest {
    /**
     * Outcomes in the order they arrive: the serial for each success, "failed " plus the code for
     * each failure.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Only success and failure are recorded; the found and lost callbacks stay empty because
     * nothing here goes through DNS-SD.
     */
    private final DeviceDiscoveryCallBack callBack = new DeviceDiscoveryCallBack() {
        @Override
        public void onDeviceDiscoverySuccess(String sn) {
            results.add(sn);
        }

        @Override
        public void onDeviceDiscoveryFailed(int errCode) {
            results.add("failed " + errCode);
        }

        @Override
        public void onDeviceFound(NsdServiceInfo serviceInfo) {
        }

        @Override
        public void onDeviceFoundWaitForKeyDown() {
        }

        @Override
        public void onDeviceLost(NsdServiceInfo serviceInfo) {
        }
    };

    @Test
    public void laterExchangeRetriesUntilTheSpeakerListens() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port. Closing the probe releases it, so both speaker
        // threads can bind that same port later.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // With no delay the speaker is usually listening by the time the run connects.
        exchange(port, 0);
        // The second time the speaker opens its port a moment after the app's first try.
        exchange(port, 600);
        assertEquals(Arrays.asList("Mia_SN", "Mia_SN"), results);
    }

    private void exchange(int port, long speakerDelayMs) throws Exception {
        // The speaker is started before run so that it is listening, or about to, while the
        // exchange goes on.
        Thread speaker = speaker(port, speakerDelayMs);
        // The same instance serves both exchanges, so every setter is called again each time
        // rather than relying on what the first exchange left behind.
        CommRunnable comm = CommRunnable.getSingleton();
        comm.setPid(42);
        comm.setAddressPort(InetAddress.getLoopbackAddress(), port);
        // callBack is a field of the test, so the weak reference keeps pointing at it for the
        // whole run.
        comm.setDiscoveryCallBack(new WeakReference<>(callBack));
        // run is called directly on the test thread, so it returns only when the exchange is over
        // and results is already filled.
        comm.run();
        // The join is bounded at 5 s so a speaker that never got a connection cannot hold up the
        // test.
        speaker.join(5000);
    }

    /** The speaker: after delayMs it listens on port, reads the app's id and answers its serial. */
    private static Thread speaker(int port, long delayMs) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(delayMs);
                try (ServerSocket server = new ServerSocket()) {
                    // Reuse lets the second speaker bind the port while the first connection's
                    // socket may still linger in TIME_WAIT. Without it that bind could be refused.
                    server.setReuseAddress(true);
                    // accept gives up after 5 s. The thread then prints the timeout and ends
                    // instead of waiting forever.
                    server.setSoTimeout(5000);
                    server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                    try (Socket s = server.accept()) {
                        InputStream in = s.getInputStream();
                        // Reading to end of stream means the answer is written only after the app
                        // has shut down its sending side.
                        while (in.read() != -1) {
                        }
                        s.getOutputStream().write("Mia_SN".getBytes("UTF-8"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // As a daemon, a speaker still blocked in accept does not keep the JVM alive after the
        // test.
        t.setDaemon(true);
        t.start();
        return t;
    }
}
