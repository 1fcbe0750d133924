/*
 * Runs one TCP exchange with a discovered device on a worker thread. It connects to the address
 * and port set beforehand, sends the user id joined to a pid with "#D#", and half-closes its
 * output. It then reads up to 1024 bytes of reply as a UTF-8 serial number and reports the result
 * to a weakly held callback. A single shared instance is reused, so setPid, setAddressPort and
 * setDiscoveryCallBack are called before each run. stop may be called from another thread to close
 * the socket, and the isTimeout flag suppresses the report once the attempt was marked as timed
 * out.
 */
package com.tencent.mia.networkconfig.discovery;

import com.tencent.mia.mutils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.Socket;

public class CommRunnable implements Runnable {

    private static final String TAG = CommRunnable.class.getSimpleName();
    private static final String DIV_STR = "#D#";
    private static CommRunnable singleton = null;
    private InetAddress mInetAddress = null;
    private Socket mSocket = null;
    private int mPort = 0;
    private String strUserId = "DisHomeAssistant";
    private String strBoxSN = null;
    private WeakReference<DeviceDiscoveryCallBack> callBackWeakReference = null;
    /**
     * Set by stop(true). setAddressPort and setDiscoveryCallBack reset it, so a new attempt can
     * report again.
     */
    private boolean isTimeout = false;
    private long pid = 0;

    private CommRunnable() {

    }

    /**
     * Lazily creates the one shared instance under the class lock.
     */
    public synchronized static CommRunnable getSingleton() {
        if (singleton == null) {
            singleton = new CommRunnable();
        }
        return singleton;
    }

    public void setUniqueUserId(String id) {
        this.strUserId = id;
        Log.d(TAG, "setUniqueUserId=" + id);
    }

    public void setPid(long id) {
        this.pid = id;
    }

    public void setAddressPort(final InetAddress inet, final int port) {
        this.mPort = port;
        this.mInetAddress = inet;
        this.isTimeout = false;
    }

    public void setDiscoveryCallBack(WeakReference<DeviceDiscoveryCallBack> weakPtr) {
        if( weakPtr != null ) {
            Log.d(TAG,"setDiscoveryCallBack ok");
        }else {
            Log.d(TAG,"setDiscoveryCallBack null");
        }
        this.isTimeout = false;
        this.callBackWeakReference = weakPtr;
    }

    /**
     * Closes the current run's socket, which makes a blocking read in run fail with an IOException
     * and end through its finally block. Passing true also keeps that block from calling the
     * callback.
     */
    public void stop(boolean bTimeout) {
        Log.d(TAG, "stop");
        this.isTimeout = bTimeout;
        closeSocket(mSocket);
        Log.d(TAG, "close");
    }

    private void closeSocket(Socket mSocket) {

        Log.d(TAG, "close socket");
        // A socket that never connected is left alone, and only a connected one is closed.
        if (mSocket != null && mSocket.isConnected()) {
            Log.d(TAG, "close socket 1");
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void run() {
        byte[] buff = new byte[1024];
        int len = buff.length;
        int nCurLength = 0;
        int retryTimer = 0;
        strBoxSN = null;
        mSocket = null;
        try {
            Log.d(TAG, " start mSocket create 0 " + mInetAddress.getHostAddress());
            Log.d(TAG, " start mSocket create 12 " + retryTimer);
            // Makes up to 10 connection attempts 200 ms apart, which adds about 2 seconds of
            // sleeping plus connect time before giving up.
            while( retryTimer < 10 ) {
                Log.d(TAG, " start mSocket create 120 " + retryTimer);
                try {
                    mSocket = new Socket(mInetAddress, mPort);
                    // Each read may block at most 20 seconds before a SocketTimeoutException,
                    // which is an IOException and leads to the failure report.
                    mSocket.setSoTimeout(20000);
                    mSocket.setTcpNoDelay(true);
                }catch (IOException e) {
                    e.printStackTrace();
                }
                if( mSocket != null && mSocket.isConnected()) {
                    Log.e(TAG, "mSocket is ok retryTimes="+retryTimer);
                    break;
                }else {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    retryTimer++;
                    Log.e(TAG, "mSocket is null? retryTimes="+retryTimer);
                }
            }
            // With no socket here, all 10 attempts failed. Throwing sends control to the failure
            // path in finally.
            if( mSocket == null || mSocket.isClosed() ) {
                Log.e(TAG, "mSocket is null");
                throw new IOException("mSocket is null");
            }
            Log.d(TAG, " start mSocket create" + mInetAddress.getHostAddress());
            InputStream is = mSocket.getInputStream();
            OutputStream os = mSocket.getOutputStream();
            String userIdWithPid = strUserId + DIV_STR + pid;
            os.write(userIdWithPid.getBytes("UTF-8"));
            os.flush();
            Log.d(TAG, "mSocket write id="+userIdWithPid);
            // Half-closes the send side so the device sees end of stream after the id, while the
            // reply can still be read.
            mSocket.shutdownOutput();
            // Accumulates reads until the peer closes or the 1024-byte buffer is full, so a longer
            // reply is cut at 1024 bytes. For example, reads of 10 bytes and then -1 yield a
            // 10-byte string.
            do {
                int nCount = is.read(buff, nCurLength, len - nCurLength);
                if (nCount != -1) {
                    nCurLength += nCount;
                } else {
                    break;
                }
            } while (nCurLength < len);
            strBoxSN = new String(buff,0,nCurLength,"UTF-8");
            Log.d(TAG, "mSocket get sn="+strBoxSN);
            is.close();
            os.close();
            mSocket.close();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {


            // A missing or blank serial counts as failure with code 7. Nothing is reported once
            // the callback has been collected or the attempt was marked timed out.
            if (strBoxSN != null && !strBoxSN.trim().isEmpty()) {
                if (callBackWeakReference != null && (callBackWeakReference.get() != null) && !isTimeout) {
                    callBackWeakReference.get().onDeviceDiscoverySuccess(strBoxSN);
                }
            } else {
                if (callBackWeakReference != null && (callBackWeakReference.get() != null) && !isTimeout) {
                    callBackWeakReference.get().onDeviceDiscoveryFailed(7);
                }
            }
            // Dropping the callback keeps a later run from reporting unless setDiscoveryCallBack
            // is called again first.
            callBackWeakReference = null;
            closeSocket(mSocket);
        }
    }
}
