/*
 * Stand-in for the speaker, a device that is not rebuilt here. A plain stand-in with its own sid
 * and state, on loopback only, that does on each route what the app's code expects of a speaker:
 * - SmartLink (Cooee): takes what the Cooee stand-in hands it (one UDP datagram on 127.0.0.1,
 *   port in -Dmia.cooee.speaker.port: ssid, "password#D#pid[#D#random]" and the phone's IP).
 * - SoftAP: switched to its hotspot (hotspot(), named hotspotSsid; it hears no Cooee then), the
 *   gateway (127.0.0.1, the phone's DhcpInfo on this host) takes
 *   "ip#D#ssid#D#security#D#password#D#pid#D#random" on TCP 8080, answers a line.
 * - Either way it then joins the network, reports its sid, MAC and the random to the cloud stand-in,
 *   connects back to the phone's IP on TCP 10000, sends its sid and reads the app's ACK or NCK.
 * - LAN discovery: once on the network it answers "DisHomeAssistant#D#<pid>" with its sid on a
 *   loopback port, advertised as _miap._tcp. name#D#sn#D#time through the project's own DNS-SD
 *   server (MDNSService on Android's NsdManager; jmdns can't multicast on this host's loopback).
 * - Near-field pipe: paired with a user (uid), it runs the project's TcpServiceWrap as server
 *   under md5("Speaker"+sid+uid) and answers echoNear; play and playlist control it keeps.
 * - Find my phone: findPhone() asks the cloud stand-in to push it to the users bound to it.
 * - Memo: memo(text), the user tells it a memo ("记一下…"); the cloud keeps it in the notebook of
 *   the users bound to it and pushes it to them.
 * - Voiceprint enrollment: told by the cloud (enrol), it runs the steps, each pushed to the app
 *   through the cloud, and hands the voiceprint to the cloud; stopEnrollment() stops them.
 * - Bells: told by the cloud (playBell), it plays a bell the app auditions, pushing its start and,
 *   once it has played or the app stops it (stopBell), its end to the app through the cloud.
 * Start: SpeakerStandIn.start(cloud, context) beside the cloud stand-in (start.Phone does), or
 * `java ... standin.SpeakerStandIn` for a cloud stand-in and a speaker (no near-field pipe: it
 * needs Android's context).
 */
package standin;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mia.miaconnectprotocol.JceMapUtils;
import com.tencent.mia.miaconnectprotocol.near.NearEchoReq;
import com.tencent.mia.miaconnectprotocol.near.NearEchoResp;
import com.tencent.mia.nearfieldcommunication.NetworkUtils;
import com.tencent.mia.nearfieldcommunication.tcp.TcpServiceWrap;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.BaseMDNSServer;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.MDNSFactory;
import com.tencent.voice.deviceconnector.pipes.nearfield.NearMessage;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import jce.mia.AuditionBellNotify;
import jce.mia.Bell;
import jce.mia.FindMyPhoneNotify;
import jce.mia.StopBellNotify;
import jce.mia.VPSpec;
import jce.mia.VoiceEnrollmentBeginNotify;
import jce.mia.VoiceEnrollmentEndNotify;
import jce.mia.VoiceEnrollmentPrepareNotify;
import jce.mia.VoiceEnrollmentStepNotify;
import jce.mia.VoiceID;

public class SpeakerStandIn implements NfcByteCallback {
    /** Setting the Cooee stand-in reads: the loopback UDP port this speaker listens on for it. */
    public static final String COOEE_PORT_PROPERTY = "mia.cooee.speaker.port";
    private static final String DIV = "#D#";
    /** The app's ports: SoftAPComm's old-version port on the speaker, CommRunnable's on the phone. */
    private static final int HOTSPOT_PORT = 8080;
    private static final int PHONE_PORT = 10000;
    /** The random the app expects from a SmartLink speaker, which is sent none (ConfigureWifiFragment). */
    private static final int SMARTLINK_RANDOM = 1234;
    /**
     * Enrollment steps as the app's voiceprint screens read them (VoiceEnrollmentStepNotify.vidx):
     * prepared, then the readings 1..3, done; the time the user takes to read a sentence.
     */
    private static final int ENROLL_PREPARED = 101, ENROLL_READINGS = 3, ENROLL_DONE = 0;
    private static final long READING_MS = 1000;
    /** How long it plays a bell whose length it doesn't know (the system and recorded bells). */
    private static final long BELL_MS = 3000;

