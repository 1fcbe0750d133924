/*
 * Exchanges raw byte messages with other devices over UDP multicast on one fixed group address and
 * port. start() joins the group on a receiving socket, opens a separate sending socket and
 * launches two threads. The write thread sends queued messages, and the read thread passes
 * incoming datagrams to the callback. sendMessage only enqueues, so sends happen on the write
 * thread. Datagrams whose source address equals the ip passed to start are dropped, so the
 * device's own multicasts looping back are not reported.
 */
package com.tencent.mia.nearfieldcommunication.udp;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteCallback;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class UdpServiceImpl implements NfcByteServiceInterface {

    private static final String TAG = UdpServiceImpl.class.getSimpleName();

    private static final String DEFAULT_MULTICAST_ADDRESS = "225.4.5.6";
    private static final int DEFAULT_PORT = 42380;

    private MulticastSocket sendSocket;
    private MulticastSocket recvSocket;
    private String ipAddress;

    private WriteThread writeThread;
    private BlockingQueue<byte[]> writeQueue;
    private ReadThread readThread;
    private NfcByteCallback callback;

    public void start(String ip) throws IOException {
        // Stopping first lets a repeated start release the previous sockets and threads before the
        // fields are overwritten.
        stop();
        this.ipAddress = ip;
        InetAddress iAddress = InetAddress.getByName(DEFAULT_MULTICAST_ADDRESS);
        // The receiver binds the fixed port that the write thread sends to, while the sending
        // socket takes any free local port.
        recvSocket = new MulticastSocket(DEFAULT_PORT);
        recvSocket.joinGroup(iAddress);
        sendSocket = new MulticastSocket();
        // The queue is created before the write thread starts because run() reads the writeQueue
        // field directly.
        writeQueue = new LinkedBlockingQueue<>();
        writeThread = new WriteThread(sendSocket);
        writeThread.start();
        readThread = new ReadThread(recvSocket);
        readThread.start();
    }

    /**
     * Each resource is null-checked and then cleared, so calling this before start or twice in a
     * row does no extra work.
     */
    public void stop() throws IOException {
        if(recvSocket != null) {
            recvSocket.close();
            recvSocket = null;
        }
        if(sendSocket != null) {
            sendSocket.close();
            sendSocket = null;
        }
        if(null != writeThread) {
            writeThread.cancel();
            writeThread = null;
        }
        if(null != readThread) {
            readThread.cancel();
            readThread = null;
        }
    }

    @Override
    public void sendMessage(byte[] message) {
        try {
            if(null != writeQueue) {
                // The LinkedBlockingQueue has no capacity bound, so put does not wait for space.
                // Before start the queue is null and the message is ignored.
                writeQueue.put(message);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            if(null != callback) {
                callback.onMessageSendFailure(message);
            }
        }
    }

    @Override
    public void setCallback(NfcByteCallback callback) {
        this.callback = callback;
    }

    private class WriteThread extends Thread {

        private final DatagramSocket socket;

        private boolean stop;

        public void cancel() {
            // The interrupt wakes a take() that is blocked on an empty queue, so the loop can see
            // the flag.
            stop = true;
            interrupt();
        }

        WriteThread(DatagramSocket socket) {
            this.socket = socket;
            this.stop = false;
        }

        @Override
        public void run() {
            while (!stop) {
                // After a successful take this holds the dequeued bytes, which are what the
                // failure callback receives if send throws.
                byte[] message = new byte[0];
                try {
                    message = writeQueue.take();
                    // Each queued array goes out as exactly one datagram to the group address and
                    // port.
                    DatagramPacket datagramPacket = new DatagramPacket(message, message.length, InetAddress.getByName(DEFAULT_MULTICAST_ADDRESS), DEFAULT_PORT);
                    socket.send(datagramPacket);
                    Log.v(TAG, "send datagramPacket " + message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    if(null != callback) {
                        callback.onMessageSendFailure(message);
                    }
                }
            }
        }
    }

    private class ReadThread extends Thread {

        private final DatagramSocket socket;

        private boolean stop = false;

        ReadThread(DatagramSocket socket) {
            this.socket = socket;
        }

        public void cancel() {
            // Only the flag is set, and the loop checks it after the current receive returns or
            // throws.
            stop = true;
        }

        @Override
        public void run() {
            // One 1500-byte buffer is reused for every receive. A longer datagram is cut to 1500
            // bytes, so a 2000-byte datagram yields length 1500.
            byte[] message = new byte[1500];
            while (!stop) {
                try {
                    DatagramPacket datagramPacket = new DatagramPacket(message, message.length);
                    socket.receive(datagramPacket);
                    final String address = datagramPacket.getAddress().getHostAddress();
                    Log.v(TAG, "recv message from " + address);
                    if(!TextUtils.isEmpty(address)) {
                        // skip datagrams sent by this device itself
                        if(!TextUtils.equals(address, ipAddress)) {
                            if(null != callback) {
                                // Only getLength bytes are copied, so a 20-byte datagram gives a
                                // 20-byte array. Later receives then cannot overwrite what the
                                // callback holds.
                                final int length = datagramPacket.getLength();
                                byte[] recv = new byte[length];
                                System.arraycopy(datagramPacket.getData(), 0, recv, 0, length);
                                callback.onMessageRecv(recv);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Receive errors are logged and the loop retries until stop is set.
                    e.printStackTrace();
                }
            }
        }
    }

}
