/*
 * Runs a socket connection on one daemon thread that does three jobs in turn on each pass. It runs
 * posted MsgProc messages, then, when connected, writes every queued frame and does one read
 * bounded by a 50 ms socket timeout, passing the bytes to the callback. start() must come first:
 * PostMessage and SendData refuse work while not running. The loop thread and callers share the
 * socket field, the send queue and the set of sent ids. The two collections are guarded by their
 * own monitors. Connection loss closes the socket and reports OnDisconnect followed by onError
 * with a code.
 */
package com.tencent.wns.network;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.session.MsgProc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The connection engine: one thread that runs posted messages, writes queued frames and reads
 * what arrives, over a socket to the server (or to the proxy). Type 2 (HTTP) sends each frame as
 * the body of an HTTP POST; the replies' HTTP heads are removed by the session's WupBuffer.
 */
public class ConnectionImpl implements IConnection {
    private static final String TAG = "ConnectionImpl";
    /**
     * Socket read timeout, so readOnce returns within about 50 ms and the loop gets back to
     * messages and sends.
     */
    private static final int POLL_MS = 50;

    private final int type;
    private IConnectionCallback callback;
    /**
     * Entries are {msgId, data, timeout, proc}, or the empty array from wakeUp, which only ends a
     * waiting poll.
     */
    private final LinkedBlockingQueue<Object[]> messages = new LinkedBlockingQueue<Object[]>();
    /**
     * Pending {data, id} frames. Every access locks this list.
     */
    private final LinkedList<Object[]> sendQueue = new LinkedList<Object[]>();
    /**
     * Ids whose frames were written and flushed. isSendDone answers from this set.
     */
    private final Set<Integer> sentIds = new HashSet<Integer>();
    private volatile boolean running;
    private volatile Thread thread;
    private Socket socket;
    private String serverIP;
    private int serverPort;
    private String hostHeader;

    public ConnectionImpl(int type) {
        this.type = type;
    }

    /**
     * The engine is plain Java, so it is always available.
     */
    public boolean isLibLoaded() {
        return true;
    }

    public void setCallback(IConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getConnectionType() {
        return type;
    }

    @Override
    public synchronized boolean start() {
        // Synchronized, so concurrent calls create one thread at most. After stop() has cleared
        // running, a new thread is created.
        if (running) {
            return true;
        }
        running = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, type == 2 ? "WnsHttpConnection" : "WnsTcpConnection");
        t.setDaemon(true);
        thread = t;
        t.start();
        return true;
    }

    @Override
    public boolean stop() {
        running = false;
        Thread t = thread;
        // Skips interrupting when called on the loop thread itself, such as from a callback. The
        // loop then ends at its next check of running.
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
        }
        // Closing the socket also makes a read in progress fail. lost() then sees running false
        // and sends no callbacks.
        closeSocket();
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean PostMessage(int msgId, Object data, int timeout, MsgProc proc) {
        if (!running) {
            return false;
        }
        return messages.offer(new Object[]{msgId, data, timeout, proc});
    }

    @Override
    public void wakeUp() {
        // The loop skips this entry by its length check. Its only effect is to end the up-to-200
        // ms poll early.
        messages.offer(new Object[0]);
    }

    private void loop() {
        IConnectionCallback cb = callback;
        if (cb != null) {
            cb.onStart();
        }
        while (running) {
            try {
                // While disconnected, waits up to 200 ms for a message. While connected, it does
                // not wait, because the 50 ms read timeout already paces the loop.
                Object[] m = messages.poll(socket == null ? 200 : 0, TimeUnit.MILLISECONDS);
                while (m != null && running) {
                    // Handlers run on this thread in posting order. The queue is drained fully
                    // before any socket I/O on this pass.
                    if (m.length == 4) {
                        ((MsgProc) m[3]).OnMsgProc((Integer) m[0], m[1], (Integer) m[2]);
                    }
                    m = messages.poll();
                }
                if (socket != null) {
                    flushSends();
                    readOnce();
                }
            } catch (InterruptedException e) {
                // stop() or wakeUp
            } catch (Throwable e) {
                // Other errors, including a failing handler, are logged and the loop keeps
                // running.
                WnsLog.e(TAG, "connection loop", e);
            }
        }
        closeSocket();
    }

    @Override
    public boolean connect(String ip, int port, String proxyIP, int proxyPort, int timeout, int mss) {
        serverIP = ip;
        serverPort = port;
        // The Host header always names the server, even when dialing through a proxy.
        hostHeader = ip + ":" + port;
        // An earlier socket is dropped here without an OnDisconnect callback.
        closeSocket();
        // A null or empty proxyIP dials ip:port directly. Otherwise proxyIP:proxyPort is dialed.
        String dialIp = (proxyIP != null && proxyIP.length() > 0) ? proxyIP : ip;
        int dialPort = (proxyIP != null && proxyIP.length() > 0) ? proxyPort : port;
        Socket s = new Socket();
        int code = 0;
        try {
            s.setTcpNoDelay(true);
            // A timeout of 0 or less falls back to 20000 ms.
            s.connect(new InetSocketAddress(dialIp, dialPort), timeout > 0 ? timeout : 20000);
            s.setSoTimeout(POLL_MS);
            // The socket is published only after connect succeeds, so the loop never uses a socket
            // that is not yet connected.
            socket = s;
        } catch (SocketTimeoutException e) {
            // A connect timeout reports 3. Any other IO or runtime failure reports 1.
            code = 3;
        } catch (IOException | RuntimeException e) {
            code = 1;
        }
        if (code != 0) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        IConnectionCallback cb = callback;
        if (cb != null) {
            // Called on every attempt, with success true only when code is 0.
            cb.OnConnect(code == 0, code);
        }
        return code == 0;
    }