    public final long sid;
    public final String sn;
    public final String name = "音箱";
    /** Its Wi-Fi MAC address, a locally administered one made from its sid. */
    public final String mac;
    /** The open hotspot it runs in SoftAP setup, named as the app looks for it (Mia_ and 4 hex digits). */
    public final String hotspotSsid;
    private final CloudStandIn cloud;
    private final Context context;
    private final DatagramSocket air;
    private final List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket hotspot;
    private ServerSocket lan;
    private BaseMDNSServer advertised;
    private TcpServiceWrap near;
    private volatile boolean stopped;
    /** The network it joined, the setup payload it took and the user it was given (a pid). */
    public volatile String ssid;
    private String payload;
    public volatile long uid;
    /** Whether the phone answered ACK; the last play or playlist control the near-field pipe brought. */
    public volatile boolean paired;
    public volatile Object lastControl;
    /** The number of the enrollment that runs: a stopped or later one makes an earlier one stop. */
    private final AtomicInteger enrollment = new AtomicInteger();
    /** The bell it plays for an audition, or null. */
    private Bell ringing;

    private SpeakerStandIn(CloudStandIn cloud, Context context) throws IOException {
        this.cloud = cloud;
        this.context = context;
        sid = ThreadLocalRandom.current().nextLong(1_000_000L, 100_000_000L);
        sn = String.valueOf(sid);
        mac = String.format("02:%02X:%02X:%02X:%02X:%02X", sid >> 32 & 0xFF, sid >> 24 & 0xFF, sid >> 16 & 0xFF,
                sid >> 8 & 0xFF, sid & 0xFF);
        hotspotSsid = String.format("Mia_%04x", sid & 0xFFFF);
        air = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        System.setProperty(COOEE_PORT_PROPERTY, String.valueOf(air.getLocalPort()));
        run("cooee", this::listenCooee);
        cloud.voiceprints.connect(this);
    }

    /**
     * The user switches the speaker to its hotspot (SoftAP setup) until it is given Wi-Fi. Only
     * then does it hold port 8080 on this machine, where the app's WNS client also knocks.
     */
    public void hotspot() throws IOException {
        hotspot = new ServerSocket(HOTSPOT_PORT, 5, InetAddress.getLoopbackAddress());
        run("softap", this::listenHotspot);
    }

    /** Whether its hotspot is up: switched to it and not yet given Wi-Fi. */
    public boolean hotspotUp() {
        return hotspot != null && !hotspot.isClosed();
    }

    /** A speaker in setup mode beside cloud; context (Android's, or null) runs its near-field pipe. */
    public static SpeakerStandIn start(CloudStandIn cloud, Context context) throws IOException {
        return new SpeakerStandIn(cloud, context);
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn cloud = CloudStandIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        SpeakerStandIn speaker = start(cloud, null);
        System.out.println("cloud stand-in at " + cloud.url() + ", speaker " + speaker.sid + ": -D"
                + COOEE_PORT_PROPERTY + "=" + System.getProperty(COOEE_PORT_PROPERTY));
    }

    public void stop() {
        stopped = true;
        cloud.voiceprints.disconnect(this);
        System.clearProperty(COOEE_PORT_PROPERTY);
        air.close();
        close(hotspot);
        close(lan);
        if (near != null) {
            near.stop();
        }
        if (advertised != null) {
            advertised.unregisterService();
        }
        for (Thread t : threads.toArray(new Thread[0])) {
            t.interrupt();
        }
    }

    /** The user asks the speaker to find the phone: the cloud pushes it to the users bound to it. */
    public void findPhone() {
        cloud.fromSpeaker(sid, new FindMyPhoneNotify());
    }

    /** The user tells the speaker a memo ("记一下" text): the cloud puts it in the notebook of the users bound to it. */
    public void memo(String text) {
        cloud.memo(sid, text);
    }

