/*
 * Listens on TCP port 10000 for one connection from the box, reads up to 1024 bytes of it as a
 * UTF-8 serial string and passes that to the callback. It then waits for setPairState or about 36
 * seconds, and replies with the user id followed by ACK or NCK. Callers set the callback, which
 * resets every flag, plus the context and network config type before running it on a thread. stop
 * can be called from another thread; it unbinds the process from Wi-Fi and closes both sockets.
 * When run ends, unless it was stopped on timeout, it stops itself and the matching sender
 * runnable.
 */
package com.tencent.mia.networkconfig.cooee;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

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
// TCP用于Box的发现，最终确定配网是否成功
public class CommRunnable implements Runnable {
    private static final String TAG = CommRunnable.class.getSimpleName();

    /**
     * Created lazily by getSingleton, so every caller shares one instance and its flags.
     */
    private static CommRunnable singleton = null;

    /**
     * Prefix of the reply line sent back to the box; setUniqueUserId replaces it.
     */
    private String strUserId = "AndroidHomeAssistant";

    private String strBoxSN = null;

    private ConfigureNetCallBack mCallBack = null;

    private Socket  socket = null;
    
    private ServerSocket serverSocket = null;
    /**
     * Chooses which sender thread run stops at the end: 0 stops Cooee and 1 stops sound link,
     * while any other value stops neither.
     */
    private int configNetType = 0;

    /**
     * When true at the end of run, the finally block skips stopping and cleanup.
     */
    private boolean isTimeout = false;
    private boolean isCommStop = false;
    private boolean isPaired = false;
    /**
     * Becomes true only through setPairState, and ends the wait loop in run early.
     */
    private boolean isSetPairState = false;
    private boolean isCommCompleted = false;
    private Context mContext = null;
    
    private CommRunnable() {
    }

    public static synchronized CommRunnable getSingleton() {
        if (singleton == null) {
            singleton = new CommRunnable();
        }
        return singleton;
    }

    public void setUniqueUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    /**
     * Clears every state flag so the reused singleton starts a fresh session; call this before
     * each run.
     */
    public void setLocalCallBack(ConfigureNetCallBack callBack) {
        mCallBack = callBack;
        isCommStop = false;
        isTimeout = false;
        isSetPairState = false;
        isPaired = false;
        isCommCompleted = false;
    }
    
    public void setContext(Context context){
    	mContext = context;
    }
    
    public void setConfigNetType(int configNetType){
    	this.configNetType = configNetType;
    }

    public boolean isCommCompleted(){
        return isCommCompleted;
    }

    public synchronized void setPairState(boolean isPair) {
        isSetPairState = true;
        isPaired = isPair;
    }

