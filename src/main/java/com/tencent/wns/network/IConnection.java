/*
 * Describes a connection that runs on its own thread. start launches the thread, connect and
 * PostMessage hand work to that thread, and SendData queues frames by id for isSendDone to check
 * later. Outcomes such as the connect result come back through IConnectionCallback.
 */
package com.tencent.wns.network;

import com.tencent.wns.session.MsgProc;

/**
 * A connection to a WNS access server, run on its own thread.
 */
public interface IConnection {
    /** Starts the connection's thread. */
    boolean start();

    /** Stops the thread and closes the connection. */
    boolean stop();

    /** Runs proc.OnMsgProc(msgId, data, timeout) on the connection's thread. */
    boolean PostMessage(int msgId, Object data, int timeout, MsgProc proc);

    /** Connects (on the connection's thread); the result goes to IConnectionCallback.OnConnect. */
    boolean connect(String serverIP, int serverPort, String proxyIP, int proxyPort, int timeout, int mss);

    boolean disconnect();

    /** Queues a frame to send under id. */
    boolean SendData(byte[] data, int id, int totalTime, int timeoutPerPacket);

    /**
     * Looks up the frame that SendData queued under the same id.
     */
    boolean isSendDone(int id);

    void wakeUp();

    String getServerIP();

    int getServerPort();

    /** 1 TCP, 2 HTTP. */
    int getConnectionType();
}