    /**
     * The cloud asks it to enrol the voice of nickname for user uid: it prepares, has the user read
     * its wake word (at least 8 characters of it, as the screens show 8) ENROLL_READINGS times,
     * then hands the voiceprint to the cloud. Each step is pushed to the app through the cloud. A
     * device here, it hears no one and takes each reading as heard once its time is over.
     */
    void enrol(String uid, String owner, String nickname, String wakeupWord) {
        int mine = enrollment.incrementAndGet();
        StringBuilder sentence = new StringBuilder(wakeupWord);
        while (sentence.length() < 8) {
            sentence.append(wakeupWord);
        }
        run("voiceprint", () -> {
            cloud.fromSpeaker(sid, new VoiceEnrollmentPrepareNotify(0, nickname, "请保持周围安静，跟我读"));
            cloud.fromSpeaker(sid, new VoiceEnrollmentStepNotify(ENROLL_PREPARED, ""));
            Thread.sleep(READING_MS);
            cloud.fromSpeaker(sid, new VoiceEnrollmentBeginNotify(nickname, sentence.toString()));
            for (int step = 1; step <= ENROLL_READINGS; step++) {
                if (enrollment.get() != mine || stopped) {
                    return;
                }
                cloud.fromSpeaker(sid, new VoiceEnrollmentStepNotify(step, sentence.toString()));
                Thread.sleep(READING_MS);
            }
            if (enrollment.get() != mine || stopped) {
                return;
            }
            cloud.voiceprints.enrolled(sid, new VPSpec(new VoiceID(uid, String.valueOf(sid), nickname), sid + "-" + mine, owner, true));
            cloud.fromSpeaker(sid, new VoiceEnrollmentEndNotify(nickname, "声纹录好了"));
            cloud.fromSpeaker(sid, new VoiceEnrollmentStepNotify(ENROLL_DONE, ""));
        });
    }

    /** The user stopped the enrollment in the app: no more steps, no voiceprint. */
    void stopEnrollment() {
        enrollment.incrementAndGet();
    }

    /**
     * The cloud asks it to play bell (an audition in the app) for ms (0: BELL_MS): it stops the
     * bell it plays, then pushes AuditionBellNotify, and StopBellNotify once the bell has played.
     */
    synchronized void playBell(Bell bell, int volume, long ms) {
        if (ringing != null) {
            ended(ringing);
        }
        ringing = bell;
        cloud.fromSpeaker(sid, new AuditionBellNotify(bell, volume));
        run("bell", () -> {
            Thread.sleep(ms > 0 ? ms : BELL_MS);
            ended(bell);
        });
    }

    /** The app stops the bell of this id: if it plays it, it stops and pushes StopBellNotify. */
    synchronized void stopBell(String id) {
        if (ringing != null && ringing.id.equals(id)) {
            ended(ringing);
        }
    }

    /** bell, if it still plays, has ended: StopBellNotify. */
    private synchronized void ended(Bell bell) {
        if (ringing == bell) {
            ringing = null;
            cloud.fromSpeaker(sid, new StopBellNotify(bell));
        }
    }

