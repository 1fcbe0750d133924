/*
 * Bridges the client process and the service internals, answering each IWnsService call directly,
 * through the business servant, or through SessionManager. Results go back to the client as
 * Bundles via IRemoteCallback. The constructor publishes itself as Instance, subscribes to session
 * events and push arrivals, and starts the alarm whose ticks drive heartbeats and timers. The
 * servant field is shared by binder threads and the alarm: servant() creates it under the object
 * lock, while other paths only read the field. Servant state is saved in Option under one key so
 * that a later first servant() call can restore it.
 */
package com.tencent.wns.service;

import PUSHAPI.STMsg;

import android.os.Bundle;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.client.data.Option;
import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.Settings;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.Client;
import com.tencent.wns.data.push.BusinessPush;
import com.tencent.wns.data.push.BusinessPushListener;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.biz.AbstractBizServant;
import com.tencent.wns.service.upload.UploadCallback;
import com.tencent.wns.service.upload.WnsTraceUpload;
import com.tencent.wns.session.ISessionManagerListener;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.timer.WnsTimerCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The WNS service's binder: runs the client's calls (IWnsService) on the business servant and the
 * session manager, and sends the client its events (state, heartbeat, config) through the
 * client's Messenger; the heartbeat alarm keeps the session alive. Call numbers of invoke: 1 auth, 2 register, 3 state pass, 4 login,
 * 5 transfer, 6 logout, 8 report log, 9 anonymous transfer, 10 upload file, 11 push register,
 * 12 bind/unbind uid.
 */
public class WnsBinder extends IWnsService.Stub implements ISessionManagerListener {
    private static final String TAG = "WnsBinder";
    /**
     * Option key for the servant's saved string form, written by onBizStateUpdate and read back by
     * servant().
     */
    private static final String SERVANT_KEY = "wns.biz.servant";

    /** The running service's binder, null before the service starts. */
    public static volatile WnsBinder Instance;

    /**
     * Null until servant() makes it. It is volatile so paths that only read it (alarm, logout,
     * getWid, status) see the value servant() set without taking the lock.
     */
    private volatile AbstractBizServant servant;
    /**
     * Set by setGuestMode and only reported by getStatusInfo.
     */
    private volatile boolean guestMode;

    public WnsBinder() {
        // Set first so WnsMain.onCreate reuses this binder instead of building a second one.
        Instance = this;
        SessionManager.Instance().setListener(this);
        BusinessPush.Instance().setListener(new BusinessPushListener() {
            @Override
            public boolean notifyListener(long uin, List<STMsg> msgs) {
                // Calls servant() rather than reading the field, so a push that arrives before any
                // servant exists makes one.
                return servant().onPushArrived(msgs);
            }
        });
        WnsAlarm.addListener(new WnsAlarm.WnsAlarmListener() {
            @Override
            public void onAlarmArrived() {
                onAlarm();
            }
        });
        WnsAlarm.start();
    }

    /**
     * The heartbeat alarm: the account's session is kept alive and the app's timers are checked.
     */
    private void onAlarm() {
        // The heartbeat is skipped while no servant exists, because the alarm reads the field and
        // does not create a servant.
        AbstractBizServant s = servant;
        if (s != null) {
            s.heartbeat((byte) 3);
        }
        // Timers are checked on every tick whether or not a servant exists, and each due timer is
        // forwarded to the client with its id and overTime flag.
        WnsTimerCenter.getInstance().triggerTimer(new WnsTimerCenter.TimerListener() {
            @Override
            public void onTime(String id, boolean overTime, boolean wifiOnly) {
                WnsNotify.sendTimer(id, overTime);
            }
        });
    }

