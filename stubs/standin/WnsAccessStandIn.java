/*
 * Stand-in for the WNS access server of the speaker's cloud service, which is not rebuilt here.
 * It speaks the server side of the access protocol the app's own WNS client (com.tencent.wns)
 * speaks, on loopback, over TCP (and the same frames as HTTP POST bodies):
 * - a frame is "wns\0", its whole length (4), version (1), cryptor (1), flag (4), appid (4),
 *   uin (8), ticket length (2) + B2 ticket, for versions 3 and 4 the packed length (4) and the
 *   sequence number (4), then a QmfUpstream (QmfDownstream back) encrypted with the TEA cipher:
 *   cryptor 2 with the all-zero key, 1 with the key that goes with the frame's B2 ticket;
 * - wnscloud.handshake opens the session; wnscloud.getwid gives a wid and a B2 ticket with its
 *   key (in the clear inside encode_B2: the client sends no key of its own to agree on);
 *   wnscloud.heartbeat, wnscloud.getconfig, wnscloud.push.register, wnscloud.bind / unbind (the
 *   app's uid) and wnscloud.pushrsp keep the connection; any other command carries a business
 *   request, answered by the cloud stand-in exactly as its POST / answers it;
 * - pushes go to each connection bound to one of a user's uids, as a frame with the push flag
 *   and a PUSHAPI.Push whose message is the Base64 text of a NotifyPackage.
 * The app reaches it through -Dmia.wns.server=127.0.0.1 and -Dmia.wns.port=port().
 */
package standin;

import LANRITIX.WnsCloudCmdGetB2Rsp;
import LANRITIX.WnsCloudCmdGetWidReq;
import LANRITIX.WnsCloudCmdGetWidRsp;
import LANRITIX.WnsCmdPushRegisterRsp;
import PUSHAPI.Push;
import PUSHAPI.STMsg;
import QMF_PROTOCAL.QmfDownstream;
import QMF_PROTOCAL.QmfUpstream;

import com.qq.taf.jce.JceStruct;
import com.tencent.generator.jce.JceCmdList;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import jce.mia.NotifyPackage;
import oicq.wns_sdk.tools.cryptor;

/**
 * Accepts loopback connections on a daemon thread and serves each one on its own thread, reading
 * frames in a loop and writing every reply through Connection.send. send is synchronized, so
 * replies and scheduled pushes never interleave on one socket. answer parses the frame header and
 * picks the decryption key from the cryptor byte and the ticket registry that issue fills. It then
 * maps the service command either to a session step or to the cloud's business handler. A
 * connection takes its ticket from the first frame decrypted with one and its uid from bind, and
 * deliver needs both before it sends a push. Pushes run on one scheduled thread and carry strictly
 * increasing times.
 */
public class WnsAccessStandIn {
    /** The NotifyPackage protocol version, as the app sends its RequestPackage. */
    private static final int PROTOCOL_VERSION = 15;
    /** A push goes out this long after what caused it, as the speaker first applies the change. */
    private static final long PUSH_DELAY_MS = 300;
    private static final int FLAG_PUSH = 0x400;
    private static final byte[] EMPTY_KEY = new byte[16];
    private static final byte[] MAGIC = {'w', 'n', 's', 0};

