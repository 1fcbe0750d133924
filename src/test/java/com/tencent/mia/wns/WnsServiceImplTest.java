package com.tencent.mia.wns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.voice.deviceconnector.pipes.wan.WanByteCallback;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.ipcclient.WnsClient;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "Wns" pipe: WnsServiceImpl set up as NetworkManager sets it up binds the WNS service
 * (WnsMain), and with no WNS server reachable a request ends in the failure callback for its seq.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WnsServiceImplTest {

    @Test
    public void requestWithNoServerReachableFailsForItsSeq() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A loopback port nothing listens on stands for the unreachable access server.
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }

        final BlockingQueue<Integer> failed = new LinkedBlockingQueue<Integer>();
        final BlockingQueue<Integer> answered = new LinkedBlockingQueue<Integer>();
        WnsServiceImpl wns = new WnsServiceImpl("127.0.0.1", port);
        wns.setWnsCmdOverlay("connect_r");
        wns.setCallback(new WanByteCallback() {
            @Override
            public void onMessageRequestRecv(byte[] msg) {
            }

            @Override
            public void onMessageResponseRecv(byte[] msg, int seq) {
                answered.add(seq);
            }

            @Override
            public void onMessageSendFailure(byte[] message, int seq, String errorMsg) {
                failed.add(seq);
            }
        });
        wns.setupWns(app, 1000000, "1.0", "mia-app", new WnsService.WnsSDKStatusListener() {
            @Override
            public void onWnsStateUpdate(WnsService.WnsSDKStatus oldStatus, WnsService.WnsSDKStatus newStatus) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("WnsMain is bound", ((WnsClient) wns.getWns()).isServiceAvailable());

        wns.sendMessage(new byte[]{1, 2, 3}, 42);

        Integer seq = null;
        long end = System.currentTimeMillis() + 20000;
        while (seq == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            seq = failed.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Integer.valueOf(42), seq);
        assertNull(answered.poll());
    }
}
