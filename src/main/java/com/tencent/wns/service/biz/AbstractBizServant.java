/*
 * Holds one account's business state and runs that account's work on a dedicated handler thread,
 * bizInvoker. Every constructor queues a B2 check, so ensureB2Login runs first on that thread and
 * blocks it while a GetWidRequest fetches a ticket, until onB2LoginResult wakes it or 90 seconds
 * pass. Binds, push registration, config updates and non-anonymous transfers are queued to the
 * same thread and pass through ensureB2Login before sending through SessionManager, answering the
 * remote caller through IRemoteCallback. Lifecycle hooks send heartbeats with a scene byte.
 * toString writes the semicolon-separated form that instanceFactory and fromSavedInstance read
 * back.
 */
package com.tencent.wns.service.biz;

import PUSHAPI.STMsg;

import QMF_PROTOCAL.QmfDownstream;

import LANRITIX.WnsCmdPushRegisterRsp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.base.os.HandlerThreadEx;
import com.tencent.base.os.info.NetworkState;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.client.data.PushData;
import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.Const;
import com.tencent.wns.data.protocol.BindUidRequest;
import com.tencent.wns.data.protocol.GetWidRequest;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.data.protocol.PushRegisterRequest;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.heartbeat.HeartbeatManager;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.WnsBinder;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.service.WnsNotify;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.util.WupTool;

import java.util.List;

public class AbstractBizServant {
    // Const
	private static final long GETWID_INTERVAL = 60000L;
	/**
	 * Bundle keys shared by bindUid and the BIZ_BIND_UID branch of bizCallback; cmd carries
	 * wnscloud.bind or wnscloud.unbind.
	 */
	private static final String KEY_CMD = "cmd";
	private static final String KEY_UID = "uid";
	private static final String KEY_PUSH_ENABLE = "push_enable";

    // BIZ-SERVANT Callback CMD-ID
	// 确保B2登录
	private static final int BIZ_ENSURE_B2 = 0;
	// 注册推送
	private static final int BIZ_REG_PUSH = 1;
	// 绑定APP端UID
	private static final int BIZ_BIND_UID = 2;

	// 首次Kiss
	public static volatile boolean FIRST_KISS = false;
	/**
	 * Replaced with Biz.<uin> by setAccountUin, so log lines name the account once the uin is
	 * known.
	 */
	protected String TAG = "Biz.X";
	protected WnsBinder parent;
	
	// 是否启用推送
	protected volatile boolean pushEnabled = false;
	// 主账号号码
	protected long accountUin = 0L;
	/**
	 * Set while a push registration or a bind is in flight. A second request arriving meanwhile is
	 * answered at once with code 605. Each flag is cleared in the request's success or failure
	 * callback, or right away when the request cannot be sent or no ticket exists.
	 */
	private volatile boolean regPushPending;
    private volatile boolean bindUidPending;
    // 是否是从挂起恢复
	protected volatile boolean recovered = false;

	// B2登录是否完成
	protected volatile boolean b2LoginFinished = false;
	/**
	 * Starts at NotDone and is set to Success when a push registration reply arrives.
	 */
	protected volatile PushRegState pushRegState = PushRegState.NotDone;
	// B2登录锁
	protected final Object SERVER_LOGIN_LOCK = new Object();
	// 最后一次授权过载时间
	private volatile long lastOverloadTime = (0 - GETWID_INTERVAL);

	/**
	 * @param parent
	 * @param uin
	 * @param pushEnable
	 * @param recovered
	 */
	private AbstractBizServant(WnsBinder parent, long uin, boolean pushEnable, boolean recovered) {
		this.setParent(parent);
		this.setAccountUin(uin);
		// 推送标记
		this.pushEnabled = pushEnable;
		this.recovered = recovered;
		login();
	}

	/**
	 * @param parent
	 * @param savedInstance
	 */
	public AbstractBizServant(WnsBinder parent, String[] savedInstance) {
		this.setParent(parent);
		this.recovered = fromSavedInstance(savedInstance);
		login();
	}

	public AbstractBizServant(WnsBinder parent, long uin, boolean pushEnable) {
		this(parent, uin, pushEnable, false);
	}
	
    private void login() {
        ensureSafeChannel();
    }

