/*
 * Runs a framed byte-message link over one TCP socket, either by finding a peer through mDNS and
 * connecting, or by advertising a service and accepting one peer. Every transition goes through
 * the synchronized setState, which starts the worker for the new state: discovery leads to
 * CONNECTING and ConnectThread, listening leads to AcceptThread, and both end in CONNECTED with a
 * ReadThread and a WriteThread on the shared socket. Workers loop only while the shared volatile
 * state still matches their phase. Any I/O failure calls connectionLost, which returns to IDLE and
 * closes the socket, the server socket and discovery.
 */
package com.tencent.mia.nearfieldcommunication.tcp;

import android.content.Context;
import android.util.Log;

import com.tencent.mia.nearfieldcommunication.tcp.discovery.BaseMDNSClient;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.BaseMDNSServer;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.MDNSFactory;
import com.tencent.mia.nearfieldcommunication.tcp.discovery.NetworkDiscoveryListener;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteCallback;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;
import com.tencent.voice.deviceconnector.utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.http.util.ByteArrayBuffer;

/**
 * tcp connection
 */
class TcpServiceImpl implements NfcByteServiceInterface {

    // socket data header
    private static final byte[] HEADER = {0x1F, 0x2E, 0x3D, 0x4C, 0x01};

    private static final String TAG = TcpServiceImpl.class.getSimpleName();

    // socket read timeout 2 min
    private static final int SOCKET_READ_TIMEOUT = 120000;

    // socket ping timeout 3 s
    private static final int SOCKET_PING_TIMEOUT = 3000;

    // default port
    private static final int DEFAULT_PORT = 12348;

    // bonjour service name and type
    private static final String SERVICE_NAME = "MiaNfcTcpService";
    /**
     * Both discovery and advertising use this mDNS type, so a discovering side only finds peers
     * that called listen with a matching serviceDesc.
     */
    private static final String SERVICE_TYPE = "_mianfc._tcp.local.";

    // max data length
    private static final int DATA_MAX_LENGTH = 8 * 1024;

    // 空闲状态
    public static final int IDLE = 0;


    // 服务发现状态
    public static final int DISCOVERING = 1;

    // 正在连接状态
    public static final int CONNECTING = 2;

    // 正在监听状态
    public static final int LISTENING = 3;

    // 已连接
    public static final int CONNECTED = 4;

    /**
     * Handled like IDLE in setState, so it also closes the socket and stops the accept worker and
     * discovery.
     */
    public static final int DISCONNECTING = 5;

    private final Context context;

    // 当前状态
    private volatile int state = IDLE;

    /**
     * The one socket shared by every worker; setState closes it and sets it to null on entering
     * IDLE or DISCONNECTING.
     */
    private Socket socket;

    /**
     * In client mode this holds the local end of the socket; in server mode it holds the accepted
     * peer's remote address.
     */
    private InetSocketAddress clientInetAddres;

    private InetAddress inetAddres;

    private int port;

    private ConnectThread connectThread;

    private ReadThread readThread;

    private WriteThread writeThread;

    private BaseMDNSClient MDNSClient;

    private AcceptThread acceptThread;

    private ConnectStateListener connectStateListener;
    private NfcByteCallback callback;

    private String serviceDesc;

    public InetSocketAddress getClientInetAddres() {
        return clientInetAddres;
    }

    /**
     * Discovery callbacks turn a found service into a connection attempt by storing its address
     * and port before entering CONNECTING, since the CONNECTING case of setState reads those
     * fields.
     */
    private NetworkDiscoveryListener listener = new NetworkDiscoveryListener() {

        @Override
        public void onServiceFound(InetAddress inetAddress, int mPort) {

            TcpServiceImpl.this.inetAddres = inetAddress;
            TcpServiceImpl.this.port = mPort;

            if (TcpServiceImpl.this.inetAddres != null) {
                // start connect thread
                setState(CONNECTING);
            } else {
                // no address found, go back to idle
                setState(IDLE);
            }
        }

        @Override
        public void onDiscoveryStop() {
            // A stop that arrives after a service was already found leaves the state alone, so the
            // connect attempt under way is not cut off.
            if (state == DISCOVERING) {
                setState(IDLE);
            }
        }
    };

