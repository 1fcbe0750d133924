/*
 * Starts and binds a remote WNS service through Android's service APIs, then forwards login,
 * transfer, ticket, timer and settings calls to it over the IWnsService binder interface. Calls
 * that expect a reply are wrapped in RemoteCode objects. Each RemoteCode gets a sequence id, is
 * registered with the timeout monitor thread and is posted to the request thread, where
 * remoteService() binds or waits for a binding. It ends through the service's onRemoteCallback or
 * through its own timeout run(). Service events reach the event thread's Messenger and are
 * re-broadcast to Observers. init(Client) must run before startService(); connection state is
 * shared through remoteService, serviceConnecting and SERVICE_LOCK.
 */
package com.tencent.wns.ipcclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.base.debug.PerfLog;
import com.tencent.base.os.HandlerThreadEx;
import com.tencent.base.os.Native;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.client.data.Option;
import com.tencent.wns.client.log.WnsClientLog;
import com.tencent.wns.config.Settings;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.Client;
import com.tencent.wns.http.BlackWhiteListHelper;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.WnsAlarm;
import com.tencent.wns.util.WnsCrashProtectUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WNS代理类
 * 
 */
public class WnsServiceHost extends Observable implements ServiceConnection {
	
	public static final String TAG = "WnsClient";

	/**
	 * Process-wide counter; each RemoteCode takes incrementAndGet, so ids start at 1 and serve
	 * both as the args' sequence number and as the reqMap key.
	 */
	private static AtomicInteger idGen = new AtomicInteger();
	
    private Client client;
	
	/**
	 * Binder proxy to the service; null means unbound. Set in onServiceConnected, cleared in
	 * stopAndUnbindService, volatile so the request and timeout threads see changes without taking
	 * the lock.
	 */
	private volatile IWnsService remoteService;

	/**
	 * Pid reported by setClientInfo; Integer.MIN_VALUE is the failure value checked in
	 * onServiceConnected and is also the value before any connection.
	 */
	private volatile int servicePid = Integer.MIN_VALUE;

	/**
	 * True between a successful bindService and the next onServiceConnected or unbind; while set,
	 * startService(Reason) returns early so repeated callers do not issue a second bind.
	 */
	private volatile boolean serviceConnecting = false;
	/**
	 * Monitor on which remoteService() waits up to 20 s per attempt; onServiceConnected calls
	 * notifyAll on it after every connection attempt, successful or not.
	 */
	private volatile Object SERVICE_LOCK = new Object();

	/**
	 * Cleared by stopAndKillService so onServiceDisconnected schedules no restart;
	 * startService(Reason) sets it again.
	 */
	private volatile boolean userStartService = true;
	/**
	 * eventCenter receives service messages through its Messenger, requestCenter runs ASYNC work
	 * including blocking binds, and timeoutMonitor holds delayed RemoteCode timeouts and
	 * disconnect handling.
	 */
	private HandlerThreadEx eventCenter;
	private HandlerThreadEx requestCenter;
	private HandlerThreadEx timeoutMonitor;

	/**
	 * Pending RemoteCodes that have a callback; every access synchronizes on the set itself.
	 */
	private HashSet<RemoteCode> remoteCodeSet;

	/**
	 * Runs on the eventCenter thread. Messages that onServiceEvent consumes are not forwarded; all
	 * others mark this Observable changed and go to every observer, including wnsClientObserver.
	 */
	private Handler.Callback eventCallback = new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			if (onServiceEvent(msg))
				return false;

