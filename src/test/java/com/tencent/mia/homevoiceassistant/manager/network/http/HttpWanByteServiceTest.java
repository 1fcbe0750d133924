/*
 * Exercises HttpWanByteService against a JDK HttpServer on the loopback interface. The server's
 * handler unpacks a RequestPackage and decodes the EchoReq inside its sBuffer. It answers with a
 * ResponsePackage whose cmd is the request's plus one and whose EchoResp message names the
 * request's cmd and echo seq, so a test can tell from the reply which request was served. setUp
 * points the service's static server URL at the server's port, and tearDown stops the server and
 * clears the URL. The first test goes through Conn's registered pipes; the second drives one
 * service directly through its callback.
 */
package com.tencent.mia.homevoiceassistant.manager.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.taf.jce.JceInputStream;
import com.sun.net.httpserver.HttpServer;
import com.tencent.generator.jce.JceCmdList;
import com.tencent.mia.homevoiceassistant.manager.network.interfaces.RemoteServerProxy;
import com.tencent.mia.miaconnectprotocol.wns.WanConverterFactory;
import com.tencent.voice.deviceconnector.Conn;
import com.tencent.voice.deviceconnector.pipes.wan.WanByteCallback;
import com.tencent.voice.deviceconnector.pipes.wan.WanByteServiceInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jce.mia.EchoReq;
import jce.mia.EchoResp;
import jce.mia.RequestPackage;
import jce.mia.ResponsePackage;

/**
 * The "Http" pipe against a cloud stand-in on this machine that answers EchoReq with EchoResp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpWanByteServiceTest {
    /**
     * A new server is created and started for each test, on a port the system picks.
     */
    private HttpServer cloud;
    /**
     * Counts the requests the handler served, so a test can check how many reached the server.
     */
    private final AtomicInteger cloudRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext("/", exchange -> {
            cloudRequests.incrementAndGet();
            RequestPackage req = new RequestPackage();
            JceInputStream in = new JceInputStream(readAll(exchange.getRequestBody()));
            // Strings in the packages are read as UTF-8, the same encoding the senders pass to
            // toByteArray.
            in.setServerEncoding("utf-8");
            req.readFrom(in);
            EchoReq echo = new EchoReq();
            JceInputStream body = new JceInputStream(req.sBuffer);
            body.setServerEncoding("utf-8");
            echo.readFrom(body);
            ResponsePackage resp = new ResponsePackage();
            resp.openId = req.openId;
            // The answer's cmd is the request's plus one; the second test sees cmd 100 come back
            // as 101.
            resp.cmd = req.cmd + 1;
            // Example: a request with cmd 100 and echo seq 2 gets the errorMsg "cmd 100 seq 2".
            resp.sBuffer = new EchoResp(0, "cmd " + req.cmd + " seq " + echo.seq).toByteArray("utf-8");
            byte[] out = resp.toByteArray("utf-8");
            // The exact body length is sent before the body, and closing the stream in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        cloud.start();
        // The URL is static, so it applies to every HttpWanByteService, including the ones the
        // tests create after this point.
        HttpWanByteService.setServerUrl("http://127.0.0.1:" + cloud.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        cloud.stop(0);
        // Clearing the URL keeps this test's port from carrying over to other tests in the same
        // JVM.
        HttpWanByteService.setServerUrl(null);
    }

    @Test
    public void requestFailingOnWnsIsAnsweredOverHttpWithinItsTimeout() throws Exception {
        // No WNS server: the Wns pipe reports each request as failed.
        WanByteServiceInterface noWns = new WanByteServiceInterface() {
            private WanByteCallback callback;

            @Override
            public void sendMessage(byte[] request, int seq) {
                // Reports the failure synchronously, on the caller's thread, with the request's
                // seq and no message bytes.
                callback.onMessageSendFailure(null, seq, "no wns server");
            }

            @Override
            public void setCallback(WanByteCallback callback) {
                this.callback = callback;
            }
        };
        // Both pipes go into the same wan registry, each with a converter factory of the same
        // name. The echo below reaches the server only if the request moves on from the failing
        // Wns pipe to Http.
        Conn.getInstance().wan()
                .registerWanByteService("Wns", noWns, new WanConverterFactory("Wns"))
                .registerWanByteService("Http", new HttpWanByteService(), new WanConverterFactory("Http"));

        RemoteServerProxy proxy = Conn.getInstance().create(RemoteServerProxy.class);
        // The 6000 ms timeout bounds the whole route, failure and retry included;
        // toBlocking().first() waits for the single response or throws.
        EchoResp resp = proxy.echo(new EchoReq(1, 31L, System.currentTimeMillis(), null))
                .timeout(6000, TimeUnit.MILLISECONDS).toBlocking().first();

        // The echo command number is looked up in JceCmdList.JCE_MAP by its EchoReq value, so the
        // expected message follows that mapping.
        int echoCmd = (Integer) JceCmdList.JCE_MAP.entrySet().stream()
                .filter(e -> e.getValue() == EchoReq.class).map(Map.Entry::getKey).findFirst().get();
        assertEquals(0, resp.ret);
        assertEquals("cmd " + echoCmd + " seq 31", resp.errorMsg);
        // Exactly one request reached the server, so the Wns failure led to a single HTTP send.
        assertEquals(1, cloudRequests.get());
    }

    @Test
    public void replyAndFailureGoBackUnderTheRequestsSeq() throws Exception {
        // A capacity of 4 is more than the two events this test expects, so add cannot throw for a
        // full queue.
        BlockingQueue<String> events = new ArrayBlockingQueue<>(4);
        HttpWanByteService http = new HttpWanByteService();
        http.setCallback(new WanByteCallback() {
            @Override
            public void onMessageRequestRecv(byte[] msg) {
                events.add("push");
            }

            @Override
            public void onMessageResponseRecv(byte[] msg, int seq) {
                ResponsePackage resp = new ResponsePackage();
                JceInputStream in = new JceInputStream(msg);
                in.setServerEncoding("utf-8");
                resp.readFrom(in);
                events.add("reply " + seq + " cmd " + resp.cmd);
            }

            @Override
            public void onMessageSendFailure(byte[] message, int seq, String errorMsg) {
                events.add("failure " + seq);
            }
        });
        RequestPackage req = new RequestPackage();
        req.cmd = 100;
        req.sBuffer = new EchoReq(1, 2L, 3L, null).toByteArray("utf-8");
        // Seq 7 is only a tag; the reply must come back under that same seq.
        http.sendMessage(req.toByteArray("utf-8"), 7);
        // The server turned cmd 100 into 101, which proves the reply came from it.
        assertEquals("reply 7 cmd 101", events.poll(5, TimeUnit.SECONDS));

        int closedPort;
        // Binding port 0 and closing the socket at once gives a loopback port with nothing
        // listening, so the next send is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        HttpWanByteService.setServerUrl("http://127.0.0.1:" + closedPort + "/");
        long start = System.currentTimeMillis();
        http.sendMessage(req.toByteArray("utf-8"), 8);
        // sendMessage must hand the work off and return within a second, even though the
        // connection will fail.
        assertTrue("send returns at once", System.currentTimeMillis() - start < 1000);
        assertEquals("failure 8", events.poll(5, TimeUnit.SECONDS));
        // No further event arrives within 200 ms, so the failure was reported once and not also as
        // a reply.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }

    /**
     * Copies the stream in 4096-byte chunks until end of stream. A blocking read into a non-empty
     * buffer returns at least one byte or -1, so the loop ends only at the end.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