    /**
     * The business servant, made on first use (restored from its saved state when there is one).
     */
    private synchronized AbstractBizServant servant() {
        // Synchronized so that two binder threads cannot each build a servant, while the volatile
        // write lets lock-free readers see the result.
        if (servant == null) {
            String saved = null;
            try {
                // A failing Option read is treated like having no saved state.
                saved = Option.getString(SERVANT_KEY, null);
            } catch (Exception ignored) {
            }
            // When there is no saved string, or the factory cannot restore one (returns null), a
            // new servant is made with uin 0 and the flag true.
            AbstractBizServant s = (saved != null) ? AbstractBizServant.instanceFactory(this, saved) : null;
            if (s == null) {
                s = AbstractBizServant.instanceFactory(this, 0L, true);
            }
            servant = s;
        }
        return servant;
    }

    /**
     * Answers a call with a result carrying wnsCode (the internal code), bizCode (transfers) and
     * errMsg.
     */
    public static void generalCallback(RemoteData.WnsInternalBaseResult result, int wnsCode, int bizCode,
                                       String errMsg, IRemoteCallback callback) {
        // The result is filled in even when there is no callback to receive it.
        result.setInternalWnsCode(wnsCode);
        result.setInternalErrMsg(errMsg);
        // Only TransferResult carries bizCode; for any other result type, bizCode is dropped.
        if (result instanceof RemoteData.TransferResult) {
            ((RemoteData.TransferResult) result).setInternalBizCode(bizCode);
        }
        if (callback == null) {
            return;
        }
        // A failing remote call is only logged; it is neither retried nor rethrown, so the
        // service-side caller keeps running.
        try {
            callback.onRemoteCallback(result.toBundle());
        } catch (RemoteException e) {
            WnsLog.e(TAG, "callback to client failed", e);
        }
    }

    /**
     * Like generalCallback, but for results that carry a single result code instead of wns and biz
     * codes with a message.
     */
    private static void resultCode(RemoteData.ResultCodeResult result, int code, IRemoteCallback callback) {
        result.setResultCode(code);
        if (callback == null) {
            return;
        }
        try {
            callback.onRemoteCallback(result.toBundle());
        } catch (RemoteException e) {
            WnsLog.e(TAG, "callback to client failed", e);
        }
    }

    /**
     * The servant's account or binding changed: its state is saved and the client told.
     */
    public void onBizStateUpdate() {
        // The servant's toString is its saved form, which servant() later passes back to
        // instanceFactory. With no servant, nothing is saved, but the client is still sent event
        // 14.
        AbstractBizServant s = servant;
        if (s != null) {
            Option.putString(SERVANT_KEY, s.toString());
            Option.commit();
        }
        WnsNotify.sendEvent(14);
    }

    /**
     * A new session is open: the servant refreshes its login state on it.
     */
    @Override
    public void onNewSession() {
        // With no servant there is no account to refresh, so none is created here.
        AbstractBizServant s = servant;
        if (s != null) {
            s.onNewSession();
        }
    }

    @Override
    public void onSessionStateChanged(int oldState, int newState) {
        // The client is notified first (event 6 with both states) and the servant second.
        WnsLog.i(TAG, "server state " + oldState + " -> " + newState);
        WnsNotify.sendEvent(6, oldState, newState);
        AbstractBizServant s = servant;
        if (s != null) {
            s.onSessionStateChanged(oldState, newState);
        }
    }

    @Override
    public void onHeartbeat(int errCode, long uin) {
        // Event 8 carries the heartbeat's error code (0 on success) and the uin it ran for.
        WnsNotify.sendEvent(8, errCode, uin);
    }

    // ---------------------------------------------------------------- IWnsService

    @Override
    public boolean ping() {
        // Lets the client check that the binder is alive; returning at all is the answer.
        return true;
    }

