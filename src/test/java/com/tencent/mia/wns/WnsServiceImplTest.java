/*
 * Tests separate pieces of the WNS client. One test sets up WnsServiceImpl as the app's pipe and
 * expects a request to fail for its own seq when no server answers. The others check single parts
 * on their own: WupBuffer framing a reply whose HTTP head arrives alone, Statistic report fields,
 * AuthManager loading saved OAuth clients, WnsTraceUpload's end time, and IpInfoManager taking the
 * optimum IP from a pushed server list. No test relies on state left by another.
 */
package com.tencent.mia.wns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.base.Global;
import com.tencent.base.data.Convert;
import com.tencent.voice.deviceconnector.pipes.wan.WanByteCallback;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.client.data.Option;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.client.login.AuthManager;
import com.tencent.wns.config.IpInfoManager;
import com.tencent.wns.ipcclient.WnsClient;
import com.tencent.wns.service.upload.WnsTraceUpload;
import com.tencent.wns.session.WupBuffer;
import com.tencent.wns.session.WupBufferSink;
import com.tencent.wns.util.AppUtil;
import com.tencent.wns.util.crypt.TeaCryptor;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
        // Port 0 asks for any free loopback port; closing the socket at once leaves a port with
        // nothing listening on it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }

        // Blocking queues, because the callbacks may come from other threads and the test waits on
        // them with timed polls.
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
        // Running the main looper delivers the service binding, which isServiceAvailable then
        // confirms.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("WnsMain is bound", ((WnsClient) wns.getWns()).isServiceAvailable());

        // The seq given here should come back unchanged in the failure callback.
        wns.sendMessage(new byte[]{1, 2, 3}, 42);

        Integer seq = null;
        long end = System.currentTimeMillis() + 20000;
        // Each pass runs the main looper and then waits up to 100 ms for a failure, for up to 20 s
        // in all. If the time runs out, seq stays null and the assertion below fails.
        while (seq == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            seq = failed.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Integer.valueOf(42), seq);
        // No response may have arrived for the request either.
        assertNull(answered.poll());
    }

    /** On the HTTP channel a reply's head can arrive in a read of its own, before its frame. */
    @Test
    public void httpHeadArrivingBeforeItsFrameStillGivesTheFrame() throws Exception {
        Global.init(RuntimeEnvironment.getApplication());
        final List<byte[]> frames = new ArrayList<byte[]>();
        // The sink keeps every downstream packet, and add returning true reports it as accepted;
        // the TLV and timeout hooks just accept.
        WupBuffer buffer = new WupBuffer(new WupBufferSink() {
            @Override
            public boolean OnRecvDownStream(byte[] packet) {
                return frames.add(packet);
            }

            @Override
            public boolean OnRecvTlv(boolean isCompressed, boolean isLast, int uncompressLen, byte[] buf) {
                return true;
            }

            @Override
            public boolean OnAddTimeOut(int seqNo) {
                return true;
            }
        }, 64);
        // The HTTP head arrives as a read of its own, declaring a body of 16 bytes, the length of
        // the frame that follows.
        buffer.append("HTTP/1.1 200 OK\r\nContent-Length: 16\r\n\r\n".getBytes("ISO-8859-1"));
        // A 16-byte frame: "wns\0", its length, then version and flags 0.
        buffer.append(new byte[]{'w', 'n', 's', 0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0});
        // Exactly one packet comes out, 16 bytes long: the head is not part of it, and the frame
        // is emitted whole once its last byte arrives.
        assertEquals(1, frames.size());
        assertEquals(16, frames.get(0).length);
    }

    /** A report gives the target uin and the wid each under its own name. */
    @Test
    public void reportCarriesBothTargetUinAndWid() {
        // Obtained from a pool and recycled once formatted, so the report string is produced
        // before recycle.
        Statistic s = Statistic.obtain();
        s.setValue(Statistic.ToUIN, 10001L);
        s.setValue(Statistic.Wid, 20002L);
        String report = Statistic.format(s);
        s.recycle();
        assertTrue(report, report.contains("touin=10001"));
        assertTrue(report, report.contains("wid=20002"));
    }

    /** The OAuth clients saved by an earlier run are there when AuthManager is first used. */
    @Test
    public void savedOAuthClientsAreLoadedOnFirstUse() {
        Application app = RuntimeEnvironment.getApplication();
        Global.init(app);
        // The key comes from the Android id, or is null when there is none. The record is
        // encrypted with it and saved as hex under CLIENTS_KEY, and committed before AuthManager
        // is first asked for uid-1.
        String androidId = AppUtil.getAndroidId(app);
        byte[] saved = new TeaCryptor(androidId == null ? null : androidId.getBytes())
                .encrypt("1|uid-1|openid-1|tok#0#0|1;".getBytes());
        Option.putString(AuthManager.CLIENTS_KEY, Convert.bytesToHexStr(saved)).commit();
        assertEquals("openid-1", AuthManager.getInstance().getOpenid("uid-1"));
    }

    /** An upload from an hour ago with no end time (-1) covers the hour up to now. */
    @Test
    public void traceUploadWithNoEndTimeEndsNow() {
        // Taken before the upload is built, so an end of "now" computed inside it is at least this
        // value.
        long now = System.currentTimeMillis();
        WnsTraceUpload upload = new WnsTraceUpload(1L, "", "", now - 3600000L, -1L, 0, 0L, "");
        assertEquals(now - 3600000L, upload.getStartTime());
        assertTrue("ends " + upload.getEndTime(), upload.getEndTime() >= now);
    }

    @Test
    public void serverListPushWithoutABackupServerStillTakesTheOptimumIp() {
        // The pushed list holds only an OptimumIP entry, with port 8080 and no backup server.
        Map<String, Object> serverList = new HashMap<>();
        serverList.put("OptimumIP", "{\"\":[{\"\":\"1\",\"port\":8080}]}");
        Map<String, Map<String, Object>> config = new HashMap<>();
        config.put(IpInfoManager.WNS_SERVER_LIST, serverList);
        IpInfoManager ipManager = new IpInfoManager();
        ipManager.onConfigUpdate(config);
        assertEquals(8080, ipManager.getOptimumIPList().get(0).port);
    }
}
