/*
 * TCP listener that replies later. run accepts one connection on port 10000, reads and reports the
 * device serial, then keeps that socket open while closing the server socket. setPairState later
 * writes the user id plus ACK or NCK on a new thread and closes the socket. If no serial arrives,
 * run reports failure 10, and when it ends without a timeout it stops the sender singleton that
 * configNetType selects. setLocalCallBack must be called before each run to reset the shared
 * instance's flags.
 */
package com.tencent.mia.networkconfig.cooee;

import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.sound.SoundLinkRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

// TCP引擎，接收Box返回的SID相关信息
public class LocalCommRunnable implements Runnable {
    private static final String TAG = LocalCommRunnable.class.getSimpleName();

    private static LocalCommRunnable singleton = null;

    private String strUserId = "AndroidHomeAssistant";

    private String strBoxSN = null;

    private ConfigureNetCallBack mCallBack = null;

    private Socket  socket = null;
    
    private ServerSocket serverSocket = null;
    private int configNetType = 0;

    /**
     * Set only through stop(true); while it is true, the finally block in run skips cleanup and
     * the failure report.
     */
    private boolean isTimeout = false;
    private boolean isCommStop = false;
    private boolean isPaired = false;
    private boolean isSetPairState = false;
    private boolean isCommCompleted = false;
    
    private LocalCommRunnable() {
    }

    public static synchronized LocalCommRunnable getSingleton() {
        if (singleton == null) {
            singleton = new LocalCommRunnable();
        }
        return singleton;
    }

    public void setUniqueUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    /**
     * Clears the flags from the previous session, including isCommStop, so the next stop call
     * closes the sockets again.
     */
    public synchronized void setLocalCallBack(ConfigureNetCallBack callBack) {
    	mCallBack = callBack;
        isCommStop = false;
        isTimeout = false;
        isSetPairState = false;
        isPaired = false;
        isCommCompleted = false;
    }
    
    public void setConfigNetType(int configNetType){
        this.configNetType = configNetType;
    }

    public boolean isCommCompleted(){
        return isCommCompleted;
    }

    /**
     * The timeout flag is stored even when the instance is already stopped. Closing the server
     * socket makes a blocked accept throw, so run moves on to its finally block.
     */
    public synchronized void stop(boolean isT) {
        isTimeout = isT;
        if (isCommStop) {
        	return;
        }

        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        try{
            if (serverSocket != null) {
                if(serverSocket.isClosed()){
                    serverSocket = null;
                }else{
                    serverSocket.close();
                    serverSocket = null;
                }
            }
        }catch(IOException ex){
            ex.printStackTrace();
        }

        isCommStop = true;
        Log.d(TAG, "stop");
    }

    public void run() {
        byte[] buff = new byte[1024];
        int len = buff.length;
        int nReadBytes = 0;
        try {

            // begine to receive the package send by Box
            serverSocket = new ServerSocket();
            // Address reuse lets a following session bind port 10000 again soon after this
            // listener closes.
            serverSocket.setReuseAddress(true);
            SocketAddress endPoint = new InetSocketAddress(10000);
            serverSocket.bind(endPoint);
            
            // After 120 seconds without a connection, accept throws and the finally block reports
            // failure 10.
            serverSocket.setSoTimeout(120000);
            isCommCompleted = false;
            
            Log.d("confignet", "comm:start receive sid service");
            socket = serverSocket.accept();
            if (socket != null && socket.isConnected()) {
                socket.setTcpNoDelay(true);
                InputStream is = socket.getInputStream();
                int read = is.read(buff, nReadBytes, len - nReadBytes);
                if (read == -1) {
                    Log.d("confignet", "comm:read -1");
                }
                // At end of stream read returns -1, so the count is clamped to 0 and the serial is
                // empty. An empty serial is not reported and leads to failure 10.
                nReadBytes += read;
                if (nReadBytes < 0) {
                    nReadBytes = 0;
                } else if (nReadBytes > 1024) {
                    nReadBytes = 1024;
                }
                strBoxSN = new String(buff, 0, nReadBytes, "UTF-8");
                isTimeout = false;
                
                Log.d("confignet", "comm:get sid=" + strBoxSN);
                if(mCallBack!=null && strBoxSN!=null && strBoxSN.length()>0){
                    mCallBack.onConfigureNetFinished(strBoxSN);
                }   
                // Only the input side is shut down, so the socket can still carry the reply
                // written by setPairState.
                socket.shutdownInput();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 非超时状态销毁监听
            if(!isTimeout){
                // stop closes whatever the socket field holds, so the accepted socket is held in a
                // local during stop and put back afterwards for setPairState. Without a serial the
                // field is left in place, and stop closes it.
                Socket pairSocket = null;
                if (strBoxSN != null && strBoxSN.length() > 0) {
                    pairSocket = socket;
                    socket = null;
                }
                stop(false);
                socket = pairSocket;
                if (configNetType == 0) {
                    CooeeSendRunnable.getSingleton().StopThread();
                }else if(configNetType == 1){
                    SoundLinkRunnable.getSingleton().StopThread();
                }
                // Nothing is reported if the callback was already cleared. An empty or missing
                // serial reports failure 10. In both of the other cases the serial and callback
                // are then dropped, so this session reports nothing more.
                if(mCallBack!=null) {
                    if (null==strBoxSN || strBoxSN.length()<1) {
                        mCallBack.onConfigureNetFailed(10);
                    }
                    strBoxSN = null;
                    mCallBack = null;
                }               
            }
        }    
    }

    /**
     * Returns at once; the write happens on a new thread. If run kept no connected socket, for
     * example because no serial arrived, nothing is sent. Closing the socket's output stream also
     * closes the socket.
     */
    public void setPairState(final boolean isPair) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (socket != null && socket.isConnected()) {
                	try {
                        OutputStream os = socket.getOutputStream();
                        String strCmd = "";
                        if (isPair) {
                            strCmd = strUserId + "ACK\r\n";
                        } else {
                            strCmd = strUserId + "NCK\r\n";
                        }

                        os.write(strCmd.getBytes("UTF-8"));
                        os.flush();
                        os.close();

                        if (socket != null) {
                            socket.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}

            }
        }).start();
    }
}