    TcpServiceImpl(Context context) {
        this.context = context;
        setState(IDLE);
    }

    void discovery(String serviceDesc) {
        // For example, "abc" becomes "MiaNfcTcpService_abc"; the peer calling listen must pass the
        // same text to be found.
        this.serviceDesc = SERVICE_NAME + "_" + serviceDesc;
        setState(DISCOVERING);
    }

    void listen(String serviceDesc) {
        this.serviceDesc = SERVICE_NAME + "_" + serviceDesc;
        setState(LISTENING);
    }

    /**
     * Sets the new state before running its side effects, so workers that loop on state see the
     * change at once. It is reentrant through the monitor, which lets the CONNECTED case fall back
     * to IDLE on its own failure. The listener is told the previous and new state after the side
     * effects.
     */
    private synchronized void setState(int mState) {
        Log.d(TAG, "setState " + mState);
        int preState = state;
        this.state = mState;
        switch (mState) {
            case IDLE:
            case DISCONNECTING:
                // Leaving CONNECTED queues an empty array, which wakes a WriteThread blocked in
                // take(); it skips the empty entry, finds the state changed and ends its loop.
                if (preState == CONNECTED) {
                    if (writeThread != null && writeThread.writeQueue != null) {
                        try {
                            writeThread.writeQueue.put(new byte[0]);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (socket != null) {
                    try {
                        // Closing the socket also makes a ReadThread blocked in read() fail with
                        // an IOException and leave its loop.
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    socket = null;
                }
                if (acceptThread != null) {
                    acceptThread.cancel();
                    acceptThread = null;
                }
                if (MDNSClient != null) {
                    MDNSClient.cancelDiscovery();
                }
                break;
            case DISCOVERING:
                // A new mDNS client is made on each entry into DISCOVERING and kept so the IDLE
                // and CONNECTED cases can cancel it.
                MDNSClient = MDNSFactory.getMDNSClient(context, SERVICE_TYPE, serviceDesc);
                MDNSClient.discovery(listener);
                break;
            case CONNECTING:
                // The previous ConnectThread is only flagged to stop, so it exits at its next loop
                // check rather than at once.
                if (connectThread != null) {
                    connectThread.cancel();
                }
                connectThread = new ConnectThread(inetAddres, port);
                connectThread.start();
                break;
            case LISTENING:
                if (acceptThread != null) {
                    acceptThread.cancel();
                }
                acceptThread = new AcceptThread();
                acceptThread.start();
                break;
            case CONNECTED:
                if (MDNSClient != null) {
                    MDNSClient.cancelDiscovery();
                }
                try {
                    // Both workers share the socket set by connected() or by ConnectThread; if
                    // getting a stream fails, the link drops straight back to IDLE.
                    readThread = new ReadThread(socket);
                    writeThread = new WriteThread(socket);
                    readThread.start();
                    writeThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    setState(IDLE);
                }
                break;
        }
        if (connectStateListener != null) {
            connectStateListener.onConnectChanged(preState, mState);
        }
    }

    void stop() {
        setState(IDLE);
    }

    @Override
    public void sendMessage(byte[] messageBytes) {
        try {
            if (state == CONNECTED && writeThread != null && writeThread.writeQueue != null) {
                writeThread.writeQueue.put(messageBytes);
            } else if (callback != null) {
                callback.onMessageSendFailure(messageBytes);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onMessageSendFailure(messageBytes);
            }
        }
    }

    @Override
    public void setCallback(NfcByteCallback callback) {
        this.callback = callback;
    }

    private void connectionLost() {
        Log.d(TAG, "connectionLost");
        setState(IDLE);
    }

    private void connected(Socket socket) {
        this.socket = socket;
        setState(CONNECTED);
    }

    public void setConnectStateListener(ConnectStateListener intStateListener) {
        this.connectStateListener = intStateListener;
    }

    /**
     * Sole writer on the socket's output stream, so frames from different callers never
     * interleave. It drains a queue that sendMessage fills from any thread.
     */
    class WriteThread extends Thread {

        private BlockingDeque<byte[]> writeQueue = new LinkedBlockingDeque<>();

        private final OutputStream outputStream;

        WriteThread(Socket socket) throws IOException {
            outputStream = socket.getOutputStream();
        }

        @Override
        public void run() {
            Log.d(TAG, "WriteThread start");
            while (state == CONNECTED) {
                byte[] content = null;
                try {
                    // Blocks until a message or the empty wake-up array from setState arrives.
                    content = writeQueue.take();
                    if (content == null || content.length <= 0) {
                        continue;
                    }
                    // Each frame is the five HEADER bytes, the length bytes, then the content; a
                    // 3-byte message therefore has HEADER, the length of 3 as produced by
                    // ByteUtils.int2ByteBE, and its 3 bytes.
                    outputStream.write(HEADER);

                    int contentLen = content.length;
                    byte[] lenBytes = ByteUtils.int2ByteBE(contentLen);

                    outputStream.write(lenBytes);

                    if (content != null) {
                        outputStream.write(content);
                    }

                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    // The message that failed mid-write goes back through the callback before the
                    // link is torn down.
                    if (content != null && content.length > 0 && callback != null) {
                        callback.onMessageSendFailure(content);
                    }
                    connectionLost();
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Log.d(TAG, "WriteThread end");
        }

    }

    /**
     * Parses frames in the layout WriteThread writes and hands each content array to the callback.
     * The two-minute read timeout turns a silent peer into a reachability check rather than a
     * blocked read that never returns.
     */
    class ReadThread extends Thread {

        private final InputStream inputStream;

        ReadThread(Socket socket) throws IOException {
            socket.setSoTimeout(SOCKET_READ_TIMEOUT);
            inputStream = socket.getInputStream();
        }

        @Override
        public void run() {
            Log.d(TAG, "ReadThread start");

            // 消息头
            byte[] headBytes = new byte[HEADER.length];
            // 消息长度字节
            byte[] dataLenBytes = new byte[4];

            while (state == CONNECTED) {
                try {
                    // A peer that closes the stream, or a first five bytes that do not match
                    // HEADER, ends the connection, since a stream that has lost sync cannot be
                    // realigned.
                    int loadedLen = inputStream.read(headBytes, 0, headBytes.length);
                    if (loadedLen == -1) {
                        // EOF, return
                        Log.d(TAG, "read -1");
                        connectionLost();
                        break;
                    } else if (!Arrays.equals(headBytes, HEADER)) {
                        // header error
                        Log.e(TAG, "read header error !");
                        connectionLost();
                        break;
                    }

                    loadedLen += inputStream.read(dataLenBytes, 0, dataLenBytes.length);
                    if (loadedLen != headBytes.length + dataLenBytes.length) {
                        continue;
                    }

                    // The four length bytes are decoded with ByteUtils.byte2IntBE, the counterpart
                    // of the writer's int2ByteBE.
                    int contentLen = ByteUtils.byte2IntBE(dataLenBytes);

                    // A zero or negative length gives the callback null, and no content bytes are
                    // read for that frame.
                    if (contentLen <= 0) {
                        callback.onMessageRecv(null);
                    } else if (contentLen <= DATA_MAX_LENGTH) {
                        // For a length of 100, readLoop reads exactly 100 bytes, so the next read
                        // starts at the following frame's header.
                        ByteArrayBuffer bs = readLoop(inputStream, 0, contentLen);

                        // stream ended before the whole message arrived: deliver null
                        callback.onMessageRecv(bs == null ? null : bs.buffer());

                    } else {
                        Log.e(TAG, "data length > " + DATA_MAX_LENGTH);
                        connectionLost();
                        break;
                    }

                } catch (SocketTimeoutException e) {

                    // A timeout alone does not end the link: the peer is pinged for up to three
                    // seconds and reading resumes only if it answers.
                    boolean isReachable = false;
                    InetAddress inetAddress = socket.getInetAddress();
                    if (inetAddress != null) {
                        try {
                            isReachable = inetAddress.isReachable(SOCKET_PING_TIMEOUT);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    if (isReachable) {
                        Log.d(TAG, "host is isReachable");
                    } else {
                        Log.w(TAG, "target host " + inetAddress + " is not reachable");
                        connectionLost();
                        break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    connectionLost();
                    break;
                }
            }

            Log.d(TAG, "ReadThread end");
        }

        /**
         * Keeps reading into a buffer of exactly bufferSize bytes, advancing offset by each
         * partial read until it reaches bufferSize. It returns null if the stream ends first, and
         * the caller passes that null on to the callback.
         */
        private ByteArrayBuffer readLoop(InputStream inputStream, int offset, int bufferSize) throws IOException {
            ByteArrayBuffer oArrayBuffer = new ByteArrayBuffer(bufferSize);
            int mReceivedSize;

            while (true) {
                if (offset >= bufferSize || offset < 0) {
                    break;
                }

                mReceivedSize = inputStream.read(oArrayBuffer.buffer(), offset,
                        bufferSize - offset);
                if (mReceivedSize < 0) {
                    oArrayBuffer = null;
                    break;
                }

                offset += mReceivedSize;
            }
            return oArrayBuffer;
        }
    }

    /**
     * Tries to connect to the discovered address and port, and on success makes the socket shared
     * with every worker and moves to CONNECTED.
     */
    class ConnectThread extends Thread {

        private final InetAddress inetAddress;
        private final int port;
        private boolean mIsRunning = true;

        ConnectThread(InetAddress inetAddress, int port) {
            this.inetAddress = inetAddress;
            this.port = port;
        }

        @Override
        public void run() {
            Log.d(TAG, "ConnectThread start");

            int retryTime = 0;

            // The loop stops when cancel() clears the flag or when another call moves the state
            // out of CONNECTING.
            while (state == CONNECTING && mIsRunning) {

                socket = null;

                try {
                    socket = new Socket(inetAddress, port);
                    socket.setTcpNoDelay(true);

                    SocketAddress localSocketAdress = socket.getLocalSocketAddress();
                    if (localSocketAdress instanceof InetSocketAddress) {
                        clientInetAddres = (InetSocketAddress) localSocketAdress;
                    } else {
                        clientInetAddres = null;
                    }
                    Log.d(TAG, "localSocket " + clientInetAddres);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // try connect 5 times
                if (socket == null || !socket.isConnected() || clientInetAddres == null) {
                    if (++retryTime >= 5) {
                        setState(IDLE);
                        break;
                    }
                } else {
                    setState(CONNECTED);
                    break;
                }
            }

            Log.d(TAG, "ConnectThread end");
        }

        /**
         * Only clears the flag; a Socket constructor already in progress finishes before the loop
         * sees it.
         */
        void cancel() {
            mIsRunning = false;
        }
    }


    /**
     * Binds the fixed port, advertises it through mDNS with the current serviceDesc, then accepts
     * connections while the state stays LISTENING.
     */
    class AcceptThread extends Thread {

        ServerSocket serverSocket;
        private BaseMDNSServer MDNSService;

        /**
         * Closing the server socket makes a blocked accept() throw, and the null check at the top
         * of the loop then ends it.
         */
        public void cancel() {
            if (serverSocket == null) {
                return;
            }
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            serverSocket = null;
        }

        @Override
        public void run() {
            try {
                Log.d(TAG, "AcceptThread start");
                serverSocket = new ServerSocket(DEFAULT_PORT);
                // The port actually bound is advertised, not the constant.
                int port = serverSocket.getLocalPort();
                MDNSService = MDNSFactory.getMDNSServer(context, SERVICE_TYPE, serviceDesc);
                MDNSService.registerService(port);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (serverSocket != null) {

                // After a peer is accepted the state becomes CONNECTED, so this loop ends and the
                // mDNS service is unregistered.
                while (state == LISTENING) {
                    if (serverSocket == null) {
                        break;
                    }
                    Socket socket = null;
                    try {
                        socket = serverSocket.accept();

                        socket.setTcpNoDelay(true);
                        clientInetAddres = (InetSocketAddress) socket.getRemoteSocketAddress();
                        Log.d(TAG, "accept socket " + clientInetAddres);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (socket == null) {
                        continue;
                    }

                    // Locks the same monitor as setState, so the state cannot change between the
                    // LISTENING check and the call to connected().
                    synchronized (TcpServiceImpl.this) {

                        switch (state) {
                            case LISTENING:
                                connected(socket);
                                break;
                            // A connection that arrives once the state has left LISTENING is
                            // closed, so only one peer is ever served.
                            default:
                                // 被忙.
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                    }
                }
            }

            if (MDNSService != null) {
                MDNSService.unregisterService();
            }

            Log.d(TAG, "AcceptThread end");
        }
    }

}