    @Override
    public int setClientInfo(Bundle clientInfo) {
        // Integer.MIN_VALUE marks a refused registration; on success the service's pid is returned
        // instead.
        if (clientInfo == null) {
            return Integer.MIN_VALUE;
        }
        // The class loader must be set before getParcelable, or the Bundle cannot unparcel the
        // client's Client class.
        clientInfo.setClassLoader(Client.class.getClassLoader());
        Client client = clientInfo.getParcelable("ipc.client.info");
        // The messenger may be null and is passed on unchanged; WnsNotify's events are delivered
        // through it.
        Messenger messenger = clientInfo.getParcelable("ipc.client.notifier");
        if (client == null) {
            return Integer.MIN_VALUE;
        }
        WnsGlobal.setClient(client);
        AccessCollector.getInstance().setClient(client);
        WnsNotify.setMessenger(messenger);
        WnsLog.i(TAG, "client " + client);
        // Event 10, with the current time, tells the client the service accepted its info.
        WnsNotify.sendEvent(10, 0, System.currentTimeMillis());
        return Process.myPid();
    }

    @Override
    public void invoke(int cmd, Bundle args, IRemoteCallback callback) {
        WnsLog.d(TAG, "invoke " + cmd);
        // Cases are grouped by how they are served. Transfer, bind and push registration go to the
        // servant, which is created if needed. Logout only touches an existing servant. Reports
        // and uploads go to reportLog. Calls 1 to 4 are answered at once with 598.
        switch (cmd) {
            case 5:
            // Anonymous transfer (9) is served exactly as transfer (5) here.
            case 9:
                servant().transfer(new RemoteData.TransferArgs(args), callback);
                break;
            case 12: {
                RemoteData.BindArgs bind = new RemoteData.BindArgs(args);
                servant().bindUid(bind.getUid(), bind.isBind(), callback);
                break;
            }
            case 11:
                servant().regPush(new RemoteData.RegPushArgs(args), callback);
                break;
            case 6: {
                RemoteData.LogoutArgs logout = new RemoteData.LogoutArgs(args);
                // Logout never creates a servant; when there is none, the client still gets code
                // 0.
                AbstractBizServant s = servant;
                if (s != null) {
                    s.logout(logout.isTellServer());
                }
                resultCode(new RemoteData.LogoutResult(), 0, callback);
                break;
            }
            case 8:
            // Upload file (10) is served as a log report, exactly like 8.
            case 10:
                reportLog(new RemoteData.ReportLogArgs(args), callback);
                break;
            case 1:
                // Auth, state pass and login are not performed; the client gets 598 straight away.
                resultCode(new RemoteData.AuthResult(), 598, callback);
                break;
            case 3:
                resultCode(new RemoteData.StatePassResult(), 598, callback);
                break;
            case 4:
                resultCode(new RemoteData.LoginResult(), 598, callback);
                break;
            // Register uses RegResult's own error setter, so the callback handling from resultCode
            // is written out inline here.
            case 2: {
                RemoteData.RegResult reg = new RemoteData.RegResult();
                reg.setHasError(598);
                try {
                    if (callback != null) {
                        callback.onRemoteCallback(reg.toBundle());
                    }
                } catch (RemoteException e) {
                    WnsLog.e(TAG, "callback to client failed", e);
                }
                break;
            }
            // Unknown call numbers get a TransferResult with 536 and its message, so the client's
            // callback still fires.
            default:
                WnsLog.w(TAG, "unknown call " + cmd);
                generalCallback(new RemoteData.TransferResult(), 536, 0, WnsError.getErrorMessage(536), callback);
                break;
        }
    }

    private void reportLog(RemoteData.ReportLogArgs args, final IRemoteCallback callback) {
        // The report server comes from the settings; when it is unset, null is passed to the
        // uploader.
        Object server = ConfigManager.getInstance().getSetting().getObject(Settings.REPORT_LOG_SERVER, null);
        // Start and end are put in order, so a client that swaps them still gets a valid range;
        // for example, 200 and 100 become 100 to 200.
        long start = Math.min(args.getStartTime(), args.getEndTime());
        long end = Math.max(args.getStartTime(), args.getEndTime());
        // The answer is sent only when the upload callback fires: 0 on success, or 521 with its
        // message.
        WnsTraceUpload.send(getWid(), server == null ? null : server.toString(), null, start, end, 0,
                "", "", 0, "", 0L, null, new UploadCallback() {
                    @Override
                    public void onComplete(boolean success) {
                        generalCallback(new RemoteData.TransferResult(), success ? 0 : 521, 0,
                                success ? "" : WnsError.getErrorMessage(521), callback);
                    }
                });
    }

