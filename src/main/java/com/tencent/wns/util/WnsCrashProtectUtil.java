/*
 * Tracks how long the message stream has been failing and decides whether the service counts as
 * broken. In-memory fail timestamps measure time spent in the foreground. Going to the background
 * adds the elapsed durations to SharedPreferences, and returning to the foreground reloads them
 * and restarts the timers at the current time. A success clears both stores, and all state is
 * static, so every caller shares one record.
 */
package com.tencent.wns.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;
import com.tencent.wns.debug.WnsLog;

//Wns Service 消息流 自恢复检测工具类 
public class WnsCrashProtectUtil {
	private static String TAG = "WnsCrashProtectUtil";
	public static final String WNS_FAIL_FLAG = "WNS_FAIL_FLAG";
	public static final String WNS_FIRST_FAIL_SUSTAIN_TIME = "WNS_FIRST_FAIL_SUSTAIN_TIME";
	public static final String WNS_LAST_FAIL_SYSTEM_TIME = "WNS_LAST_FAIL_SYSTEM_TIME";
	public static final String WNS_SUCCESS_SYSTEM_TIME = "WNS_SUCCESS_SYSTEM_TIME";
	public static final String WNS_FAIL_SYSTEM_TIME = "WNS_FAIL_SYSTEM_TIME";


	/**
	 * 5*60*1000 = 300000 ms.
	 */
	private static long failTolerantMaxTime = 5*60*1000;	//容错时长阈值
	private static long fistSustainTime = 0, lastSustainTime = 0;	//消息流失败的持续时长
	private static long fistFailTime = 0, lastFailTime = 0;	//消息流失败发生的时间点
	
	public WnsCrashProtectUtil(){
	}
	public static void crashRecord(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(WNS_FAIL_FLAG, Context.MODE_PRIVATE);
		// A zero in-memory duration is refilled from storage, so a failure persisted before a
		// restart still counts. Only when there is no stored duration and no first-fail time does
		// this call start the first timer; otherwise it restarts the last-failure timer.
		if(fistSustainTime == 0){
			fistSustainTime = sp.getLong(WNS_FIRST_FAIL_SUSTAIN_TIME, 0);
		}
		if( 0 >= fistSustainTime && 0 >= fistFailTime){
			fistFailTime = System.currentTimeMillis();
		}else{
			lastFailTime = System.currentTimeMillis();
			sp.edit().putLong(WNS_LAST_FAIL_SYSTEM_TIME, 0).commit();
			lastSustainTime = 0;
		}
		WnsLog.d(TAG, "crashRecord ,fistFailTime:"+fistFailTime +",lastFailTime:" +lastFailTime +",lastSustainTime:"+lastSustainTime+",fistSustainTime:"+fistSustainTime);
		return;
	}

	//消息流成功的一个消息
	public static void sucessRecord(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(WNS_FAIL_FLAG, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(WNS_FIRST_FAIL_SUSTAIN_TIME, 0);
		editor.putLong(WNS_LAST_FAIL_SYSTEM_TIME, 0);
		editor.commit();
		fistFailTime = 0;
		lastFailTime = 0;
		fistSustainTime = 0;
		lastSustainTime = 0;
		WnsLog.d(TAG, "sucessRecord ,fistFailTime:"+fistFailTime +",lastFailTime:" +lastFailTime +",lastSustainTime:"+lastSustainTime+",fistSustainTime:"+fistSustainTime);
		return;
	}

	//记录应用切换到后台的时间
	public static void turnToBackgroudRecord(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(WNS_FAIL_FLAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if(fistFailTime > 0)
			editor.putLong(WNS_FIRST_FAIL_SUSTAIN_TIME, fistSustainTime + (System.currentTimeMillis() - fistFailTime));
		if(lastFailTime > 0)
			editor.putLong(WNS_LAST_FAIL_SYSTEM_TIME, lastSustainTime + (System.currentTimeMillis() - lastFailTime));
		editor.commit();
		fistFailTime = 0;
		lastFailTime = 0;
		WnsLog.d(TAG, "turnToBackgroudRecord ,fistFailTime:"+fistFailTime +",lastFailTime:" +lastFailTime +",lastSustainTime:"+lastSustainTime+",fistSustainTime:"+fistSustainTime);
		return;
	}

	//记录应用切换到前台的时间
	public static void turnToFrontRecord(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(WNS_FAIL_FLAG, Context.MODE_PRIVATE);
		fistSustainTime = sp.getLong(WNS_FIRST_FAIL_SUSTAIN_TIME, 0);
		lastSustainTime = sp.getLong(WNS_LAST_FAIL_SYSTEM_TIME, 0);
		if(fistSustainTime > 0)
			fistFailTime = System.currentTimeMillis();
		if(lastSustainTime > 0)
			lastFailTime = System.currentTimeMillis();
		WnsLog.d(TAG, "turnToFrontRecord ,fistFailTime:"+fistFailTime +",lastFailTime:" +lastFailTime +",lastSustainTime:"+lastSustainTime+",fistSustainTime:"+fistSustainTime);
		return;
	}

	//通过消息流运行状态判断 消息流服务有无异常
	public static boolean isWnsServiceCrash(){
		// True only when the first failure's total time exceeds 300000 ms and the last failure's
		// is below it. While lastFailTime is 0, the second term equals the whole clock value, so
		// at least two failures are needed. For example, a first failure 360000 ms ago and a last
		// one 60000 ms ago gives true.
		if(fistFailTime > 0 && System.currentTimeMillis() - fistFailTime + fistSustainTime > failTolerantMaxTime &&
				System.currentTimeMillis() - lastFailTime + lastSustainTime < failTolerantMaxTime){
			WnsLog.d(TAG, "Wns Service Crash!!!!!!!");
			return true;
		}
	    return false;
	}
}
