package com.tencent.mia.nearfieldcommunication.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import com.tencent.mia.homevoiceassistant.manager.network.interfaces.RemoteServerProxy;
import com.tencent.mia.miaconnectprotocol.near.NearEchoReq;
import com.tencent.mia.miaconnectprotocol.near.NearEchoResp;
import com.tencent.mia.miaconnectprotocol.near.NearFieldConverterFactory;
import com.tencent.mia.nearfieldcommunication.NetworkUtils;
import com.tencent.mia.nearfieldcommunication.tcp.handshake.BaseShakeStateMachine;
import com.tencent.voice.deviceconnector.Conn;
import com.tencent.voice.deviceconnector.annotation.LocalService;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcPipe;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.FixMethodOrder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNsdManager;

/**
 * The near-field pipe on this machine: the app side (TcpServiceWrap as client, wired the way
 * NetworkManager wires it) finds the speaker side (the same code as server) through DNS-SD, both
 * run the handshake over loopback, and an echo request comes back as the speaker's echo response.
 */
@RunWith(RobolectricTestRunner.class)
// The echo test first: a failed handshake leaves the speaker side re-listening on its fixed port.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = Application.class)
public class NearFieldHandshakeTest {
    private static final long SID = 4242L;
    private static final String PID = "pid-1";
    private static final String DESC = NetworkUtils.md5sum("Speaker" + SID + PID);

    /** The speaker's answer to an echo: the stand-in speaker's handler. */
    @LocalService
    public interface SpeakerEcho {
        NearEchoResp onEcho(NearEchoReq req);
    }