    private void listenCooee() throws IOException {
        byte[] buf = new byte[2048];
        while (!stopped) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            air.receive(p);
            String[] f = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).split("\0", -1);
            if (f.length == 3 && !hotspotUp()) {
                join(f[0], f[1], ip(Integer.parseInt(f[2])));
            }
        }
    }

    /** Each connection on its own, as the WNS client here may hold one open on port 8080. */
    private void listenHotspot() throws IOException {
        while (hotspotUp()) {
            Socket s;
            try {
                s = hotspot.accept();
            } catch (java.net.SocketException closed) {
                return; // given Wi-Fi: the hotspot is down
            }
            run("softap-phone", () -> takeHotspotPayload(s));
        }
    }

    private void takeHotspotPayload(Socket s) throws IOException {
        try (s) {
            String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            String[] f = line == null ? new String[0] : line.split(DIV, 4);
            OutputStream out = s.getOutputStream();
            out.write(((f.length == 4 ? "OK" : "ERR") + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            if (f.length == 4) {
                // After the hotspot the speaker leaves setup mode and joins the home network.
                close(hotspot);
                join(f[1], f[3], ip(Integer.parseInt(f[0])));
            }
        }
    }

    /** password#D#pid[#D#random] from the phone at phoneIp: join ssid, report, connect back. */
    private synchronized void join(String ssid, String secret, String phoneIp) {
        if (secret.equals(payload) && ssid.equals(this.ssid)) {
            return; // SmartLink repeats the same payload until the phone hears from the speaker
        }
        String[] f = secret.split(DIV, -1);
        if (f.length < 2) {
            return;
        }
        payload = secret;
        this.ssid = ssid;
        long pid = Long.parseLong(f[1]);
        int random = f.length > 2 ? Integer.parseInt(f[2]) : SMARTLINK_RANDOM;
        paired = false;
        cloud.speakerJoined(pid, sid, mac, random);
        run("connect-back", () -> connectBack(phoneIp, pid));
        if (lan == null) {
            run("lan", this::advertise);
        }
    }

    /** Sends the sid to the phone's listener (it may come up later) and reads its pair result. */
    private void connectBack(String phoneIp, long pid) throws IOException, InterruptedException {
        for (int i = 0; i < 240 && !stopped; i++) {
            try (Socket s = new Socket(phoneIp, PHONE_PORT)) {
                OutputStream out = s.getOutputStream();
                out.write(String.valueOf(sid).getBytes(StandardCharsets.UTF_8));
                out.flush();
                String answer = new String(CloudStandIn.readAll(s.getInputStream()), StandardCharsets.UTF_8);
                if (answer.trim().endsWith("ACK")) {
                    paired = true;
                    startNearField(pid);
                }
                return;
            } catch (java.net.ConnectException e) {
                Thread.sleep(500);
            }
        }
    }

    /** On the network: a TCP port answering discovery, advertised as _miap._tcp. */
    private void advertise() throws IOException {
        lan = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        if (context != null) {
            String service = name + DIV + sn + DIV + System.currentTimeMillis() / 1000;
            advertised = MDNSFactory.getMDNSServer(context, "_miap._tcp.", service);
            advertised.registerService(lan.getLocalPort());
        }
        while (!stopped) {
            try (Socket s = lan.accept()) {
                String ask = new String(CloudStandIn.readAll(s.getInputStream()), StandardCharsets.UTF_8);
                if (ask.startsWith("DisHomeAssistant" + DIV)) {
                    s.getOutputStream().write(String.valueOf(sid).getBytes(StandardCharsets.UTF_8));
                    startNearField(Long.parseLong(ask.substring(("DisHomeAssistant" + DIV).length()).trim()));
                }
            }
        }
    }

    /** The speaker side of the near-field pipe for user uid, as the app names it after pairing. */
    private synchronized void startNearField(long uid) {
        if (context == null || stopped || (near != null && uid == this.uid)) {
            return;
        }
        this.uid = uid;
        if (near != null) {
            near.stop();
        }
        near = new TcpServiceWrap(context, true);
        near.setCallback(this);
        near.start(NetworkUtils.md5sum("Speaker" + sid + uid));
    }

    /** A request on the near-field pipe: the echo is answered; play and playlist control are kept. */
    @Override
    public void onMessageRecv(byte[] data) {
        NearMessage m = NearMessage.deserialObject(data);
        if (m == null || !m.req) {
            return;
        }
        JceInputStream in = new JceInputStream(m.message);
        byte[] body = in.read(new byte[1], 0, false);
        int cmd = in.read(-1, 1, true);
        Class<?> type = JceMapUtils.getRequestType(cmd);
        if (type == NearEchoReq.class) {
            NearEchoReq req = new NearEchoReq();
            req.readFrom(new JceInputStream(body));
            JceOutputStream out = new JceOutputStream();
            out.write(new NearEchoResp(0, "echo " + req.seq).toByteArray(), 0);
            out.write(JceMapUtils.getRequestCmd(NearEchoResp.class), 1);
            out.write("", 2);
            out.write(sid, 3);
            near.sendMessage(NearMessage.serialByte(new NearMessage(out.toByteArray(), m.seq, false)));
        } else if (type != null) {
            lastControl = type.getSimpleName();
        }
    }

    @Override
    public void onMessageSendFailure(byte[] data) {
        // the phone went away; it finds the speaker again through discovery
    }

    private void run(String what, Task task) {
        Thread t = new Thread(() -> {
            try {
                task.run();
            } catch (Exception e) {
                if (!stopped) {
                    e.printStackTrace();
                }
            } finally {
                threads.remove(Thread.currentThread());
            }
        }, "speaker-" + what);
        t.setDaemon(true);
        threads.add(t);
        t.start();
    }

    private interface Task {
        void run() throws Exception;
    }

    /** An IPv4 address as WifiInfo and DhcpInfo hold it (first byte lowest). */
    private static String ip(int i) {
        return (i & 0xFF) + "." + (i >> 8 & 0xFF) + "." + (i >> 16 & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