    /**
     * Records the timeout flag even when already stopped, then returns early. Otherwise closing
     * the server socket makes a blocking accept in run throw, which sends run into its finally
     * block.
     */
    public synchronized void stop(boolean isT) {
        isTimeout = isT;
    	if (isCommStop) {
    		return;
    	}
    	if(mContext != null){
    		unBindProcessToWifiNetwork(mContext);
    	}

    	try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        
        try{
        	if (serverSocket != null) {
        		// A closed server socket only has its reference cleared.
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
        // The pair wait polls every 200 ms for up to 180 checks, so it gives up after 36 seconds.
        int mSecond = 200;
        int mCheckTimes = 180;
        int mCheckTimesCount = 0;
        try {

            if (null != mContext) {
                bindProcessToWifiNetwork(mContext);
                
            }
             
            // begine to receive the package send by Box
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            SocketAddress endPoint = new InetSocketAddress(10000);
            serverSocket.bind(endPoint);
            
            // accept gives up after 120000 ms with a SocketTimeoutException, which the catch below
            // absorbs.
            serverSocket.setSoTimeout(120000);
            isCommCompleted = false;
            
            Log.d("confignet", "comm:start receive sid service");
            socket = serverSocket.accept();
            if (socket != null && socket.isConnected()) {
                socket.setTcpNoDelay(true);
                InputStream is = socket.getInputStream();
                OutputStream os = socket.getOutputStream();
                // A single read, so the serial is whatever arrives in the first segment, up to
                // 1024 bytes.
                int read = is.read(buff, nReadBytes, len - nReadBytes);
                if (read == -1) {
                    Log.d("confignet", "comm:read -1");
                }
                // At end of stream read is -1, so nReadBytes becomes -1 and is clamped to 0. That
                // gives an empty serial and skips the callback.
                nReadBytes += read;
                if (nReadBytes < 0) {
                    nReadBytes = 0;
                } else if (nReadBytes > 1024) {
                    nReadBytes = 1024;
                }
                strBoxSN = new String(buff, 0, nReadBytes, "UTF-8");
                // Clears a timeout flag set by an earlier stop(true), so the finally block still
                // cleans up after a successful read.
                isTimeout = false;
                
                Log.d("confignet", "comm:get sid=" + strBoxSN);
                if(mCallBack!=null && strBoxSN!=null && strBoxSN.length()>0){
                    mCallBack.onConfigureNetFinished(strBoxSN);
                }   

                // 等待配对结果，每次等待mSecond毫秒，最多mCheckTimes次
                while (!isSetPairState) {
                    if (mCheckTimesCount < mCheckTimes&& !isCommStop) {
                        Log.d("confignet", "comm:wait pair " + mCheckTimesCount);
                        try {
                            Thread.sleep(mSecond);
                        }
                        catch (InterruptedException e_) {
                            e_.printStackTrace();
                        }
                        mCheckTimesCount++;
                    } else {
                        break;
                    }
                }
                
                // Without setPairState, isPaired keeps the false value set by setLocalCallBack, so
                // the reply is NCK.
                isCommCompleted = true;
                String strCmd = "";
                if (isPaired) {
                    // With the default id the reply is "AndroidHomeAssistantACK\r\n".
                    strCmd = strUserId + "ACK\r\n";
                } else {
                    strCmd = strUserId + "NCK\r\n";
                }

                os.write(strCmd.getBytes("UTF-8"));
                os.flush();
                os.close();
                is.close();
                
                if (socket != null) {
                    socket.close();
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 非超时状态销毁监听
            if(!isTimeout){
                stop(false);
	            if (configNetType == 0) {
	    	        CooeeSendRunnable.getSingleton().StopThread();
	            }else if(configNetType == 1){
	            	SoundLinkRunnable.getSingleton().StopThread();
	            }
	            // If no pair result arrived, the callback and serial are dropped so later calls do
	            // nothing.
	            if(mCallBack!=null && !isSetPairState) {
	                strBoxSN = null;
	                mCallBack = null;
	            }
            }
        }     
    }
    
    /**
     * On API 23 and up, when the active network is Wi-Fi, binds the process to the first Wi-Fi
     * network in getAllNetworks so sockets go over Wi-Fi. It returns false when there is no active
     * network, it is not Wi-Fi, or an exception occurs. Below API 23 it does nothing and returns
     * true.
     */
    private boolean bindProcessToWifiNetwork(Context context){
    	if(android.os.Build.VERSION.SDK_INT >= 23){
    		//this is a function to choose one of the multi-networks
    		ConnectivityManager cm =
        			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	try{
        	    Network current = cm.getActiveNetwork();
        	    if(null==current){
        	        return false;
        	    }
        	    NetworkInfo info = cm.getNetworkInfo(current);
        	    if(null==info){
        	        return false;
        	    }
        	    
        	    int type = info.getType();
        	    if(type==ConnectivityManager.TYPE_WIFI){
        	        for(Network net:cm.getAllNetworks()){
        	            if(cm.getNetworkInfo(net).getType()==ConnectivityManager.TYPE_WIFI){
        	                cm.bindProcessToNetwork(net);
        	                return true;
        	            }
        	        }
        	    }
        	}catch(Exception ex){
        		ex.printStackTrace();
        		return false;
        	}
        	return false;
    	}
    	
    	return true;
    }

    /**
     * Passing null clears the process binding on API 23 and up; errors are only printed and the
     * result is always true.
     */
    private boolean unBindProcessToWifiNetwork(Context context){
    	if(android.os.Build.VERSION.SDK_INT >= 23){
    		ConnectivityManager cm =
        			(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	try{
        		cm.bindProcessToNetwork(null);
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
    	}
    	return true;
    }
}
