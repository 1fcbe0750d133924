/*
 * Broadcasts the SSID, password and IP value through Cooee.send in a loop for 30 seconds,
 * reporting the send count as progress. It then waits up to another 30 seconds for word that the
 * serial has arrived. If that word never comes, it reports failure 11 and stops the CommRunnable
 * listener with its timeout flag set. setConfigInfo must come before each run, and the StopThread
 * variants end the loop from other threads.
 */
package com.tencent.mia.networkconfig.cooee;

import com.broadcom.cooee.Cooee;
import com.tencent.mia.mutils.Log;

import java.util.Timer;
import java.util.TimerTask;

public class CooeeSendRunnable implements Runnable {
    private static final String TAG = CooeeSendRunnable.class.getSimpleName();

    private static CooeeSendRunnable singleton = null;

    private String strSsid = null;
    private String strPwd = null;
    private int nIp = 0;

    /**
     * Number of Cooee.send calls in the current run, passed to onConfigureNetProgress.
     */
    private int nSendTimes = 0;

    private boolean bStopThread = false;
    private ConfigureNetCallBack mCallBack = null;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * True only after StopThread(true); it ends the wait for the serial and skips the failure
     * path.
     */
    private boolean isReceiveSidStop = false;
    
    private Object lock=new Object(); 

    private CooeeSendRunnable() {
    }

    public synchronized static CooeeSendRunnable getSingleton() {
        if (singleton == null) {
            singleton = new CooeeSendRunnable();
        }
        return singleton;
    }

    public void setLocalCallBack(ConfigureNetCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Clearing the callback also ends the post-send wait loop at its next check.
     */
    public synchronized void StopThread(boolean isRS){
    	bStopThread = true;
        mCallBack = null;
        isReceiveSidStop = isRS; 
        stopSendCooeeTimer();
        Log.d(TAG, "stop thread with state=" + isReceiveSidStop);
    }
    
    public synchronized void StopThread(){
    	bStopThread = true;
        mCallBack = null;
        isReceiveSidStop = false; 
        stopSendCooeeTimer();
        Log.d(TAG, "stop thread");
    }
    
    /**
     * Clears the stop flag; without this, a run after an earlier stop would leave the send loop at
     * once.
     */
    public void setConfigInfo(String strSsid, String strPwd, int nIp) {
        this.strSsid = strSsid;
        this.strPwd = strPwd;
        this.nIp = nIp;

        bStopThread = false;

    }
    
    // timeout for the cooee;
    private void startSendCooeeTimer(int period) {
    	// A TimerTask can be scheduled only once, and a cancelled Timer accepts no new tasks. Both
    	// are therefore rebuilt after stopSendCooeeTimer sets them to null.
    	synchronized (lock) {
	        if (null == mTimer) {
	            mTimer = new Timer();
	        }
	        if (null == mTimerTask) {
	            mTimerTask = new TimerTask() {
	                @Override
	                public void run() {
	                    bStopThread = true;
	                }
	            };
	        }
	        
	        if (null != mTimer && null != mTimerTask) {
	            Log.d(TAG, "startSendCooeeTimer");
	            mTimer.schedule(mTimerTask, period);
	        }
    	}
    }

    private void stopSendCooeeTimer() {
        Log.d(TAG, "stop send cooee timer");
        
        synchronized (lock) {
	        if (null != mTimer) {
	            mTimer.cancel();
	            mTimer = null;
	        }
	        if (null != mTimerTask) {
	            mTimerTask.cancel();
	            mTimerTask = null;
	        }
        }
    }

    @Override
    public void run() {
        nSendTimes = 0;
        isReceiveSidStop = false;
        
        int nRetryTimes = 0;
        
        // 发送30S后由Timer停止
        stopSendCooeeTimer();
        startSendCooeeTimer(1000 * 30);
        Cooee.SetPacketInterval(8);
        while (!bStopThread) {
            nSendTimes += 1;

            int ret = Cooee.send(strSsid, strPwd, nIp);
            Log.d(TAG, "send packet return ="+ret);
            if (mCallBack!=null) {
            	mCallBack.onConfigureNetProgress(nSendTimes);
            }
        }
        
        // 等待SID返回，每次200ms，最多150次
        nRetryTimes = 0;
        // 150 checks of 200 ms allow about 30 seconds. The loop ends early once the callback is
        // cleared or StopThread(true) runs.
        while (mCallBack!=null && !isReceiveSidStop && nRetryTimes < 150) {
            try {
                Thread.sleep(200);
            } catch (Exception e_) {
                e_.printStackTrace();
            }
            nRetryTimes ++;
        }
        
        // After a plain StopThread the callback is already null, so no failure is reported.
        // Calling stop(true) on a listener that is already stopped only sets its timeout flag.
        if(!isReceiveSidStop){
        	if (mCallBack!=null) {
        		mCallBack.onConfigureNetFailed(11);
        	}
        	
        	CommRunnable.getSingleton().stop(true);
            mCallBack = null;
        }
    }
}