    @Override
    public boolean disconnect() {
        // OnDisconnect fires only if a socket existed, but queued frames are cleared either way.
        boolean had = socket != null;
        closeSocket();
        synchronized (sendQueue) {
            sendQueue.clear();
        }
        IConnectionCallback cb = callback;
        if (had && cb != null) {
            cb.OnDisconnect();
        }
        return true;
    }

    private void closeSocket() {
        Socket s = socket;
        // Clears the field before closing, so the loop sees no socket while the close is in
        // progress.
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean SendData(byte[] data, int id, int totalTime, int timeoutPerPacket) {
        if (!running || data == null) {
            return false;
        }
        synchronized (sendQueue) {
            sendQueue.add(new Object[]{data, id});
        }
        // A frame queued while disconnected waits in the queue until a socket exists.
        wakeUp();
        return true;
    }

    private void flushSends() {
        List<Object[]> items;
        synchronized (sendQueue) {
            if (sendQueue.isEmpty()) {
                return;
            }
            // Copies and clears under the lock, then writes outside it, so SendData callers never
            // wait on socket writes.
            items = new ArrayList<Object[]>(sendQueue);
            sendQueue.clear();
        }
        IConnectionCallback cb = callback;
        for (Object[] item : items) {
            byte[] data = (byte[]) item[0];
            int id = (Integer) item[1];
            Socket s = socket;
            if (s == null) {
                return;
            }
            try {
                if (cb != null) {
                    cb.onSendBegin(id);
                }
                OutputStream out = s.getOutputStream();
                if (type == 2) {
                    // Type 2 gives each frame its own POST head with Content-Length equal to that
                    // frame's size, so a 120-byte frame gets Content-Length: 120.
                    String head = "POST / HTTP/1.1\r\nHost: " + hostHeader + "\r\nContent-Type: application/octet-stream\r\n"
                            + "Content-Length: " + data.length + "\r\nConnection: Keep-Alive\r\n\r\n";
                    // ISO-8859-1 encodes each header character as one byte.
                    out.write(head.getBytes("ISO-8859-1"));
                }
                out.write(data);
                out.flush();
                // An id counts as done only after write and flush both succeeded.
                synchronized (sentIds) {
                    sentIds.add(id);
                }
                if (cb != null) {
                    cb.onSendEnd(id);
                }
            } catch (IOException e) {
                WnsLog.e(TAG, "send failed", e);
                // Items after the failed one in this batch are not written or requeued.
                lost(cb, 516);
                return;
            }
        }
    }

    private void readOnce() {
        Socket s = socket;
        if (s == null) {
            return;
        }
        IConnectionCallback cb = callback;
        try {
            InputStream in = s.getInputStream();
            // Reads at most 8192 bytes, and OnRecv receives raw chunks with no framing, so one
            // reply may arrive split across calls or joined with the next.
            byte[] buf = new byte[8192];
            int n = in.read(buf);
            // -1 means the peer closed the stream, which is reported as 515, the same code as a
            // read error.
            if (n < 0) {
                lost(cb, 515);
                return;
            }
            if (n > 0 && cb != null) {
                byte[] data = new byte[n];
                System.arraycopy(buf, 0, data, 0, n);
                cb.OnRecv(data);
            }
        } catch (SocketTimeoutException e) {
            // nothing arrived in this poll
        } catch (IOException e) {
            lost(cb, 515);
        }
    }

    /** The server closed or broke the connection. */
    private void lost(IConnectionCallback cb, int errCode) {
        closeSocket();
        // After stop(), running is false, so a loss caused by the shutdown itself raises no
        // callbacks.
        if (running && cb != null) {
            cb.OnDisconnect();
            cb.onError(errCode);
        }
    }

    @Override
    public boolean isSendDone(int id) {
        synchronized (sentIds) {
            return sentIds.contains(id);
        }
    }

    public void removeSendData(int id) {
        synchronized (sendQueue) {
            for (Iterator<Object[]> it = sendQueue.iterator(); it.hasNext(); ) {
                // Removes every still-queued frame with this id. Frames already copied out by
                // flushSends are not affected.
                if ((Integer) it.next()[1] == id) {
                    it.remove();
                }
            }
        }
    }

    public void removeAllSendData() {
        synchronized (sendQueue) {
            sendQueue.clear();
        }
    }

    @Override
    public String getServerIP() {
        // The last target passed to connect, even if that attempt failed or went through a proxy.
        return serverIP;
    }

    @Override
    public int getServerPort() {
        return serverPort;
    }
}