    private final CloudStandIn cloud;
    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong wids = new AtomicLong(200000);
    private final AtomicLong pushTimes = new AtomicLong(System.currentTimeMillis());
    /** Each B2 ticket issued (as a key of its bytes): its wid and key. */
    private final Map<ByteBuffer, Ticket> tickets = new ConcurrentHashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService pushes = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "wns-standin-push");
        t.setDaemon(true);
        return t;
    });

    private static final class Ticket {
        final long wid;
        final byte[] b2;
        final byte[] key;

        Ticket(long wid, byte[] b2, byte[] key) {
            this.wid = wid;
            this.b2 = b2;
            this.key = key;
        }
    }

    /** One client connection: the ticket it last used and the app uid bound on it. */
    private final class Connection {
        final Socket socket;
        volatile boolean http;
        volatile Ticket ticket;
        volatile String uid;

        Connection(Socket socket) {
            this.socket = socket;
        }

        /** Sends a frame (after an HTTP head on an HTTP connection) in one write, as one segment. */
        synchronized void send(byte[] frame) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (http) {
                bytes.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                        + frame.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            bytes.write(frame);
            OutputStream out = socket.getOutputStream();
            out.write(bytes.toByteArray());
            out.flush();
        }
    }

    WnsAccessStandIn(CloudStandIn cloud, int port) throws IOException {
        this.cloud = cloud;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "wns-standin");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Connection c : connections) {
            close(c);
        }
        pushes.shutdownNow();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Connection c = new Connection(server.accept());
                connections.add(c);
                Thread t = new Thread(() -> serve(c), "wns-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Connection c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                byte[] frame = readFrame(c, in);
                byte[] answer = answer(c, frame);
                if (answer != null) {
                    c.send(answer);
                }
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (Exception e) {
            if (!c.socket.isClosed()) {
                e.printStackTrace();
            }
        } finally {
            close(c);
        }
    }

    private void close(Connection c) {
        connections.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** One frame: as it is on TCP, or the body of an HTTP POST. */
    private static byte[] readFrame(Connection c, DataInputStream in) throws IOException {
        byte[] head = new byte[8];
        in.readFully(head);
        if (head[0] == 'P' && head[1] == 'O') {
            c.http = true;
            int length = -1;
            String line = new String(head, StandardCharsets.ISO_8859_1) + readLine(in);
            while (!line.isEmpty()) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
                line = readLine(in);
            }
            if (length < 8) {
                throw new IOException("no WNS frame in the POST");
            }
            in.readFully(head);
        }
        if (!Arrays.equals(Arrays.copyOf(head, 4), MAGIC)) {
            throw new IOException("not a WNS frame");
        }
        int length = ByteBuffer.wrap(head, 4, 4).getInt();
        byte[] frame = Arrays.copyOf(head, length);
        in.readFully(frame, 8, length - 8);
        return frame;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new EOFException();
            }
            if (b != '\r') {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    /** The reply frame to one request frame, null for none (a push acknowledgement). */
    private byte[] answer(Connection c, byte[] frame) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(frame);
        b.position(8);
        int version = b.get();
        int enc = b.get();
        b.getInt(); // flag
        b.getInt(); // appid
        long uin = b.getLong();
        byte[] b2 = new byte[b.getShort() & 0xFFFF];
        b.get(b2);
        int seq = 0;
        if (version == 2) {
            b.getInt();
        } else if (version == 3 || version == 4) {
            b.getInt();
            seq = b.getInt();
        }
        byte[] body = new byte[b.remaining()];
        b.get(body);

        Ticket ticket = enc == 1 ? tickets.get(ByteBuffer.wrap(b2)) : null;
        byte[] key = enc == 2 ? EMPTY_KEY : ticket != null ? ticket.key : null;
        QmfDownstream down = new QmfDownstream(seq, uin, 0, 0, new byte[0], null, "", "");
        if (key == null) {
            down.WnsCode = enc == 1 ? 601 : 598; // WnsError: a ticket that isn't ours; no such cryptor
            return frame(2, 0, uin, null, seq, down, EMPTY_KEY);
        }
        QmfUpstream up = decode(QmfUpstream.class, cryptor.decrypt(body, 0, body.length, key));
        if (up == null) {
            down.WnsCode = 524; // WnsError: unpack failed
            return frame(enc, 0, uin, b2, seq, down, key);
        }
        if (ticket != null) {
            c.ticket = ticket;
        }
        String cmd = up.ServiceCmd;
        if ("wnscloud.getwid".equals(cmd)) {
            WnsCloudCmdGetWidReq req = decode(WnsCloudCmdGetWidReq.class, up.BusiBuff);
            if (req != null && req.public_clientkey != null && req.public_clientkey.length > 0) {
                down.WnsCode = 598; // no key agreement here
            } else {
                Ticket t = issue(req != null && req.wid > 0 ? req.wid : wids.incrementAndGet());
                down.Uin = t.wid;
                down.BusiBuff = new WnsCloudCmdGetWidRsp(t.wid, null,
                        new WnsCloudCmdGetB2Rsp(t.b2, t.key).toByteArray("utf-8")).toByteArray("utf-8");
            }
        } else if ("wnscloud.push.register".equals(cmd)) {
            down.BusiBuff = new WnsCmdPushRegisterRsp(null, "push-" + uin).toByteArray("utf-8");
        } else if ("wnscloud.bind".equals(cmd)) {
            c.uid = up.Uid;
        } else if ("wnscloud.unbind".equals(cmd)) {
            c.uid = null;
        } else if ("wnscloud.pushrsp".equals(cmd)) {
            return null;
        } else if (cmd.startsWith("wnscloud.")) {
            // handshake, heartbeat and getconfig: an empty success (no redirect, no config to change)
            if (!cmd.equals("wnscloud.handshake") && !cmd.equals("wnscloud.heartbeat") && !cmd.equals("wnscloud.getconfig")) {
                down.WnsCode = 598; // WnsError: not supported
            }
        } else if (ticket == null) {
            down.WnsCode = 601; // business data only on a B2 channel
        } else {
            down.BusiBuff = cloud.cloud(up.BusiBuff == null ? new byte[0] : up.BusiBuff);
        }
        return frame(enc, 0, uin, b2, seq, down, key);
    }

    private Ticket issue(long wid) {
        byte[] b2 = new byte[32];
        byte[] key = new byte[16];
        random.nextBytes(b2);
        random.nextBytes(key);
        Ticket t = new Ticket(wid, b2, key);
        tickets.put(ByteBuffer.wrap(b2), t);
        return t;
    }

    private static byte[] frame(int enc, int flag, long uin, byte[] b2, int seq, QmfDownstream down, byte[] key)
            throws IOException {
        byte[] packed = down.toByteArray("utf-8");
        byte[] body = cryptor.encrypt(packed, 0, packed.length, key);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(MAGIC);
        out.writeInt(0); // the length, below
        out.writeByte(4);
        out.writeByte(enc);
        out.writeInt(flag);
        out.writeInt(0);
        out.writeLong(uin);
        out.writeShort(b2 == null ? 0 : b2.length);
        if (b2 != null) {
            out.write(b2);
        }
        out.writeInt(packed.length);
        out.writeInt(seq);
        out.write(body);
        byte[] frame = bytes.toByteArray();
        ByteBuffer.wrap(frame).putInt(4, frame.length);
        return frame;
    }

    private static <T extends JceStruct> T decode(Class<T> type, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            T t = type.newInstance();
            t.readFrom(CloudStandIn.utf8(bytes));
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pushes notify (a *Notify struct of JceCmdList) to each connection bound to one of uids, a
     * moment after this call.
     */
    void push(Collection<String> uids, JceStruct notify) {
        Integer cmd = null;
        for (Map.Entry<Integer, Class> e : JceCmdList.JCE_MAP.entrySet()) {
            if (e.getValue() == notify.getClass()) {
                cmd = e.getKey();
            }
        }
        if (cmd == null) {
            throw new IllegalArgumentException("no cmd for " + notify.getClass().getSimpleName());
        }
        NotifyPackage pack = new NotifyPackage(PROTOCOL_VERSION, (byte) 0, (byte) 0, cmd,
                notify.toByteArray("utf-8"), UUID.randomUUID().toString());
        byte[] text = Base64.getEncoder().encode(pack.toByteArray("utf-8"));
        ArrayList<String> to = new ArrayList<>(uids);
        pushes.schedule(() -> deliver(to, text), PUSH_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private void deliver(Collection<String> uids, byte[] text) {
        long time = pushTimes.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis()));
        for (Connection c : connections) {
            Ticket t = c.ticket;
            if (t == null || c.uid == null || !uids.contains(c.uid)) {
                continue;
            }
            ArrayList<STMsg> msgs = new ArrayList<>();
            msgs.add(new STMsg(time, text, 0, ""));
            Push push = new Push(time, msgs, "", "push-" + t.wid);
            QmfDownstream down = new QmfDownstream(0, t.wid, 0, 0, push.toByteArray("utf-8"), null, "", c.uid);
            try {
                c.send(frame(1, FLAG_PUSH, t.wid, t.b2, 0, down, t.key));
            } catch (IOException e) {
                close(c);
            }
        }
    }
}
