/*
 * Hands out one shared partial wake lock under timed leases: each acquire takes the lock again,
 * gets a sequence number and posts a main-looper message with that number that releases it when
 * the lease ends, while release(seq) drops that message and releases at once. The platform lock is
 * reference counted by default, and release(seq) acts only while that lease's timeout message is
 * still pending, so each lease leads to a single release.
 */
package com.tencent.wns.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.tencent.wns.debug.WnsLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 唤醒锁管理: 每次获取锁都带有最长持续时间,到期后自动释放
 **/
public class WakeLockManager implements Handler.Callback {

	public static final String TAG = "WakeLockManager";

	public static final int NOT_A_MSG = -1;
	
	public static final long WAKE_LOCK_LIFE_ONE_SEC = 1000l;
	
	private volatile PowerManager.WakeLock mWakeLock;

	/**
	 * Source of lease sequence numbers, which double as Handler message codes; it starts at 0 so
	 * the first lease is 1.
	 */
	private AtomicInteger what = new AtomicInteger(0);

	private static WakeLockManager instance = new WakeLockManager();

	private Handler handler;

	private WakeLockManager() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper(), this);
		}
	}

	public static WakeLockManager getInstance() {
		return instance;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == NOT_A_MSG) {
			return false;
		} else {
			realRelease();
			WnsLog.i(TAG, "wakeLock seq=" + msg.what + " released");
		}
		return true;
	}

	/**
	 * @param life
	 *            锁的最长持续时间(毫秒),到期后自动释放
	 * @return 锁的序列号,返回NOT_A_MSG表示获取锁失败
	 */
	public int acquire(Context ctx, long life) {
		aquireRealLock(ctx);
		if (mWakeLock != null) {
			mWakeLock.acquire();
			int lockSeq = what.incrementAndGet();
			handler.sendEmptyMessageDelayed(lockSeq, life);
			WnsLog.i(TAG, "wakeLock seq=" + lockSeq + " acquired");
			return lockSeq;
		}
		return NOT_A_MSG;
	}

	public int acquire(Context ctx) {
		return acquire(ctx, WAKE_LOCK_LIFE_ONE_SEC);
	}

	/**
	 * 在到期前提前释放锁
	 * 
	 * @param whatId
	 *            这个值来自acquire()函数获得的.
	 */
	public void release(int whatId) 
	{
		// No pending message means the lease already timed out and was released, so releasing
		// again would unbalance the count.
		if((whatId == NOT_A_MSG) || (!handler.hasMessages(whatId)))
		{
			return;			
		}
		handler.removeMessages(whatId);
		realRelease();
		WnsLog.i(TAG, "wakeLock seq=" + whatId + " released");
	}

	private void realRelease() {
		if (mWakeLock != null && mWakeLock.isHeld()) {
			try {
				mWakeLock.release();
			} catch (Exception e) {
				WnsLog.e(TAG, "wakeLock realRelease failed", e);
				mWakeLock = null;
			}
		}
	}

	synchronized private void aquireRealLock(Context ctx) {
		try {
			// The lock is created once and reused; a null context before first creation leaves it
			// null, and acquire then returns NOT_A_MSG.
			if (ctx != null && mWakeLock == null) {
				PowerManager mPower = (PowerManager) (ctx
						.getApplicationContext()).getSystemService(Context.POWER_SERVICE);
				mWakeLock = mPower.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
						TAG);
			}
		} catch (Exception e) {
			WnsLog.e(TAG, "instance exception", e);
			mWakeLock = null;
		}
	}

}
