/*
 * Starts and stops network configuration. startConfig launches one sender chosen by configNetType
 * and, for every type except 2, the CommRunnable listener that receives the device serial. Both
 * run on new threads and report through the same callback. stopConfig detaches the callbacks and
 * stops every part that was started, and setPairState forwards the app's pairing decision to the
 * listener. setConfigNetType must be called before startConfig to take effect.
 */
package com.tencent.mia.networkconfig.cooee;

import android.content.Context;

import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.blue.BlueLink;
import com.tencent.mia.networkconfig.sound.SoundLinkRunnable;

public class ConfigureNet {
    private static final String TAG = ConfigureNet.class.getSimpleName();    
    private static ConfigureNet singleton;
    
    private Context mContext = null; 
    private CommRunnable commRunnable = null;
    private CooeeSendRunnable sendRunnable = null;
    private SoundLinkRunnable soundLinkRunnable = null;
    
    private BlueLink blueLink;
    
    private int configNetType = 0;
            
    /**
     * Leaves the context null; only getSingleton stores one, and the BlueLink path passes it on.
     */
    public ConfigureNet(){
		
	}
    
    private ConfigureNet(Context mContext_) {
        mContext = mContext_;
    }

    /**
     * The context from the first call is kept; later calls ignore their argument.
     */
    public synchronized static ConfigureNet getSingleton(Context mContext_) {
        if (singleton == null) {
            singleton = new ConfigureNet(mContext_);
        }
        return singleton;
    }
    

    public void setConfigNetType(int type){
    	configNetType = type;
    }

    /**
     * A null or blank SSID returns without starting anything or calling the callback.
     */
    public void startConfig(final String strSsid, final String strPwd, final int nIp, ConfigureNetCallBack callBack) {
        if (strSsid == null || strSsid.trim().isEmpty()) {
            return;
        }
        Log.d(TAG, "startConfig" + strSsid);

        startSendWifiInfoThread(strSsid, strPwd, nIp, callBack);
        
        if(configNetType!=2){
        	startBindMsgThread(callBack);
        }
    }
            
    /**
     * Passing true tells the Cooee sender that the serial has already arrived. Its run then ends
     * without reporting failure 11 or stopping the listener.
     */
    public void stopSendThread() {
        if (sendRunnable != null) {
            sendRunnable.StopThread(true);
            sendRunnable = null;
        }
    }

    /**
     * Callbacks are cleared as each part is stopped, so no progress, finish or failure reaches the
     * caller after this returns. setLocalCallBack also clears isCommStop, so the stop that follows
     * always closes the listener's sockets.
     */
    public void stopConfig() {
        if (sendRunnable != null) {
            sendRunnable.StopThread();
            sendRunnable.setLocalCallBack(null);
            sendRunnable = null;
        }
        if(soundLinkRunnable != null){
        	soundLinkRunnable.StopThread();
        	soundLinkRunnable = null;
        }
        if (blueLink != null) {
            blueLink.stop();
            blueLink = null;
        }
        if (commRunnable != null) {
            commRunnable.setLocalCallBack(null);
            commRunnable.stop(false);
            commRunnable = null;
        }
    }

    public void setPairState(boolean isPaired) {
        if (commRunnable != null) {
            commRunnable.setPairState(isPaired);
        }
    }

    /**
     * Returns false when no listener was started, as with type 2.
     */
    public boolean isCommCompleted() {
        boolean result = false;
        if (commRunnable != null) {
            result = commRunnable.isCommCompleted();
        }
        return result;
    }

    /**
     * 10 maps to the failed code; every other value, including 11, maps to the send-timeout code.
     */
    public String getErrorCode(int nError) {
        String strRet;
        switch (nError) {
        case 10:
            strRet = "ERROR_CONFIG_FAILED";
            break;
        case 11:
            strRet = "ERROR_CONFIG_COOEE_SEND_TIMEOUT";
            break;
        default:
            strRet = "ERROR_CONFIG_COOEE_SEND_TIMEOUT";
            break;
        }
        return strRet;
    }

    /**
     * Types 0 and 1 reuse their singletons and run them on a new thread. Type 2 replaces any
     * running BlueLink and calls start on it, so no thread is created here. Other values start
     * nothing.
     */
    private void startSendWifiInfoThread(final String strSsid, final String strPwd, final int nIp, 
            ConfigureNetCallBack callBack) {
        Thread thread = null;
        
        if(configNetType == 0){
	        sendRunnable = CooeeSendRunnable.getSingleton();
	        sendRunnable.setConfigInfo(strSsid, strPwd, nIp);
	        sendRunnable.setLocalCallBack(callBack);
	        thread = new Thread(sendRunnable);
        }else if(configNetType == 1){
        	soundLinkRunnable = SoundLinkRunnable.getSingleton();
        	soundLinkRunnable.setConfigInfo(strSsid, strPwd, nIp);
        	soundLinkRunnable.setLocalCallBack(callBack);
        	thread = new Thread(soundLinkRunnable);
        }else if(configNetType == 2){
    		if (blueLink != null) {
    			blueLink.stop();
    		}
    		blueLink = new BlueLink(mContext, strSsid, strPwd);
    		blueLink.setDiscoveryCallback(callBack);
    		blueLink.start();
        }

        if(thread != null){
        	thread.start();
        }
        
    }
    
    /**
     * Setting the callback first clears the listener's flags from the previous session before its
     * thread starts.
     */
    private void startBindMsgThread(ConfigureNetCallBack callBack){
    	commRunnable = CommRunnable.getSingleton();
        commRunnable.setLocalCallBack(callBack);
        commRunnable.setConfigNetType(configNetType);
        Thread localCommThread = new Thread(commRunnable);
        localCommThread.start();
    }
}