    @Override
    public long getWid() {
        AbstractBizServant s = servant;
        // 0 means no servant yet; reading the field does not create one.
        return s == null ? 0L : s.getAccountUin();
    }

    @Override
    public String getStatusInfo() {
        AbstractBizServant s = servant;
        // Built by string concatenation: state and wid are numbers, guest is true or false, and
        // the servant's saved form is quoted, or empty when there is no servant.
        return "{\"state\":" + SessionManager.Instance().getState()
                + ",\"wid\":" + getWid()
                + ",\"guest\":" + guestMode
                + ",\"servant\":\"" + (s == null ? "" : s.toString()) + "\"}";
    }

    @Override
    public int getServerState() {
        return SessionManager.Instance().getState();
    }

    @Override
    public Map getLoginedAccounts() {
        // Maps each account's uin to its name account; the map is empty when AccountDB returns
        // null.
        HashMap<Long, String> re = new HashMap<Long, String>();
        List<AccountInfo> accounts = AccountDB.getAccountList();
        if (accounts != null) {
            for (AccountInfo info : accounts) {
                re.put(info.getUin(), info.getNameAccount());
            }
        }
        return re;
    }

    @Override
    public A2Ticket getA2Ticket(String nameAccount) {
        return AccountDB.getCachedA2Ticket(nameAccount);
    }

    @Override
    public Map getA2TicketList(String[] nameAccounts) {
        HashMap<AccountInfo, A2Ticket> re = new HashMap<AccountInfo, A2Ticket>();
        // A null array gives an empty map, and names missing either account info or a cached A2
        // ticket are left out, so the map can have fewer entries than the array.
        if (nameAccounts != null) {
            for (String name : nameAccounts) {
                AccountInfo info = AccountDB.getAccountInfo(name);
                A2Ticket ticket = AccountDB.getCachedA2Ticket(name);
                if (info != null && ticket != null) {
                    re.put(info, ticket);
                }
            }
        }
        return re;
    }

    @Override
    public B2Ticket getB2Ticket(long uin) {
        return TicketDB.getLocalB2Ticket(uin);
    }

    @Override
    public Map getConfig() {
        return ConfigManager.getInstance().getConfig();
    }

    @Override
    public void setExtraParams(String key, String value) {
        WnsLog.i(TAG, "extra param " + key + " = " + value);
        // Only two keys are understood; any other key is just logged.
        if ("wns.debug.ip".equals(key)) {
            // A changed debug server takes effect from the next session (see
            // SessionManager.setDebugServer).
            SessionManager.Instance().setDebugServer(value);
        } else if ("idle.timespan".equals(key)) {
            // Parsed with Boolean.parseBoolean, so anything other than "true" in any letter case
            // passes false.
            WnsGlobal.setBackground(Boolean.parseBoolean(value));
        }
    }

    @Override
    public void setPushState(long uin, boolean pushEnabled, int pushFlag) {
        // uin is not used. The push settings go to the single servant, created if needed, and
        // onBizStateUpdate then saves it and tells the client.
        servant().setPushArgs(pushEnabled, pushFlag);
        onBizStateUpdate();
    }

    @Override
    public void setGuestMode(long uin, boolean guestMode) {
        // uin is ignored; the flag applies to the whole binder.
        this.guestMode = guestMode;
    }

    @Override
    public int setTimer(String id, long start, long end, boolean wifiOnly) {
        // Timers live in WnsTimerCenter; onAlarm checks them on each tick and sends the due ones
        // to the client.
        return WnsTimerCenter.getInstance().setTimer(id, start, end, wifiOnly);
    }

    @Override
    public int removeTimer(String id) {
        return WnsTimerCenter.getInstance().removeTimer(id);
    }

    @Override
    public boolean checkTimer(String id) {
        return WnsTimerCenter.getInstance().checkTimer(id);
    }
}