    /**
     * Runs queued messages on the bizInvoker thread. BIZ_ENSURE_B2 runs ensureB2Login; the other
     * two unpack the Bundle and take the IRemoteCallback from msg.obj. Returning false lets the
     * Handler run its own handleMessage as well.
     */
    protected Handler.Callback bizCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BIZ_ENSURE_B2:
                    ensureB2Login();
                    break;
                case BIZ_REG_PUSH:
                    regPushRunOnBizThread(msg.getData(), (IRemoteCallback) msg.obj);
                    break;
                case BIZ_BIND_UID:
                    bindUidRunOnBizThread(msg.getData().getString(KEY_CMD),
                            msg.getData().getString(KEY_UID),
                            (IRemoteCallback) msg.obj);
                    break;
            }
            return false;
        }
    };

    /**
     * When true, heartbeats, transfers, B2 login, config updates and push delivery return at once;
     * binds and push registration then get 520 because ensureB2Login returns false.
     */
    protected volatile boolean _ASSERT = false;
    
    /**
     * Declared after bizCallback so the callback is already set when this initializer runs. Field
     * initializers run before any constructor body, so the handler exists by the time login()
     * posts to it.
     */
    protected HandlerThreadEx bizInvoker = new HandlerThreadEx("Wns.Account.Invoker", false, 0, bizCallback);
	
    /**
     * 绑定APP账号
     * @param appUid
     * @param isBind
     * @param callback
     */
    public void bindUid(String appUid, boolean isBind, IRemoteCallback callback) {
        // Packs the command and uid so the work runs on bizInvoker; the callback travels in
        // msg.obj and is answered from bindUidRunOnBizThread.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CMD, isBind ? ("wnscloud.bind") : ("wnscloud.unbind"));
        bundle.putString(KEY_UID, appUid);

        Message msg = bizInvoker.getHandler().obtainMessage(BIZ_BIND_UID, callback);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    private void bindUidRunOnBizThread(final String cmd, final String appUid, final IRemoteCallback callback) {
        ensureRunOnBizThread();
        // Only one bind or unbind may be in flight; a second call is rejected with 605 and the
        // pending one is left alone.
        if (this.bindUidPending) {
            WnsBinder.generalCallback(new RemoteData.BindResult(),
                    605,
                    0,
                    WnsError.getErrorMessage(605),
                    callback);
            return;
        }

        this.bindUidPending = true;

        // Blocks this thread until a B2 ticket exists or the wait in ensureB2Login ends; without a
        // ticket the caller gets 520.
        if (ensureB2Login()) {
            int timeout = (int) ConfigManager.getInstance().getSetting().getLong("RequestTimeout", 60000L);
            BindUidRequest request = new BindUidRequest(this.getAccountUin(), appUid, cmd, timeout);
            request.setPriority((byte) 5);
            // The uid is stored before the server answers, so toString and onBizStateUpdate
            // already show the new value even if the request later fails; any other command leaves
            // it unchanged.
            if ("wnscloud.bind".equals(cmd)) {
                BizGlobal.appUid = appUid;
            } else if ("wnscloud.unbind".equals(cmd)) {
                BizGlobal.appUid = "";
            }
            this.parent.onBizStateUpdate();
            request.setCallback(new OnDataSendListener() {
                @Override
                public void onDataSendSuccess(long wid, int wnsCode, Object bizResp, boolean isTlv) {
                    // The finally clears the pending flag even if the remote callback throws, so
                    // later binds are not rejected.
                    try {
                        WnsBinder.generalCallback(new RemoteData.BindResult(), wnsCode, 0, "", callback);
                    } finally {
                        bindUidPending = false;
                    }
                }

                @Override
                public void onDataSendProgress(long wid, boolean hasNext, byte[] data) {
                }

                @Override
                public void onDataSendFailed(long wid, int errorCode, String errorMessage) {
                    try {
                        WnsBinder.generalCallback(new RemoteData.BindResult(), errorCode, 0, errorMessage, callback);
                    } finally {
                        bindUidPending = false;
                    }
                }
            });
            // If the session layer refuses the request, the flag is cleared here and the caller
            // gets 605.
            if(!SessionManager.Instance().executeRequest(request)) {
                bindUidPending = false;
                WnsBinder.generalCallback(new RemoteData.BindResult(),
                        605,
                        0,
                        WnsError.getErrorMessage(605),
                        callback);
            }
        } else {
            bindUidPending = false;
            WnsBinder.generalCallback(new RemoteData.BindResult(),
                    520,
                    0,
                    WnsError.getErrorMessage(520),
                    callback);
        }
    }
    
    /**
     * 注册推送
     * @param args 推送参数
     * @param callback
     */
    public void regPush(RemoteData.RegPushArgs args, IRemoteCallback callback) {
        // Converts the arguments to a Bundle and queues BIZ_REG_PUSH; the Bundle is turned back
        // into RegPushArgs on the biz thread.
        Bundle data = new Bundle();
        Message msg = bizInvoker.getHandler().obtainMessage(BIZ_REG_PUSH, callback);
        msg.setData(args.toBundle());
        msg.sendToTarget();
    }
    
    private void regPushRunOnBizThread(Bundle args, IRemoteCallback callback) {
        ensureRunOnBizThread();
        final RemoteData.RegPushArgs regPushArgs = new RemoteData.RegPushArgs(args);
        final boolean enable = regPushArgs.getPushEnable();

        // As with binds, a registration already in flight makes this one fail at once with 605.
        if (this.regPushPending) {
            WnsBinder.generalCallback(new RemoteData.RegPushResult(),
                    605,
                    0,
                    WnsError.getErrorMessage(605),
                    callback);
            return;
        }

        this.regPushPending = true;

        if (ensureB2Login()) {
            int timeout = (int) ConfigManager.getInstance().getSetting().getLong("RequestTimeout", 60000L);
            // Sends the account uin, the enable flag, the app uid last set by a bind or by
            // restored state, and the vendor push ids from the arguments.
            PushRegisterRequest request = new PushRegisterRequest(this.getAccountUin(),
                    enable,
                    0,
                    null,
                    (short)0,
                    BizGlobal.appUid,
                    regPushArgs.getXiaomiID(),
                    regPushArgs.getHuaweiToken());
            request.setReqeustTimeOut(timeout);
            request.setPriority((byte) 5);
            request.setCallback(new OnDataSendListener() {
                @Override
                public void onDataSendSuccess(long wid, int wnsCode, Object bizResp, boolean isTlv) {
                    regPushPending = false;

                    // A null reply clears the pending flag but returns without updating state or
                    // calling back.
                    if (bizResp == null) {
                        return;
                    }

                    QmfDownstream downstream = (QmfDownstream) bizResp;
                    // The push uid is decoded only when enabling and the server returned a
                    // non-empty body with BizCode 0. A decode that yields nothing or an empty sUID
                    // is only logged, and the previous pushUID is kept.
                    if (enable && downstream.BusiBuff != null && downstream.BusiBuff.length != 0 && downstream.BizCode == 0) {
                        WnsCmdPushRegisterRsp registerRsp = WupTool.decodeWup(WnsCmdPushRegisterRsp.class, downstream.BusiBuff);
                        if (registerRsp == null || TextUtils.isEmpty(registerRsp.sUID)) {
                            WnsLog.e(TAG, "decode push register rsp error.");
                        } else {
                            BizGlobal.pushUID = registerRsp.sUID;
                        }
                    }

                    // State and the local enable flag are updated before the caller is told, so
                    // onBizStateUpdate sees the new values; a failure leaves pushEnabled as it
                    // was.
                    pushRegState = PushRegState.Success;
                    setPushArgs(enable, 0);
                    parent.onBizStateUpdate();
                    WnsBinder.generalCallback(new RemoteData.RegPushResult(), wnsCode, 0, "", callback);
                }

                @Override
                public void onDataSendProgress(long wid, boolean hasNext, byte[] data) {
                }

                @Override
                public void onDataSendFailed(long wid, int errorCode, String errorMessage) {
                    regPushPending = false;
                    WnsBinder.generalCallback(new RemoteData.RegPushResult(), errorCode, 0, errorMessage, callback);
                }
            });
            if(!SessionManager.Instance().executeRequest(request)) {
                regPushPending = false;
                WnsBinder.generalCallback(new RemoteData.RegPushResult(),
                        605,
                        0,
                        WnsError.getErrorMessage(605),
                        callback);
            }
        } else {
            regPushPending = false;
            WnsBinder.generalCallback(new RemoteData.RegPushResult(),
                    520,
                    0,
                    WnsError.getErrorMessage(520),
                    callback);
        }
    }
    
	/**
	 * 业务数据透传
	 * @param args
	 * @param callback
	 */
	public void transfer(final RemoteData.TransferArgs args, final IRemoteCallback callback) {
		// All transfer work runs on bizInvoker, since ensureB2Login throws on any other thread.
		bizInvoker.getHandler().post(new Runnable() {
			@Override
			public void run() {
				
				if (_ASSERT) {
					return;
				}

                // isAnonymous returns false in this class, so here the B2 check always runs before
                // sending.
                if (!isAnonymous()) {
                    ensureB2Login();
                }

				// Checked again whatever ensureB2Login returned; with no ticket the caller gets
				// code 520 and nothing is sent.
				if (!TicketDB.checkB2Ticket(String.valueOf(getAccountUin()), getAccountUin())) {
					if (null != callback) {
						try {
							RemoteData.TransferResult result = new RemoteData.TransferResult();
							result.setInternalWnsCode(520);
							result.setInternalErrMsg("尚未建立安全通道");
							WnsLog.i(TAG, "END Transfer(V) => " + result);
							callback.onRemoteCallback(result.toBundle());
						} catch (RemoteException e) {
							WnsLog.e(TAG, "透传回调远端异常", e);
						}
					}
					
				} else {
                    // Forwards the caller's data, command, flags, timeout, priority, HTTP type and
                    // token; the listener below turns each outcome into a TransferResult bundle
                    // for the caller.
                    SessionManager.Instance().sendData(getAccountUin(),
                            args.getBusiData(),
                            args.getCommand(),
                            args.isTlvFlag(),
                            args.isNeedCompress(),
                            1,
                            args.getTimeout(),
                            args.getPriority(),
                            args.getHttpType(),
                            new OnDataSendListener() {
                                @Override
                                public void onDataSendSuccess(long wid, int wnsCode, Object respData, boolean hasTlv) {

                                        if (null != callback) {
                                            try {
                                                QmfDownstream downstream = (QmfDownstream) respData;
                                                // A success with no downstream object is reported as
                                                // failure 539 through the same listener, so the
                                                // caller still gets a final result.
                                                if(downstream == null) {
                                                    onDataSendFailed(wid, 539, "Success But No Data !?");
                                                    return;
                                                }

                                                RemoteData.TransferResult result = new RemoteData.TransferResult();
                                                result.setInternalWnsCode(downstream.WnsCode);
                                                result.setBizBuffer(downstream.BusiBuff);
                                                result.setInternalBizCode(downstream.BizCode);
                                                result.setInternalErrMsg(downstream.BizErrorMsg);
                                                // hasTlv fills both hasNext and tlv in the final
                                                // result.
                                                result.setHasNext(hasTlv);
                                                result.setTlv(hasTlv);

                                                WnsLog.i(TAG, "END Transfer(S) => " + result + "wid:" + downstream.Uin + "seq:"+downstream.Seq + "uid:" +downstream.Uid);

                                                callback.onRemoteCallback(result.toBundle());

                                            } catch (RemoteException e) {
                                                WnsLog.e(TAG, "透传回调远端异常", e);
                                            }
                                        }
                                }

                                @Override
                                public void onDataSendProgress(long wid, boolean hasNext, byte[] data) {

                                        // Each progress chunk goes out as its own result with code
                                        // 0 and tlv true; hasNext tells the caller whether more
                                        // chunks follow.
                                        if (null != callback) {
                                            try {
                                                RemoteData.TransferResult result = new RemoteData.TransferResult();

                                                result.setInternalWnsCode(0);
                                                result.setBizBuffer(data);
                                                result.setInternalBizCode(0);
                                                result.setInternalErrMsg(null);
                                                result.setHasNext(hasNext);
                                                result.setTlv(true);

                                                WnsLog.i(TAG, "END Transfer(V) => " + result);

                                                callback.onRemoteCallback(result.toBundle());
                                            } catch (RemoteException e) {
                                                WnsLog.e(TAG, "透传回调远端异常", e);
                                            }
                                        }
                                }

                                @Override
                                public void onDataSendFailed(long wid, int errorCode, String errorMessage) {
                                        // Failures carry no buffer and hasNext false, marking the
                                        // end of the transfer for the caller.
                                        if (null != callback) {
                                            try {
                                                RemoteData.TransferResult result = new RemoteData.TransferResult();
                                                result.setInternalWnsCode(errorCode);
                                                result.setBizBuffer(null);
                                                result.setInternalBizCode(0);
                                                result.setInternalErrMsg(errorMessage);
                                                result.setHasNext(false);
                                                result.setTlv(false);

                                                WnsLog.w(TAG, "END Transfer(F) => " + result);

                                                callback.onRemoteCallback(result.toBundle());
                                            } catch (RemoteException e) {
                                                WnsLog.e(TAG, "透传回调远端异常", e);
                                            }
                                        }
                                }
                            }, args.getToken());
                }
			}
		});
	}

    /**
     * 配置更新
     */
    public void updateConfig() {
        WnsLog.i(TAG, "Guest Account need Configs");
        if (_ASSERT) {
            return;
        }
        // Queued to bizInvoker so ensureB2Login can run; the settings update is then requested for
        // the current uin whether or not a ticket was obtained.
        bizInvoker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ensureB2Login();
                SessionManager.Instance().updateSetting(getAccountUin());
            }
        });
    }

	/**
	 * 握手成功后发送心跳
	 */
	public boolean afterHandshakeSendHeartbeat() {
		// FIRST_KISS is read before it is set, so the first handshake sends scene 2 and later ones
		// send scene 1 while the flag stays true.
		boolean firstKiss = FIRST_KISS;
		
		synchronized (AbstractBizServant.class) {
			FIRST_KISS = true;
		}
		
        return heartbeat(firstKiss ? (byte) 2 : (byte) 1);
	}
    
	/**
	 * 心跳
	 * @param scene 心跳场景
	 */
	public boolean heartbeat(byte scene) {
		
		if (_ASSERT) {
			return false;
		}
		
		// HeartbeatManager gets the biz thread's handler and this servant; the result is whatever
		// sendHeartbeat returns.
		return HeartbeatManager.getInstance().sendHeartbeat(scene, bizInvoker.getHandler(), this);
	}
	
    /**
     * 注销账号
     */
    public void logout(boolean needCallback) {
    	
        // The client must have a business type, and null throws. IM and SIMPLE both log off
        // through simpleLogOff with needCallback passed on; other types are only logged.
        Const.BusinessType buss = WnsGlobal.getClient().getBusiness();
    	
        WnsLog.i(TAG, "Logout of " + getAccountUin()
        		+ ", tellServer = " + needCallback
        		+ ", businessType=" + buss);
        
        if (null == buss) {
        	throw new RuntimeException("must set businessType");
        }
        
    	switch (buss) {
		case IM:
			SessionManager.Instance().simpleLogOff(getAccountUin(), needCallback, true);
			break;
		case SIMPLE:
			SessionManager.Instance().simpleLogOff(getAccountUin(), needCallback, true);
			break;

		default:
			WnsLog.e(TAG, "unknown business type");
			break;
		}
    }

	/**
	 * 确保安全通道
	 */
	public void ensureSafeChannel() {
		// Queues the check rather than calling ensureB2Login directly, so it can be used from any
		// thread, including the constructors.
		bizInvoker.getHandler().sendEmptyMessage(BIZ_ENSURE_B2);
	}
	
	/**
	 * 确保B2登录
	 */
	public boolean ensureB2Login() {

		if (_ASSERT) {
			return false;
		}
		
		// Throws IllegalStateException off bizInvoker, because the code below blocks the calling
		// thread while waiting for the server.
		ensureRunOnBizThread();

		// With a valid ticket for this uin nothing is sent and the method returns true straight
		// away.
		if (!TicketDB.checkB2Ticket(String.valueOf(getAccountUin()), getAccountUin())) {
			WnsLog.w(TAG, "BEGIN B2Login for <" + accountUin + "> ...");
			// Cleared before sending so a result that arrives during buildSafeChannel shows up as
			// true below, and the wait is then skipped.
			this.b2LoginFinished = false;
			buildSafeChannel(getAccountUin());
			if (!this.b2LoginFinished) {
				synchronized (SERVER_LOGIN_LOCK) {
					try {

						// Released by notifyAll in onB2LoginResult, or after 90 seconds; an
						// interrupt also ends the wait. Either way, the ticket check below decides
						// the result.
						SERVER_LOGIN_LOCK.wait(90000L);

					} catch (InterruptedException e) {
						
					}
				}
			} else {
				WnsLog.w(TAG, "B2Login Lock Detected, Callback got before Call");
			}
		}

		// Returns true only if a ticket is now stored; a failed or timed-out GetWid gives false.
		return TicketDB.checkB2Ticket(String.valueOf(getAccountUin()), getAccountUin());
	}
	
	/**
	 * 确保安全通道可用
	 */
	private void buildSafeChannel(final long wid) {
		ensureRunOnBizThread();
		// 授权过载后需等待间隔结束再请求
		if(System.currentTimeMillis() - this.lastOverloadTime < GETWID_INTERVAL){
			// After error 2103 the next GetWid is held back until 60 seconds have passed, blocking
			// the biz thread: an overload 20000 ms ago gives a sleep of 40000 ms. lastOverloadTime
			// starts 60000 ms below zero, so the first request does not sleep.
			try {
				Thread.sleep(GETWID_INTERVAL - (System.currentTimeMillis()  - this.lastOverloadTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		int timeout = (int) ConfigManager.getInstance().getSetting().getLong("RequestTimeout", 60000L);
		GetWidRequest request = new GetWidRequest(wid, null);
		request.setReqeustTimeOut(timeout);
		request.setCallback(new OnDataSendListener() {
			@Override
			public void onDataSendSuccess(long wid, int wnsCode, Object respData, boolean hasNext) {
				// The uin in the reply replaces the current one, which also renames TAG, before
				// the ticket is saved under it; onB2LoginResult then wakes ensureB2Login.
				setAccountUin(wid);
				B2Ticket ticket = (B2Ticket) respData;
				TicketDB.saveB2Ticket(wid, ticket, true);
				onB2LoginResult(wnsCode);
				parent.onBizStateUpdate();
			}
			
			@Override
			public void onDataSendProgress(long wid, boolean hasNext, byte[] data) {
				
			}
			
			@Override
			public void onDataSendFailed(long wid, int errorCode, String errorMessage) {
				// Recording the time of error 2103 makes buildSafeChannel wait out GETWID_INTERVAL
				// before the next try.
				if(errorCode == 2103){
					lastOverloadTime = System.currentTimeMillis();
					WnsLog.e(TAG, "set " + lastOverloadTime);
				}
				// Failures also wake the waiting thread, so it does not sit out the full 90
				// seconds.
				onB2LoginResult(errorCode);
			}
		});
		SessionManager.Instance().executeRequest(request);
	}
	
	private void ensureRunOnBizThread() {
		// Compares with the HandlerThreadEx's thread; the exception is logged before it is thrown,
		// so misuse shows in the log.
		if (Thread.currentThread() != bizInvoker.getThread()) {
			
			IllegalStateException ex = new IllegalStateException("must run on bizInvoker thread");
			
			WnsLog.e(TAG, "", ex);
			
			throw ex;
		}
	}
	
	/**
	 * 心跳返回
	 */
	public void onHeartBeatResult(int wnsCode, byte beatScene) {
		if (_ASSERT) {
			return;
		}
	}

	/**
	 * 网络状态改变
	 */
	public void onNetworkStateChanged(NetworkState oldNetState, NetworkState newNetState) {

		if (_ASSERT) {
			return;
		}
	}
	
    /**
     * 会话状态改变
     * @param oldSessionState 原状态
     * @param newSessionState 新状态
     */
	public void onSessionStateChanged(int oldSessionState, int newSessionState) {
		if (_ASSERT) {
			return;
		}
	}
	
	/**
	 * 建立新的会话
	 */
	public void onNewSession() {
		WnsLog.i(TAG, "heartbeat to update login state");
        // Scene 7 on a new session, 5 on entering the foreground and 6 on entering the background.
        heartbeat((byte) 7);
	}
	
	/**
	 * 回到前台
	 */
	public void onEnterForeground() {
		WnsLog.i(TAG, "heartbeat to notify entering foreground");
		heartbeat((byte) 5);
	}
	
	/**
	 * 转入后台
	 */
	public void onEnterBackground() {
		WnsLog.i(TAG, "heartbeat to notify entering background");
		heartbeat((byte) 6);
	}

	/**
	 * B2登录结果
	 * 
	 * @param wnsCode
	 */
	public boolean onB2LoginResult(int wnsCode) {

		if (_ASSERT) {
			return true;
		}

		WnsLog.i(TAG, "END B2Login of " + getAccountUin() + ", ret = " + wnsCode);
		
		// Set before notifyAll so that a result arriving before ensureB2Login starts waiting is
		// still seen through the flag rather than lost as a notification.
		b2LoginFinished = true;
		
		synchronized (SERVER_LOGIN_LOCK) {
			SERVER_LOGIN_LOCK.notifyAll();
		}

		return true;
	}

	public void onPushRegisterResult(int wnsCode, Request req) {
	 }
	
	/**
	 * 推送消息到达
	 * @param pushes 推送消息列表
	 */
	@SuppressWarnings("deprecation")
	public boolean onPushArrived(List<STMsg> pushes) {
		
		if (_ASSERT) {
			return false;
		}
		
		/** 禁用推送 **/
		if (!isPushEnabled()) {
			return false;
		}
		
		// A null list counts as empty. Nothing is sent, and false is returned, when pushes are
		// disabled or the list is empty.
		int size = pushes == null ? 0 : pushes.size();
		
		if (size < 1) {
			return false;
		}
		
		PushData[] datas = new PushData[size];
		
    	// Only Data and MsgTag of each STMsg are copied, and all messages go out in one sendPush
    	// call.
    	for (int i = 0; i < size; i++) {
    		datas[i] = PushData.create();
    		datas[i].setData(pushes.get(i).Data);
    		datas[i].setMsgTag(pushes.get(i).MsgTag);
		}
        
		WnsNotify.sendPush(datas);
		
		return true;
	}
	
	@Override
	public  String toString() {
		// Writes uin;appUid;pushEnabled;pushUID; which instanceFactory splits on semicolons. For
		// example, 10001;abc;true;xyz; gives four fields, because split drops the trailing empty
		// one. A null appUid is written as empty.
		return new StringBuilder()
			.append(accountUin).append(";")
			.append(BizGlobal.appUid != null ? BizGlobal.appUid : "").append(";")
			.append(pushEnabled).append(";")
			.append(BizGlobal.pushUID).append(";")
			.toString();
	}
	
	/**
	 * 检查保护信息
	 * 
	 * @param protection
	 */
	public static boolean isAvailableProtection(String protection) {
		// Accepts any value, null included.
		boolean ret = true;
		
		return ret;
	}
	
	/**
	 * Intance Factory
	 * 
	 * @param parent
	 * @param savedInstance
	 */
	public static AbstractBizServant instanceFactory(WnsBinder parent, String savedInstance) {
		AbstractBizServant re = null;
		try {
			// A null string or a failing constructor is logged and yields null, so callers must
			// check the result.
			String[] fields = savedInstance.split(";");
			re = new AbstractBizServant(parent, fields);
		} catch (Exception e) {
			WnsLog.e("AbstractBizServant", "BizServant Recovery Failed", e);
		}
		return re;
	}
	
	/**
	 * Intance Factory
	 * 
	 * @param parent
	 * @param uin
	 * @param pushEnable
	 */
	public static AbstractBizServant instanceFactory(WnsBinder parent, long uin, boolean pushEnable) {
		return new AbstractBizServant(parent, uin, pushEnable);
	}

    public boolean fromSavedInstance(String[] fields) {
    	boolean re = true;
    	try {
			// Fields are uin, app uid, push flag and an optional push uid. Boolean.valueOf treats
			// anything but true, in any case, as false. A uin of zero or below, or any parse error
			// such as a too-short array, makes the result false, which the constructor stores in
			// recovered.
			setAccountUin(Long.valueOf(fields[0]));
			BizGlobal.appUid = fields[1];
			pushEnabled = Boolean.valueOf(fields[2]);
            if (fields.length > 3) {
                BizGlobal.pushUID = fields[3];
            }
			if (getAccountUin() <= 0) {
				re = false;
			}
		} catch (Exception e) {
			re = false;
			WnsLog.e(TAG, "BizServant Recovery Failed", e);
		}
		return re;
	}

	public WnsBinder getParent() {
		return parent;
	}

	public void setParent(WnsBinder parent) {
		this.parent = parent;
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}

	public void setPushArgs(boolean enable, int reason) {
		// Guarded by this instance's monitor; the field is also volatile, so readers see the
		// change without locking.
		synchronized (this) {
			pushEnabled = enable;
		}
	}

	public long getAccountUin() {
		return accountUin;
	}

	public void setAccountUin(long accountUin) {
		// Keeps TAG in step with the uin, so log lines follow an account change made by a GetWid
		// reply.
		this.accountUin = accountUin;
		TAG  = "Biz."+getAccountUin();
	}

	public boolean isRecovered() {
		return recovered;
	}

	public void setRecovered(boolean recovered) {
		this.recovered = recovered;
	}

    public boolean isAnonymous() {
    	return false;
    }

    protected boolean allowRegPush() {
        return true;
    }

    private enum PushRegState {
        NotDone,
        Doing,
        Success,
        Failed,
    }
}