			setChanged();
			notifyObservers(msg);
			return false;
		}
	};

	private Handler.Callback requestCallback = new Handler.Callback() {

		public boolean handleMessage(Message msg) {

			return false;
		}
	};

	private Handler.Callback timeoutCallback = new Handler.Callback() {

		public boolean handleMessage(Message msg) {

			return false;
		}
	};

	private static final int SERVICE_START_THRESHOLD = 100;
	/**
	 * Counts disconnects; each RemoteCode.execute resets it to 0, and automatic restart after a
	 * disconnect happens only while it is below 3.
	 */
	private volatile int restartTimes = 0;
	/**
	 * Passed to the service as an intent extra in initService.
	 */
	private int onStartCommandReturn;
	/**
	 * Both bounds are reloaded from Option at the start of every remoteService() wait; 20 s and
	 * 120 s are the defaults.
	 */
	private long bindWaitTimeMin = 20 * 1000;
	private long bindWaitTimeMax = 120 * 1000;
	
	/**
	 * Length of each SERVICE_LOCK wait and the step by which remoteService() grows its
	 * unbind-and-retry budget.
	 */
	private static final long BIND_WAIT_TIME_INTERVAL = 20 * 1000;

	private String mDebugServer = null;
	/**
	 * Null until the first setBackground call; while null, onServiceConnected pushes no state and
	 * remoteService() reports 602 rather than 603.
	 */
	protected Boolean isBackground = null;
	protected boolean wnsProbeBackground = false;

	protected boolean mIgnoreActivityVisibleCountChange = false;

	/**
	 * Number of visible activities; only the 0 to 1 and 1 to 0 transitions dispatch foreground or
	 * background.
	 */
	private int mActivityVisibleCount = 0;
	/**
	 * Transfer requests by id; an entry is removed when its RemoteCode finishes or is cancelled,
	 * which is what hasCanceled tests.
	 */
	private ConcurrentHashMap<Integer, RemoteCode> reqMap = new ConcurrentHashMap<Integer, RemoteCode>();
	private volatile boolean initialized = false;
	/**
	 * Receives config maps in onConfigUpdate and supplies the bind wait bounds stored into Option.
	 */
	private Settings settings = new Settings();
	/**
	 * Bound to the main looper so the delayed recovery action from remoteService() runs there no
	 * matter which thread waited.
	 */
	private Handler mainHandler;

	WnsServiceHost() {
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Order matters: the client is set first, then the three threads are created, because
	 * onServiceConnected needs eventCenter's Messenger. initialized is set last, so checkInit
	 * passes only once everything exists.
	 */
	protected void init(Client client) {
		long begin = System.currentTimeMillis();
		AccessCollector.getInstance().setClient(client);
		setClient(client);
		this.eventCenter = new HandlerThreadEx("Wns." + "Event" + ".Notifier", true, 10, eventCallback);
		this.requestCenter = new HandlerThreadEx("Wns." + "Service" + ".Invoker", true, 0, requestCallback);
		this.timeoutMonitor = new HandlerThreadEx("Wns." + "Timeout" + ".Monitor", true, 0, timeoutCallback);
		this.remoteCodeSet = new HashSet<RemoteCode>();
		this.addObserver(wnsClientObserver);
		this.initialized = true;
		long end = System.currentTimeMillis();
		PerfLog.w("WnsServiceHost init cost=" + (end - begin));
	}

	/**
	 * Returning true keeps the message from observers. what 12 carries the service run mode in
	 * arg1, which is copied into AccessCollector.
	 */
	protected boolean onServiceEvent(Message msg) {
		if (msg.what == 12) {
			// 同步Service的运行模式
			AccessCollector.getInstance().setRunMode(msg.arg1);
			return true;
		}
		return false;
	}

	/**
	 * Starts WnsMain with startService before binding, so the service is started and not only
	 * bound, and so it is not tied to this binding alone. Exceptions are swallowed so the bind
	 * that follows is still attempted.
	 */
	private void initService() {
		try {
			Intent intent = new Intent();
			WnsClientLog.v(TAG, "Service Prepared Flag = " + intent.getFlags());
			intent.putExtra("onStartCommandReturn", onStartCommandReturn);
			intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
			
			ComponentName componentName = Global.startService(intent);
			WnsClientLog.v(TAG, "Service Prepared as <" + componentName + ">" + " with flag = " + intent.getFlags());
			WnsClientLog.i(TAG, "Service prepared by startService(), and componentName is " + componentName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// Manage WNS Service
	// /////////////////////////////////////////////////////////////////////////////////////////

	/** 启动wns服务的结果值 */
	public static enum ServiceStartResult {
		/** 启动成功 */
		Success,
		/** 系统错误 */
		SystemError, 
		/** 下载失败 */
		NativeDownloadFailed, 
		/** native解压失败 */
		NativeUnzipFailed,
		/** native加载失败 */
		NativeLoadFailed,
	}

	/** 监听wns启动 */
	public static interface OnServiceStartListener {
		/**
		 * 启动结果
		 * @param result {@link ServiceStartResult}
		 */
		public void onServiceStarted(ServiceStartResult result);
	}

	/**
	 * 同步启动服务
	 * @throws Native.NativeException 返回加载so库的错误值 {@link OnServiceStartListener}
	 * @return 同步启动是否成功
	 */
	public boolean startService() throws Native.NativeException {
		// Throws IllegalStateException if init(Client) has not run.
		checkInit();

		return startService(false, null);
	}
	
	/**
	 * 启动服务
	 * @param autoDownloadNativeLibs 未使用
	 * @param listener  监听器 {@link OnServiceStartListener}
	 * @return 是否能够尝试启动
	 */
	private boolean startService(final boolean autoDownloadNativeLibs, final OnServiceStartListener listener) {
		// autoDownloadNativeLibs is ignored, and the listener only ever gets Success or
		// SystemError. The start time is recorded in BlackWhiteListHelper before the bind begins.
		long begin = System.currentTimeMillis();
		BlackWhiteListHelper.getInstance().setWnsInitSystemTime(begin);
		boolean resu = false;

		try {
			resu = startService(Reason.UserCall);
		} catch (Exception e) {
			WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :" + e.getMessage());
		}

		if (listener != null) {
			listener.onServiceStarted(resu ? ServiceStartResult.Success : ServiceStartResult.SystemError);
		}
		long end = System.currentTimeMillis();
		PerfLog.w("startService  cost=" + (end - begin));
		return resu;
	}

	/**
	 * 关闭wns服务后，杀死wns进程
	 */
	public void stopAndKillService() {
		stopAndKillService(true);
	}

	private void stopAndKillService(boolean needKillProcess) {
		stopAndKillService(true, needKillProcess);
	}

	/**
	 * Logout runs first, which also fails all pending RemoteCodes with 583 through
	 * clearTimeoutMonitor. userStartService is then cleared before stopService, so the resulting
	 * disconnect does not trigger a restart.
	 */
	private void stopAndKillService(boolean needLogoutAll, boolean needKillProcess) {
		WnsClientLog.d(TAG, "Stop Service By User [ Logout = " + needLogoutAll + ", Kill = " + needKillProcess + " ]");

		if (needLogoutAll) {
			RemoteData.LogoutArgs args = new RemoteData.LogoutArgs(-1, null, true, true);
			logout(args, null);
		}

		userStartService = false; // 用户断掉服务后，不会继续重连服务

		stopService(Reason.UserCall);

		if (needKillProcess) {
			killService();
		}
	}

	/**
	 * Synchronized on this, like onServiceConnected and stopService. Returns true without binding
	 * while a bind is already pending. A failed bind is retried once after 100 ms.
	 */
	private boolean startService(Reason reason) {
		synchronized (this) {
			WnsClientLog.w(TAG, "Service START for " + reason);

			if (serviceConnecting) {
				WnsClientLog.w(TAG, "I'm Connecting now, Take it Easy, Man?");

				return true;
			}

			userStartService = true;

			// Wns Service 以startService的方式拉起
			initService();
			
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
			boolean resu = Global.bindService(intent, this, Context.BIND_AUTO_CREATE);

			if (!resu) {
				WnsClientLog.i(TAG, "bindService() first time failed!!");
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				
				resu =  Global.bindService(intent, this, Context.BIND_AUTO_CREATE);
				if(!resu) {
					WnsClientLog.i(TAG, "bindService() second time failed too!!");

					// After the second failure the service is stopped, and
					// onServiceConnected(null) is posted 200 ms later. Its error path then runs
					// and wakes SERVICE_LOCK waiters, instead of letting them sit out the full 20
					// s wait.
					stopService(Reason.SystemFatal);
					// Send intent failed! Call onServiceConnected(null) after some time
					new Handler(Global.getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							WnsClientLog.i(TAG, "bindService() twice failed , then inform the client by called onServiceConnected()");
							WnsServiceHost.this.onServiceConnected(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"), null);
						}
					}, 200);
					
					return false;
				}
			}
			
			WnsClientLog.i(TAG, "bindService() success!!");

			if (resu) {
				serviceConnecting = true;
			}

			return resu;
		}
	}

	/**
	 * Stops WnsAlarm, then kills the pid the service last reported through setClientInfo.
	 */
	private void killService() {
		WnsClientLog.e(TAG, "Service[" + servicePid + "] will be Terminated");

		WnsAlarm.stop();

		android.os.Process.killProcess(servicePid);
	}

	/**
	 * @return Pid of wns's remoteservice
	 */
	public int getServicePid() {
		// Returns -1 while unbound, even though servicePid may still hold the previous service's
		// pid.
		return (remoteService != null) ? servicePid : -1;
	}

	/**
	 * @return Wns ID
	 */
	public long getWid() {
		// Returns 0 when unbound or when the binder call fails.
		try {
			if (remoteService != null)
				return remoteService.getWid();
		} catch (RemoteException e) {}
		
		return 0;
	}

	/**
	 * Get Json String to track the status of Wns.
	 * @return Json String of the Status Info.
	 */
	public String getStatus() {
		// Returns an empty string when unbound or when the binder call fails.
		try {
			if (remoteService != null)
				return remoteService.getStatusInfo();
		} catch (RemoteException e) {}
		
		return "";
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	//
	// //////////////////////////////////////////////////////////////////////////////////////////

	// /// @override Service Connection
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Clears the pending flag, wraps the binder and pings it. It then sends the client info
		// plus eventCenter's Messenger so the service can post events back, stores the returned
		// pid, and pushes the debug server and background state. Any exception, including the one
		// raised by the null binder from startService's failure path, ends in stopService, which
		// nulls remoteService.
		synchronized (this) {
			try {
				WnsClientLog.e(TAG, "onServiceConnected, service=" + service);
				if (serviceConnecting) {
					serviceConnecting = false;
				}
				remoteService = IWnsService.Stub.asInterface(service);
				boolean pingResult = remoteService.ping();
				if (!pingResult) {
					WnsClientLog.w(TAG, "ping failed");
					stopService(Reason.ClientError);
				}
				// 传入Client信息以及远程消息接收器
				Bundle clientInfo = new Bundle();
				clientInfo.putParcelable("ipc.client.info", getClient());
				clientInfo.putParcelable("ipc.client.notifier", eventCenter.getMessenger());

				servicePid = remoteService.setClientInfo(clientInfo);
				if (servicePid == Integer.MIN_VALUE) {
					WnsClientLog.w(TAG, "setClientInfo failed");
					stopService(Reason.ClientError);
				} else {
					// 服务器调试ip
					WnsClientLog.i(TAG, "Set Debug Server => " + mDebugServer);
					
					remoteService.setExtraParams("wns.debug.ip", mDebugServer);
					// 设置前后台状态
					if (isBackground != null) {
						WnsClientLog.i(TAG, "Set background => " + isBackground);
						// Goes through ASYNC, so it runs later on requestCenter, after this lock
						// is released.
						setExtraParams("idle.timespan", String.valueOf(isBackground));
					}
				}
			} catch (Exception e) {
				WnsClientLog.w(TAG, "", e);
				stopService(Reason.ClientError);
			}

			if (remoteService != null)
				WnsClientLog.e(TAG, "onServiceConnected got a binder");

			// Wakes every thread blocked in remoteService(); each one rechecks remoteService, so a
			// failed connection just moves it to its next attempt.
			synchronized (SERVICE_LOCK) {
				SERVICE_LOCK.notifyAll();
			}
		}
	}

	private void stopService(Reason reason) {
		synchronized (this) {
			try {
				WnsClientLog.w(TAG, "Service STOP for " + reason);

				stopAndUnbindService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unbinding and stopping are guarded separately so a failure in one does not skip the other.
	 * serviceConnecting is cleared so the next startService binds afresh. remoteService() calls
	 * this directly without holding the this lock.
	 */
	private void stopAndUnbindService() {
		WnsClientLog.w(TAG, "stopAndUnbindService now");
		serviceConnecting = false;

		try {
			Global.unbindService(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
			Global.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		remoteService = null;
	}

	/**
	 * Tears down the binding and, unless the user stopped the service, posts to the front of the
	 * timeout queue. That task first fails requests already sent to the service (isWaitingRemote)
	 * with 528, then waits 500 ms and restarts while restartTimes < 3. Example: a third disconnect
	 * with no new request in between leaves restartTimes at 3, so no restart happens until the
	 * next execute resets it and its remoteService() call binds again.
	 */
	public void onServiceDisconnected(ComponentName name) {
		synchronized (this) {
			restartTimes++;
			stopService(Reason.Disconnect);

			if (userStartService) {
				timeoutMonitor.getHandler().postAtFrontOfQueue(new Runnable() {
					public void run() {
						// 发送给正在等待远端服务器调用的包
						clearTimeoutMonitorExcept(528);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						if (restartTimes < 3) {
							try {
								startService(Reason.Restart);
							} catch (Exception e) {
								WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :" + e.getMessage());
							}
						}
					}
				});
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// Interface Mapping
	// /////////////////////////////////////////////////////////////////////////////////////////

	public boolean isServiceAvailable() {
		// Checks only that a binder reference exists; isServiceAlive adds a ping, and any
		// exception from it counts as dead.
		return (remoteService != null);
	}

	public boolean isServiceAlive() {
		try {
			return isServiceAvailable() && remoteService.ping();
		} catch (Exception e) {
			// Cannot Ping, we know that Service is Dead
			WnsClientLog.e(TAG, "Remote Service is Dead");

			return false;
		}
	}

	/**
	 * 绑定获取远程代理
	 * 
	 * @return
	 */
	public IWnsService remoteService() {
		// Blocks the calling thread, normally requestCenter. It makes up to 100 attempts, waiting
		// 20 s on SERVICE_LOCK after each issued bind, 1 s after a refused bind, and 5 s after an
		// exception. waitTime starts from the bindWaitTimeMin value held before the reload below.
		if (remoteService == null) {
			int count = 0;
			long waitTime = bindWaitTimeMin;
			long lastWaitTime = waitTime;
			long begin = System.currentTimeMillis();

			boolean resu = false;
			bindWaitTimeMin = Option.getLong("BindWaitTimeMin", BIND_WAIT_TIME_INTERVAL);
			bindWaitTimeMax = Option.getLong("BindWaitTimeMax", 120000L);
			while (remoteService == null && count++ < 100) {
				
				try {
					if (resu) {
						// With 20 s/120 s bounds, each budget is spent in 20 s waits, then the
						// service is unbound and the budget grows by 20 s: 20, 40, 60, 80, 100,
						// 120 s. When the 120 s budget runs out, a recovery action is scheduled
						// and the loop ends.
						if ((waitTime -= BIND_WAIT_TIME_INTERVAL) <= 0){
							
							if (lastWaitTime >= bindWaitTimeMax && bindWaitTimeMax >= bindWaitTimeMin) {
								WnsClientLog.w(TAG, "post delay to clean app user data");
								
								// Recovery runs 10 s later on the main thread. On KitKat and above
								// it clears the app's user data; on older versions it asks the
								// global listener to show a dialog.
								mainHandler.postDelayed(new Runnable() {
									@SuppressWarnings("deprecation")
									@TargetApi(Build.VERSION_CODES.KITKAT)
									@Override
									public void run() {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
											WnsClientLog.w(TAG, "clean app user data to force stop app");

											ActivityManager am = (ActivityManager) Global.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
											am.clearApplicationUserData();
										} else {
											WnsClientLog.w(TAG, "warn user to restart device");
											
											Global.getGlobalListener().showDialog(BIND_FAIL_DIALOG_TITLE, BIND_FAIL_DIALOG_CONTENT);
										}
									}
								}, 10000L);
								break;
							}

							WnsClientLog.w(TAG, "stop and unbind service ,wait time = " +  lastWaitTime);
							stopAndUnbindService();
							waitTime = BIND_WAIT_TIME_INTERVAL + (lastWaitTime);
							lastWaitTime = waitTime;
						}
					}

					resu = startService(Reason.Restart);
					if (resu) {
						synchronized (SERVICE_LOCK) {
							try {
								SERVICE_LOCK.wait(BIND_WAIT_TIME_INTERVAL);
							} catch (InterruptedException e) {
							}
						}
					} else {
						SystemClock.sleep(1000);
					}
				} catch (Exception e) {
					WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :" + e.getMessage());
					SystemClock.sleep(5000);
				}
			}
			// Runs whenever the binder was null on entry, success included. Key 9 takes the last
			// logged-in uin iterated (10000 if none or unbound) and key 12 the elapsed ms. Key 11
			// is 0 when bound, 603 when known to be in the foreground, and 602 otherwise.
			long end = System.currentTimeMillis();
			Map<Long, String> map = getLoginedAccounts();
			long toUin = 10000;
			if(map != null) { for (Map.Entry<Long, String> entry : map.entrySet()) { toUin = entry.getKey(); } }

			Statistic stat = AccessCollector.getInstance().create();
	        stat.setValue(9, toUin);
	        stat.setValue(10, "wns.bind.fail");
	        stat.setValue(12, end - begin);

            int reason = 0;
            if (remoteService == null) {
				reason = (isBackground != null && !isBackground) ? 603 : 602;
			}

            stat.setValue(11, reason);
	        AccessCollector.getInstance().collect(stat);
	        
	    	WnsClientLog.i(TAG, "wns.bind.fail report to mm , errCode = " + reason);
		}

		return remoteService;
	}

	/**
	 * All posted work runs one item at a time on requestCenter, so a blocking remoteService() wait
	 * delays every later request.
	 */
	protected void ASYNC(Runnable runnable) {
		requestCenter.getHandler().post(runnable);
	}

	protected void ASYNC(Runnable runnable, long delay) {
		requestCenter.getHandler().postDelayed(runnable, delay);
	}

	/**
	 * The RemoteCode is both runnable and token, so removeCallbacks(remoteCall, remoteCall)
	 * cancels exactly this timeout. Timeouts of 1 ms or less are not scheduled, but the call is
	 * still tracked in the set.
	 */
	private void monitorRemoteCall(RemoteCode remoteCall) {
		if (remoteCall.getTimeout() > 1L) {
			timeoutMonitor.getHandler().postAtTime(remoteCall, remoteCall, SystemClock.uptimeMillis() + remoteCall.getTimeout());
		}

		synchronized (remoteCodeSet) {
			remoteCodeSet.add(remoteCall);
		}
	}

	private void finishRemoteCall(RemoteCode remoteCall) {
		synchronized (remoteCodeSet) {
			timeoutMonitor.getHandler().removeCallbacks(remoteCall, remoteCall);
			remoteCodeSet.remove(remoteCall);
		}
	}

	/**
	 * 发送给等待request broadcast的所有code，执行回调
	 * @param errorCode
	 */
	public void clearTimeoutMonitor(int errorCode) {
		Set<RemoteCode> codes = null;

		synchronized (remoteCodeSet) {
			codes = new HashSet<RemoteCode>(remoteCodeSet);

			remoteCodeSet.clear();
		}

		RemoteCode remoteCall = null;
		for (Iterator<RemoteCode> it = codes.iterator(); it.hasNext();) {
			remoteCall = it.next();

			timeoutMonitor.getHandler().removeCallbacks(remoteCall, remoteCall);

			remoteCall.errorCode = errorCode;
			remoteCall.run();
		}
	}

	/**
	 * Only calls whose invoke already returned (isWaitingRemote) are failed; calls not yet sent
	 * stay in the set with their timeout still scheduled.
	 */
	private void clearTimeoutMonitorExcept(int errorCode) {
		Set<RemoteCode> codes = null;

		synchronized (remoteCodeSet) {
			codes = new HashSet<RemoteCode>();

			RemoteCode remoteCall = null;
			for (Iterator<RemoteCode> it = remoteCodeSet.iterator(); it.hasNext();) {
				remoteCall = it.next();
				if (remoteCall.isWaitingRemote()) {
					// 只通知等待远程服务器回包的请求
					codes.add(remoteCall);
					it.remove();
				}
			}
		}

		RemoteCode remoteCall = null;
		for (Iterator<RemoteCode> it = codes.iterator(); it.hasNext();) {
			remoteCall = it.next();
			timeoutMonitor.getHandler().removeCallbacks(remoteCall, remoteCall);

			remoteCall.errorCode = errorCode;
			remoteCall.run();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// 登录相关接口
	// ///////////////////////////////////////////////////////////////////////////////

	/**
	 * 密码登录
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void auth(final RemoteData.AuthArgs args, RemoteCallback.AuthCallback callback) {
		// The number is the command passed to service.invoke; this constructor uses a 150 s
		// timeout.
		new RemoteCode(1, args, callback).execute();
	}

	/**
	 * o2登录
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void oauth(RemoteData.AuthArgs args, RemoteCallback.OAuthLocalCallback callback) {
		// Uses the same command 1 as auth, differing only in callback type.
		new RemoteCode(1, args, callback).execute();
	}

	/**
	 * 一键登录
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void register(final RemoteData.RegArgs args, RemoteCallback.RegCallback callback) {
		new RemoteCode(2, args, callback).execute();
	}

	/**
	 * 发送短信登录
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void statePass(final RemoteData.StatePassArgs args, RemoteCallback.StatePassCallback callback) {
		new RemoteCode(3, args, callback).execute();
	}

	/**
	 * 刷新o2票据，包括b2,d2
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void login(final RemoteData.LoginArgs args, RemoteCallback.LoginCallback callback) {
		new RemoteCode(4, args, callback).execute();
	}

	/**
	 * 绑定Uid
	 * 
	 * @param args
	 * @param callback
	 */
	public void bindUid(RemoteData.BindArgs args, RemoteCallback.LocalCallback callback) {
		new RemoteCode(12, args, callback).execute();
	}

	/**
	 * 数据透传接口
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	protected int transfer(final RemoteData.TransferArgs args, RemoteCallback.TransferCallback callback) {
		// Timeout is the request's own timeout plus 90 s, e.g. 30000 ms gives 120000 ms. The
		// returned id is the handle for cancelTransfer and hasCanceled.
		RemoteCode value = new RemoteCode(5, args, callback, args.getTimeout() + 90000L);
		value.execute();

		// cache it.
		int newId = value.id;
		reqMap.put(newId, value);
		
		return newId;
	}

	// Cancel the Transfer Request
	protected void cancelTransfer(int req) {
		// Marking the call finished cancels its timeout, removes it from remoteCodeSet and reqMap,
		// and drops its callback, so a later reply or timeout delivers nothing. Unknown ids are
		// ignored.
		RemoteCode rc = reqMap.get(req);
		if (rc != null) {
			rc.setFinished(true);
		}
	}

	// Remove the finished Transfer Request
	protected void finishedTransfer(int req) {
		reqMap.remove(req);
	}

	// Check the Transfer is cancelled
	protected boolean hasCanceled(int req) {
		// Also true for transfers that completed normally, since finishing removes the entry too.
		return !reqMap.containsKey(req);
	}

	/**
	 * 匿名数据透传接口
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void transferAnonymous(final RemoteData.TransferArgs args, RemoteCallback.TransferCallback callback) {
		// Not stored in reqMap, so this request cannot be cancelled by id.
		new RemoteCode(9, args, callback, args.getTimeout() + 90000L).execute();
	}

	/**
	 * 上报调试日志接口
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void reportLog(final RemoteData.ReportLogArgs args, RemoteCallback.ReportLogCallback callback) {
		new RemoteCode(8, args, callback).execute();
	}

	/**
	 * 大包文件上传
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void uploadFile(final RemoteData.ReportLogArgs args, RemoteCallback.ReportLogCallback callback) {
		new RemoteCode(10, args, callback).execute();
	}

	/**
	 * 账号登出
	 * 
	 * @param args
	 * @param callback
	 * @return void
	 */
	public void logout(final RemoteData.LogoutArgs args, RemoteCallback.LogoutCallback callback) {
		WnsClientLog.w(TAG, "Clear All Pendin' Request For LOGOUT");

		// Pending requests fail with 583 before the logout request is queued. The timeout is 20 s
		// when the server is told and 15 s otherwise.
		clearTimeoutMonitor(583);
		
		long timeout = 15000L;
		if (args.isTellServer()) {
			// 需要通知服务器, 需要等待Server更多的时间
			timeout = 20000L;
		}
		
		new RemoteCode(6, args, callback, timeout).execute();
	}

	/**
	 * 获取已登录账号列表
	 * 
	 * @return 账号列表
	 */
	public Map<Long, String> getLoginedAccounts() {
		// Returns null when unbound, when the binder call fails, or when the result is not a
		// usable Map.
		if (isServiceAvailable()) {
			try {
				return remoteService.getLoginedAccounts();
			} catch (RemoteException e) {
			} catch (ClassCastException e) {
				WnsClientLog.e(TAG, "Cannot use the Map", e);
			}
		}
		return null;
	}

	/**
	 * 获取A2票据
	 * 
	 * @return A2 ticket
	 */
	public A2Ticket getA2Ticket(String nameAccount) {
		// A ticket fetched from the service is cached in AccountDB, null included. The cache is
		// read only when unbound or when the binder call fails.
		if (isServiceAvailable()) {
			try {
				A2Ticket ticket = remoteService.getA2Ticket(nameAccount);
				AccountDB.cacheA2Ticket(nameAccount, ticket);
				WnsClientLog.i(TAG, "getA2 from wns " + (ticket == null));
				return ticket;
			} catch (RemoteException e) {
			}
		}

		WnsClientLog.i(TAG, "getA2 from db cache");
		return AccountDB.getCachedA2Ticket(nameAccount);
	}

	/**
	 * 获取所有账号的A2票据
	 * 
	 * @return A2 tickets
	 */
	@SuppressWarnings("unchecked")
	public HashMap<AccountInfo, A2Ticket> getA2TicketList() {
		// While bound, returns null if AccountDB has no accounts. Unbound or failed calls fall
		// back to the cached list.
		if (isServiceAvailable()) {
			List<AccountInfo> accounts = AccountDB.getAccountList();

			int len = (accounts == null) ? 0 : accounts.size();
			if (len < 1) {
				return null;
			} else {
				String nameAccounts[] = new String[len];

				for (int i = 0; i < len; i++) {
					nameAccounts[i] = accounts.get(i).getNameAccount();
				}

				try {
					return (HashMap<AccountInfo, A2Ticket>) remoteService.getA2TicketList(nameAccounts);
				} catch (RemoteException e) {
				} catch (ClassCastException e) {
				}
			}
		}

		return AccountDB.getCachedA2TicketList();
	}

	/**
	 * 获取B2票据
	 * 
	 * @param uin
	 * @param loginType 登录类型
	 */
	public B2Ticket getB2Ticket(long uin, int loginType) {
		// loginType -1 is rejected even on the remote path, though the remote lookup ignores
		// loginType and only the cache fallback uses it.
		if (loginType == -1) {
			throw new IllegalArgumentException("please use proper loginType , see Const.LoginType for more info");
		}

		if (isServiceAvailable()) {
			try {
				B2Ticket ticket = remoteService.getB2Ticket(uin);
				WnsClientLog.i(TAG, "getB2 from wns " + (ticket == null));
				return ticket;
			} catch (RemoteException e) {
			}
		}

		WnsClientLog.i(TAG, "getB2 from db cache ");
		return AccountDB.getCachedB2Ticket(uin, loginType);
	}

	@Deprecated
	/**
	 * 获取B2票据 , 调用此方法获取凭证可能无效
	 * @deprecated 建议调用 {@link #getB2Ticket(long, int)}
	 * 
	 * @param uin
	 */
	public B2Ticket getB2Ticket(long uin) {
		// Passes loginType 0.
		return getB2Ticket(uin, 0);
	}

	/**
	 * 获取B2票据
	 * @param uid
	 * @param loginType 登录类型
	 * @return B2 ticket
	 */
	public B2Ticket getB2Ticket(String uid, int loginType) {
		// A uid that is not numeric, e.g. "abc", or null makes parseLong throw
		// NumberFormatException, and null is returned.
		try {
			return getB2Ticket(Long.parseLong(uid), loginType);
		} catch (NumberFormatException e) {
			WnsClientLog.e(TAG, "getB2Ticket with invalid uid", e);
		}

		return null;
	}

	/**
	 * 设置广播开关
	 * 
	 * @param uin
	 * @param pushEnabled
	 * @param pushFlag
	 * @return void
	 */
	public void setPushState(final long uin, final boolean pushEnabled, final int pushFlag) {
		// Fire-and-forget on requestCenter; the call may block there while binding and is dropped
		// if remoteService() returns null.
		ASYNC(new Code() {
			public void code() throws RemoteException {
				IWnsService service = remoteService();
				if (service != null)
					service.setPushState(uin, pushEnabled, pushFlag);
			}
		});
	}

	/**
	 * 设置后台参数
	 * 
	 * @param key
	 * @param value
	 */
	public void setExtraParams(final String key, final String value) {
		// The measured cost covers only posting the task, not the remote call.
		long begin = System.currentTimeMillis();
		ASYNC(new Code() {
			public void code() throws RemoteException {
				IWnsService service = remoteService();
				if (service != null)
					service.setExtraParams(key, value);
			}
		});
		long end = System.currentTimeMillis();
		PerfLog.w("setExtraParams cost=" + (end - begin));
	}

	/**
	 * 设置访客模式标志
	 * 
	 * @param uin
	 * @param guestMode
	 * @return void
	 */
	public void setGuestMode(final long uin, final boolean guestMode) {
		ASYNC(new Code() {
			public void code() throws RemoteException {
				WnsClientLog.i(TAG, "setGuestMode:" + " uin=" + uin + "  ,  guestMode: " + guestMode);
				IWnsService service = remoteService();
				if (service != null) {
					service.setGuestMode(uin, guestMode);
				}
			}
		});
	}

	/**
	 * @return 服务器状态
	 */
	public int getServerState() {
		// Returns 0 when unbound or when the call fails, the same value as a reported state of 0.
		if (isServiceAvailable()) {
			try {
				return remoteService.getServerState();
			} catch (RemoteException e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * 获取配置表
	 * 
	 * @return
	 */
	public Map<String, Map<String, Object>> getConfigMap() {
		// Returns null when unbound or when the binder call fails.
		if (isServiceAvailable()) {
			try {
				return remoteService.getConfig();
			} catch (RemoteException e) {
				return null;
			}
		}
		return null;
	}

		
	// ///////////////////////////////////////////////////////////////////////////////
	// WnsServiceAssistant Logic
	// ///////////////////////////////////////////////////////////////////////////////
	public Client getClient() {
		return client;
	}
	
	public void setClient(Client client) {
		this.client = client;
	}

	

	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////

	private void devEnvironmentTips() {
		if (TextUtils.isEmpty(mDebugServer)) {
			return;
		}
	}

	/**
	 * The value is sent to the service only in onServiceConnected, so a change made while
	 * connected takes effect on the next connection.
	 */
	public void setDebugServer(String debugServer) {
		mDebugServer = debugServer;
		devEnvironmentTips();
	}

	/**
	 * 设置定时器
	 * 
	 * @param id
	 * @param start
	 * @param end
	 * @param wifiOnly
	 */
	public void setTimer(final String id,final long start, final long end, final boolean wifiOnly) {
		// The service's result is only logged.
		ASYNC(new Code() {
			public void code() throws RemoteException {
				IWnsService service = remoteService();
				if (service != null){
					int re = service.setTimer(id,start,end,wifiOnly);
					WnsClientLog.i(TAG, "set wns Timer=" + re + ", id=" + id + ",start="+start+",end="+end+",now=" + System.currentTimeMillis());
				}
			}
		});
	}

	/**
	 * 移除定时器
	 * 
	 * @param id
	 */
	public void removeTimer(final String id) {
		ASYNC(new Code() {
			public void code() throws RemoteException {
				IWnsService service = remoteService();
				if (service != null){
					int re = service.removeTimer(id);
					WnsClientLog.i(TAG, "remove wns Timer=" + re + ",id=" + id);
				}
			}
		});
	}
	
	/**
	 * 检查定时器
	 * @param id
	 * @return
	 */
	public boolean checkTimer(String id) {
		// Returns false when unbound or when the binder call fails, the same as a timer that is
		// not set.
		if(isServiceAvailable()) {
			try {
				return remoteService.checkTimer(id);
			} catch (RemoteException e) {
			}
		}
		return false;
	}

	protected void setPush(final RemoteData.RegPushArgs args, RemoteCallback.LocalCallback obj) {
		new RemoteCode(11, args, obj).execute();
	}

	private void checkInit() {
		if (!initialized) {
			throw new IllegalStateException("call WnsService.initWnsWithAppInfo(...) to initialize wns first");
		}
	}

	/**
	 * 远程调用封装，同时负责超时回调
	 */
	protected class RemoteCode extends IRemoteCallback.Stub implements Runnable {
		private RemoteData args;
		private RemoteCallback.LocalCallback callback;
		private int cmd;
		private long timeout = 150 * 1000;
		protected volatile boolean finished = false;
		protected volatile boolean isWaitingRemote = false;
		/**
		 * Delivered to onTimeout by run(); clearTimeoutMonitor and clearTimeoutMonitorExcept
		 * overwrite it before running the call.
		 */
		public int errorCode = 528;
        int id = WnsServiceHost.idGen.incrementAndGet();

		public RemoteCode(int cmd, RemoteData args, RemoteCallback.LocalCallback callback, long timeout) {
			this.setCmd(cmd);
			this.setArgs(args);
			this.setCallback(callback);
			this.setTimeout(timeout);
			this.setFinished(false);
			// The args carry the id as their sequence number, tying the request sent to the
			// service back to this object.
			if (args != null) {
                args.setSeqNo(id);
            }
		}

		public RemoteCode(int cmd, RemoteData args, RemoteCallback.LocalCallback callback) {
			this(cmd, args, callback, 150000L);
		}

		public void execute() {
			// Resetting restartTimes lets a new request re-enable automatic restart after repeated
			// disconnects.
			restartTimes = 0;

			if (this.getCallback() != null) {
				monitorRemoteCall(this);
			}

			// On requestCenter the call is skipped if it was cancelled meanwhile. isWaitingRemote
			// is set after invoke returns, which is how disconnect handling tells sent calls from
			// unsent ones. If no binder could be obtained, run() reports onTimeout at once with
			// errorCode.
			ASYNC(new Code() {
				public void code() throws RemoteException {
					if (!isFinished()) {
						IWnsService service = remoteService();
						if (service != null) {
							setWaitingRemote(false);

							service.invoke(cmd, getArgs().toBundle(), RemoteCode.this);

							setWaitingRemote(true);
						} else {
							// 如果服务没有连接上
							timeoutMonitor.getHandler().removeCallbacks(this, this);
							RemoteCode.this.run();
						}
					}
				}
			});
		}

		/**
		 * Called by the service over the binder. The local callback's return value decides whether
		 * the call finishes. Exceptions are caught so they do not propagate back across the binder
		 * call.
		 */
		public void onRemoteCallback(Bundle result) throws RemoteException {
			try {
				synchronized (this) {
					RemoteCallback.LocalCallback callback = getCallback();
					if (callback != null && !isFinished()) {
						boolean finish = callback.onRemoteCallback(args, result);
						setFinished(finish);
					}
				}
			} catch (Exception e) {
				// 保护Binder调用不因本地回调异常而中断
				WnsClientLog.e("Binder", "Remote Exception Protection : ", e);
			}
		}

		/**
		 * Timeout path: finished is set before onTimeout, so a reply arriving later is ignored.
		 */
		public void run() {
			synchronized (this) {
				RemoteCallback.LocalCallback callback = getCallback();
				if (callback != null && !isFinished()) {
					setFinished(true);
					callback.onTimeout(args, errorCode);
				}
			}
		}

		public final RemoteData getArgs() {
			return args;
		}

		public final void setArgs(RemoteData args) {
			this.args = args;
		}

		public final RemoteCallback.LocalCallback getCallback() {
			return callback;
		}

		public final void setCallback(RemoteCallback.LocalCallback callback) {
			this.callback = callback;
		}

		public final int getCmd() {
			return cmd;
		}

		public final void setCmd(int cmd) {
			this.cmd = cmd;
		}

		public void setTimeout(long timeout) {
			this.timeout = timeout;
		}

		public long getTimeout() {
			return timeout;
		}

		public boolean isFinished() {
			synchronized (this) {
				return finished;
			}
		}

		/**
		 * Does nothing when the value is unchanged, which is the case in the constructor. On true
		 * it leaves the timeout monitor and reqMap and drops the callback reference.
		 */
		public void setFinished(boolean finished) {
			if(this.finished == finished) {
				return;
			}
			
			final boolean protect = finished;
			
			synchronized (this) {
				this.finished = finished;
			}
			
			if(protect) {
				finishRemoteCall(this);
				finishedTransfer(id);
			}
			
			if(finished) {
				setCallback(null);
			}
		}

		public boolean isWaitingRemote() {
			return isWaitingRemote;
		}

		public void setWaitingRemote(boolean isWaitingRemote) {
			this.isWaitingRemote = isWaitingRemote;
		}
	}

	/**
	 * Registered in init. Only onConfigUpdate acts: it stores the bind wait bounds into Option,
	 * defaulting to 20 s and 120 s, so the next remoteService() wait picks them up.
	 */
	WnsObserver wnsClientObserver = new WnsObserver() {

		@Override
		public void onServiceConnected(long timePoint) {
		}

		@Override
		public void onAuthFailed(String nameAccount, int status) {

		}

		@Override
		public void onServerLoginSucc(long uin, int authError) {

		}

		@Override
		public void onServerLoginFailed(long uin, int authError, String authErrorMsg) {

		}

		@Override
		public void onExpVersionLimit(int errorCode, String errorMessage, String url) {
		}

		@Override
		public void onServerStateUpdate(int oldState, int newState) {
		}

		@Override
		public void onOtherEvent(Message msg) {
		}

		@Override
		public void onInternalError(int errCode, String errMsg) {
		}

		@Override
		public void onSuicideTime(int servicePid) {
		}

		@Override
		public void onlineStateUpdate() {
		}

		@Override
		public void onWnsHeartbeat(int errCode, long uin) {

		}

		@Override
		public void onConfigUpdate(Map<String, Map<String, Object>> configMap) {
			settings.onConfigUpdate(configMap);
			Option.putLong("BindWaitTimeMin", settings.getLong("BindWaitTimeMin", BIND_WAIT_TIME_INTERVAL));
			Option.putLong("BindWaitTimeMax", settings.getLong("BindWaitTimeMax", 120000L));
			Option.commit();
		}
	};

	/**
	 * 重启原因，用来在日志中标识
	 */
	private static enum Reason {
		UserCall("用户调用"),
		Restart("断开后重连"),
		Disconnect("服务主动断开"),
		ClientError("发生错误断开"),
		RemoteDead("服务挂了"), 
		SystemFatal("服务启动失败"),
		;

		private String reason;

		private Reason(String reasonStr) {
			reason = reasonStr;
		}

		public String toString() {
			return reason;
		}
	}
	
	/**
	 * Dialog text shown by the recovery action below KitKat.
	 */
	private static final String BIND_FAIL_DIALOG_TITLE = "提示";
	private static final String BIND_FAIL_DIALOG_CONTENT = "异常情况导致应用无法正常启动，请尝试重启手机解决问题";
	
	/**
	 * On DeadObjectException it tears down the binding and calls run() again; each shown Code
	 * fetches remoteService() again, which rebinds. Other RemoteExceptions are logged and the work
	 * is dropped.
	 */
	protected abstract class Code implements Runnable {
		public abstract void code() throws RemoteException;

		public void run() {
			try {
				code();
			} catch (DeadObjectException e) {
				stopService(Reason.RemoteDead);
				// 停止服务后重新执行，以便重连Service
				run();
			} catch (RemoteException e) {
				WnsClientLog.e(TAG, "Remote Code Exception : ", e);
			}
		}
	}
	
	/**
	 * The count changes even when ignore is true; only the dispatch is skipped. Example: with two
	 * activities visible the count is 2; hiding one leaves 1 with no dispatch, and hiding the
	 * second reaches 0 and dispatches background.
	 */
	protected void updateActivityVisibleCount(boolean increase, boolean ignore) {
		if (increase) {
			int prev = mActivityVisibleCount++;
			if (prev == 0 && !ignore) {
				dispatchApplicationEnterForeground();
			}
		} else {
			int now = --mActivityVisibleCount;
			if (now == 0 && !ignore) {
				dispatchApplicationEnterBackground();
			}
		}
	}

	/**
	 * Before Honeycomb, a non-zero getChangingConfigurations mask counts as changing.
	 */
	protected boolean isActivityConfigChanging(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return activity.isChangingConfigurations();
		}
		return activity.getChangingConfigurations() != 0;
	}

	/**
	 * Updates the stored state and pushes it, then records the transition with
	 * WnsCrashProtectUtil.
	 */
	private void dispatchApplicationEnterForeground() {
		WnsClientLog.w(TAG, "dispatchApplicationEnterForeground");
		setBackground(false);
		WnsCrashProtectUtil.turnToFrontRecord();
	}

	private void dispatchApplicationEnterBackground() {
		WnsClientLog.w(TAG, "dispatchApplicationEnterBackground");
		setBackground(true);
		WnsCrashProtectUtil.turnToBackgroudRecord();
	}

	/**
	 * Stored so onServiceConnected can resend it after a reconnect, and pushed now as
	 * "idle.timespan" with the value "true" or "false".
	 */
	protected void setBackground(boolean isBackground) {
		this.isBackground = isBackground;
		this.setExtraParams("idle.timespan", String.valueOf(isBackground));
	}
}