    private Context context;
    private TcpServiceWrap speaker;
    private TcpServiceWrap app;
    private String registeredName;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifiInfo());
    }

    private static NetworkInfo wifiInfo() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
        if (speaker != null) {
            speaker.stop();
        }
        drive(200);
    }

    @Test
    public void handshakeCompletesAndEchoComesBack() throws Exception {
        speaker = new TcpServiceWrap(context, true);
        NearFieldConverterFactory speakerProtocol = new NearFieldConverterFactory();
        speakerProtocol.setProtocolConverter(() -> SID);
        new NfcPipe<>(speaker, speakerProtocol);
        Conn.getInstance().registerLocalService((SpeakerEcho) req -> new NearEchoResp(0, "echo " + req.seq));

        app = new TcpServiceWrap(context, false);
        NearFieldConverterFactory appProtocol = new NearFieldConverterFactory();
        appProtocol.setProtocolConverter(() -> SID);
        Conn.getInstance().lan().setupNfcProtocol(appProtocol).setNfcByteService(app);

        connect(DESC, DESC);
        assertEquals("MiaNfcTcpService_" + NetworkUtils.md5sum(DESC).substring(0, 10),
                registeredName);
        assertTrue("speaker side established", established(speaker));
        assertTrue("app side established", established(app));

        RemoteServerProxy proxy = Conn.getInstance().create(RemoteServerProxy.class);
        NearEchoResp resp = proxy.echoNear(new NearEchoReq(1, 77L, System.currentTimeMillis()))
                .timeout(10, TimeUnit.SECONDS).toBlocking().first();
        assertEquals(0, resp.ret);
        assertEquals("echo 77", resp.errorMsg);

        // The speaker goes away: the app's side reads the end of the stream and its writer ends.
        // A request sent before the main looper hears of the drop fails at once, not on a timeout.
        speaker.stop();
        Field f = TcpServiceWrap.class.getDeclaredField("tcpService");
        f.setAccessible(true);
        TcpServiceImpl appTcp = (TcpServiceImpl) f.get(app);
        Field state = TcpServiceImpl.class.getDeclaredField("state");
        state.setAccessible(true);
        for (int i = 0; i < 300 && (int) state.get(appTcp) != TcpServiceImpl.IDLE; i++) {
            Thread.sleep(10);
        }
        assertEquals(TcpServiceImpl.IDLE, (int) state.get(appTcp));
        Throwable failure = null;
        try {
            proxy.echoNear(new NearEchoReq(1, 78L, System.currentTimeMillis()))
                    .timeout(5, TimeUnit.SECONDS).toBlocking().first();
        } catch (RuntimeException e) {
            failure = e.getCause() != null ? e.getCause() : e;
        }
        assertEquals("java.lang.Exception: Error when send localMessage in NfcPipe", String.valueOf(failure));
    }

    @Test
    public void wrongPairingKeyFailsHandshake() throws Exception {
        speaker = new TcpServiceWrap(context, true);
        app = new TcpServiceWrap(context, false);
        // The app derives its keys from another pairing than the speaker.
        connect(DESC, NetworkUtils.md5sum("Speaker" + SID + "other"));
        assertFalse(established(speaker));
        assertFalse(established(app));
        assertTrue("the speaker rejected the app's SYN", handShakeFailures(speaker) >= 1);
    }

    @Test
    public void stoppedPipeStaysStoppedWhenWifiComesBack() {
        app = new TcpServiceWrap(context, false);
        app.start(DESC);
        app.stop();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drive(10);
        shadowOf(cm).setActiveNetworkInfo(wifiInfo());
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drive(10);
        assertFalse("the network brought a stopped pipe back", app.isStarted());
    }

    /**
     * Starts both sides and plays the network's part of DNS-SD: the speaker's registration is
     * shown to the app's discovery and resolved to loopback. Then runs both until the handshake
     * has had its time (the client's SYN goes out 1 s after connecting; the server waits 4 s).
     */
    private void connect(String speakerDesc, String appDesc) throws Exception {
        speaker.start(speakerDesc);
        NsdServiceInfo registered = null;
        NsdManager nsd = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        ShadowNsdManager shadowNsd = shadowOf(nsd);
        for (int i = 0; i < 200 && registered == null; i++) {
            drive(10);
            registered = findRegistration(shadowNsd);
        }
        assertTrue("speaker announced", registered != null);
        registeredName = registered.getServiceName();

        app.start(appDesc);
        drive(10);
        List<NsdManager.DiscoveryListener> discovering = shadowNsd.getDiscoveryListeners("_mianfc._tcp");
        assertEquals(1, discovering.size());
        // The app looks for the name it derives from its own pairing; the network shows it that
        // name at the speaker's port on this machine.
        String appLabel = NetworkUtils.md5sum(appDesc).substring(0, 10);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("MiaNfcTcpService_" + appLabel);
        found.setServiceType(registered.getServiceType());
        discovering.get(0).onServiceFound(found);
        List<NsdManager.ResolveListener> resolving = shadowNsd.getResolveListeners(found);
        assertEquals(1, resolving.size());
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(found.getServiceName());
        resolved.setServiceType(found.getServiceType());
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(registered.getPort());
        resolving.get(0).onServiceResolved(resolved);
        drive(6000);
    }

    private static NsdServiceInfo findRegistration(ShadowNsdManager shadowNsd) throws Exception {
        // The server registers through a listener of its own; look through the registrations.
        Field f = ShadowNsdManager.class.getDeclaredField("registeredListeners");
        f.setAccessible(true);
        for (Object listener : ((java.util.Map<?, ?>) f.get(null)).keySet()) {
            NsdServiceInfo info = shadowNsd.getRegisteredServiceInfo((NsdManager.RegistrationListener) listener);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    private static int handShakeFailures(TcpServiceWrap wrap) throws Exception {
        Field f = TcpServiceWrap.class.getDeclaredField("handShakeCount");
        f.setAccessible(true);
        return ((java.util.concurrent.atomic.AtomicInteger) f.get(wrap)).get();
    }

    private static boolean established(TcpServiceWrap wrap) throws Exception {
        Field f = TcpServiceWrap.class.getDeclaredField("baseShakeStateMachine");
        f.setAccessible(true);
        return ((BaseShakeStateMachine) f.get(wrap)).isEstablished();
    }

    /**
     * Runs the main looper for ms of its clock as the wall clock goes, letting the socket threads
     * work in between (the handshake's timers run on the looper, its I/O on the wall clock).
     */
    private static void drive(long ms) {
        for (long t = 0; t < ms; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
