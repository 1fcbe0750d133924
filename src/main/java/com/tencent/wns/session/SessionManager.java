/*
 * Single process-wide manager that routes requests onto one master session. executeRequest either
 * hands a request to the master or queues it and, when no attempt is running, calls open. open
 * starts a Session on each of the server manager's first servers, and their outcomes come back
 * through onOpenSessionSuccess, onOpenSessionFail and onSessionError. The instance lock guards
 * opening, waiting, master, state, uin and serverManager, and every state change goes through
 * setState to the listener. A daemon timer runs every second to expire queued requests and ask the
 * master to check its own timeouts.
 */
package com.tencent.wns.session;

import LANRITIX.WnsReportTestIpInfo;

import QMF_PROTOCAL.mobile_get_config_rsp;

import android.text.TextUtils;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.Operator;
import com.tencent.wns.data.protocol.GetConfigRequest;
import com.tencent.wns.data.protocol.HeartBeatReqeust;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.data.protocol.PushResponseAck;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.data.protocol.TransferRequest;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.service.WnsGlobal;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Owns the service's session with the WNS access servers. Requests go to the open session; while
 * there is none, they wait and a session is opened: the server manager's first servers are tried
 * side by side, the first handshake that succeeds (after any redirect) becomes the session, and
 * failed servers are followed by the manager's next ones. When no server is left, every waiting
 * request fails with 516, so callers learn at once that WNS can't be reached.
 */
public class SessionManager {
    private static final String TAG = "SessionManager";

    public static final int STATE_NO_SESSION = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_OPENED = 2;

    /**
     * Period of checkTimeouts, so a queued request can fail up to about one period after its send
     * timeout; for example, a 5000 ms timeout may fail near 6000 ms.
     */
    private static final long CHECK_INTERVAL_MS = 1000L;
    private static SessionManager instance;

    /**
     * Sessions still connecting; emptied when one wins, and by closeAll.
     */
    private final List<Session> opening = new ArrayList<Session>();
    /**
     * Requests waiting for a session, in arrival order; drained on success, on total failure and
     * on log off.
     */
    private final LinkedList<Request> waiting = new LinkedList<Request>();
    /**
     * The session in use, or null while none is open; there is at most one.
     */
    private Session master;
    private int state = STATE_NO_SESSION;
    /**
     * Account of the latest queued request or reconnect, passed to each new session attempt.
     */
    private long uin;
    /**
     * Made lazily by serverManager() and reset to null when the debug server changes, so the next
     * open builds the right kind.
     */
    private IServerManager serverManager;
    private String debugServer;
    private volatile ISessionManagerListener listener;
    private final ScheduledExecutorService timer;

    private SessionManager() {
        // A daemon thread, so this timer alone does not keep the process running.
        timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "Wns.SessionTimer");
                t.setDaemon(true);
                return t;
            }
        });
        // With a fixed delay, a slow check pushes the next one back instead of letting runs pile
        // up.
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                checkTimeouts();
            }
        }, CHECK_INTERVAL_MS, CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Lazy singleton guarded by the class lock; the timer starts with the first call.
     */
    public static synchronized SessionManager Instance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void setListener(ISessionManagerListener listener) {
        this.listener = listener;
    }

    /**
     * A test server ("host:port" or the JSON TestServerManager reads) to use instead of the WNS
     * access servers; null or "" for the real ones. Takes effect on the next session.
     */
    public synchronized void setDebugServer(String server) {
        // Empty and null are treated alike, so passing "" goes back to the real servers.
        String s = TextUtils.isEmpty(server) ? null : server;
        // An unchanged value keeps the current server manager and its remembered servers.
        if (s == null ? debugServer == null : s.equals(debugServer)) {
            return;
        }
        debugServer = s;
        // Only the manager is dropped; an open session keeps running on its current server.
        serverManager = null;
    }

    public synchronized int getState() {
        return state;
    }

    private IServerManager serverManager() {
        if (serverManager == null) {
            // Any non-null debug string selects TestServerManager; otherwise the shared
            // MutiServerManager is used. It is only called from synchronized paths, which guards
            // the lazy creation.
            serverManager = (debugServer != null) ? new TestServerManager(debugServer) : MutiServerManager.Instance();
        }
        return serverManager;
    }

    // ---------------------------------------------------------------- requests

    /**
     * Sends the request on the open session, or keeps it until one is open.
     *
     * @return false when it was refused
     */
    public boolean executeRequest(Request request) {
        // Null is the only refusal made here; otherwise the result is true, or whatever the master
        // returns.
        if (request == null) {
            return false;
        }
        synchronized (this) {
            // When a master exists but reports itself unavailable, the request is queued, and a
            // new open starts only if the state is 0.
            if (master != null && master.isAvailable()) {
                return master.handleRequest(request);
            }
            waiting.add(request);
            // The latest queued request decides the uin used for the next session attempt.
            uin = request.getUIN();
            // While an attempt is running (state 1) or a master is open, the request only joins
            // the queue.
            if (state == STATE_NO_SESSION) {
                open();
            }
        }
        return true;
    }

    public boolean sendData(long uin, byte[] data, String command, boolean tlv, boolean compress, int encType,
                            int timeout, byte priority, int httpType, OnDataSendListener callback, byte[] token) {
        TransferRequest request = new TransferRequest(uin, data, command, tlv, compress, encType, timeout,
                httpType, callback, token);
        request.setPriority(priority);
        // A refusal from executeRequest is reported to the callback as 520 and is also returned as
        // false.
        if (!executeRequest(request)) {
            if (callback != null) {
                callback.onDataSendFailed(uin, 520, "wns not ready");
            }
            return false;
        }
        return true;
    }

    public boolean sendHeartBeat(final long uin, final byte scene) {
        // Falls back to the unknown operator code if the operator lookup throws.
        byte apn = Operator.Unknown.operatorCode();
        try {
            apn = ConfigManager.getInstance().getIpInfoManager().getOperatorType();
        } catch (Exception ignored) {
        }
        // The foreground flag is sent as 0 in the foreground and 1 in the background.
        HeartBeatReqeust request = new HeartBeatReqeust(uin, (byte) 4, apn,
                (byte) (WnsGlobal.isForeground() ? 0 : 1), false, scene);
        request.setCallback(new OnDataSendListener() {
            @Override
            public void onDataSendSuccess(long wid, int wnsCode, Object resp, boolean hasTlv) {
                // A 548 reply carrying config is applied as a config update and is not reported to
                // the listener as a heartbeat.
                if (wnsCode == 548 && resp instanceof mobile_get_config_rsp) {
                    mobile_get_config_rsp rsp = (mobile_get_config_rsp) resp;
                    ConfigManager.getInstance().onConfigUpdate(rsp.cookies, rsp.scene_flag, rsp.configs);
                    return;
                }
                ISessionManagerListener l = listener;
                if (l != null) {
                    l.onHeartbeat(0, wid);
                }
            }

            @Override
            public void onDataSendProgress(long wid, boolean hasNext, byte[] data) {
            }

            @Override
            public void onDataSendFailed(long wid, int errCode, String errMsg) {
                ISessionManagerListener l = listener;
                if (l != null) {
                    l.onHeartbeat(errCode, wid);
                }
            }
        });
        // Without a session, the heartbeat is queued like any other request and may start an open.
        return executeRequest(request);
    }

    /**
     * Acknowledges a push to the server.
     */
    public boolean rspPush(long uin, PushResponseAck.PushRspData data, String pushUID) {
        return executeRequest(new PushResponseAck(uin, data, pushUID, WnsGlobal.isPowerSave()));
    }

    /**
     * Fetches the server's configuration for the account and applies it.
     */
    public boolean updateSetting(long uin) {
        GetConfigRequest request = new GetConfigRequest(uin);
        request.setCallback(new OnDataSendListener() {
            @Override
            public void onDataSendSuccess(long wid, int wnsCode, Object resp, boolean hasTlv) {
                // Replies of any other type are ignored, so only a config reply changes the
                // settings.
                if (resp instanceof mobile_get_config_rsp) {
                    mobile_get_config_rsp rsp = (mobile_get_config_rsp) resp;
                    ConfigManager.getInstance().onConfigUpdate(rsp.cookies, rsp.scene_flag, rsp.configs);
                }
            }

            @Override
            public void onDataSendProgress(long wid, boolean hasNext, byte[] data) {
            }

            @Override
            public void onDataSendFailed(long wid, int errCode, String errMsg) {
                WnsLog.w(TAG, "get config failed " + errCode + " " + errMsg);
            }
        });
        return executeRequest(request);
    }

    /**
     * Reports the results of a speed test of the servers the server asked about.
     */
    public void reportSpeedTest(long uin, List<WnsReportTestIpInfo> results) {
        if (results == null) {
            return;
        }
        // One statistic is collected per result, and a single forceDeliver follows the loop.
        for (WnsReportTestIpInfo info : results) {
            Statistic s = AccessCollector.getInstance().create();
            s.setValue(Statistic.CommandId, "wnscloud.internal.speedtest");
            s.setValue(Statistic.ToUIN, uin);
            s.setValue(Statistic.Detail, String.valueOf(info));
            AccessCollector.getInstance().collect(s);
        }
        AccessCollector.getInstance().forceDeliver();
    }

    /**
     * The account logs off: its session is closed and its requests end.
     */
    public synchronized void simpleLogOff(long uin, boolean tellServer, boolean closeSession) {
        WnsLog.i(TAG, "log off " + uin + ", tellServer=" + tellServer);
        // With closeSession false, only the log line is written; tellServer and uin are used only
        // in that log line.
        if (closeSession) {
            // Every session, open or still opening, closes with 583, and all waiting requests fail
            // with 583 and "log off".
            closeAll(583, "log off");
            setState(STATE_NO_SESSION);
        }
    }

    /**
     * The server asked for a new session.
     */
    public synchronized void heartbeatReconnect(long uin) {
        WnsLog.w(TAG, "reconnect asked by heartbeat for " + uin);
        this.uin = uin;
        Session old = master;
        // master is cleared before close, so an error callback from the closing session no longer
        // matches master and is ignored.
        master = null;
        if (old != null) {
            old.close(515);
        }
        // The state drops to 0 and open then moves it to 1. Unlike onSessionError, it reopens even
        // when no request is waiting.
        setState(STATE_NO_SESSION);
        open();
    }

    /**
     * The session has sent everything and waits for replies.
     */
    public void onIdle() {
        // master is read under the lock, but the check runs outside it so the session's own work
        // does not hold the manager's lock.
        Session s;
        synchronized (this) {
            s = master;
        }
        if (s != null) {
            s.checkRequestsTimeout();
        }
    }

    /**
     * Runs on the timer thread. Queued requests older than their send timeout are removed under
     * the lock and failed with 519 after it is released, so their callbacks run without the
     * manager's lock held.
     */
    private void checkTimeouts() {
        List<Request> expired = new ArrayList<Request>();
        Session s;
        synchronized (this) {
            s = master;
            long now = System.currentTimeMillis();
            for (java.util.Iterator<Request> it = waiting.iterator(); it.hasNext(); ) {
                Request r = it.next();
                // The comparison is strict: a request created at t=0 with timeout 3000 expires on
                // the first check after t=3000, for example at t=3500.
                if (now - r.getCreateTime() > r.getSendTimeout()) {
                    it.remove();
                    expired.add(r);
                }
            }
        }
        for (Request r : expired) {
            r.notifyError(519, "no session in time");
        }
        // The master's own check runs on every tick, even when nothing in the queue expired.
        if (s != null) {
            s.checkRequestsTimeout();
        }
    }

    // ---------------------------------------------------------------- sessions

    private void open() {
        // Callers hold the lock. If the server manager throws, that counts as having no servers
        // and ends in allFailed.
        ServerProfile[] profiles = null;
        try {
            profiles = serverManager().reset(WnsGlobal.isBackground());
        } catch (Exception e) {
            WnsLog.e(TAG, "no servers", e);
        }
        setState(STATE_OPENING);
        if (profiles != null) {
            for (ServerProfile p : profiles) {
                openOn(p, true);
            }
        }
        // When no session could even start (no profiles, or every start refused) and none is open,
        // waiting requests fail with 516 right away.
        if (opening.isEmpty() && master == null) {
            allFailed();
        }
    }

    /**
     * The session is added to opening before openSession, so a result reported during that call
     * finds it; a start that returns false is removed again.
     */
    private void openOn(ServerProfile profile, boolean allowRedirect) {
        if (profile == null) {
            return;
        }
        Session s = new Session();
        opening.add(s);
        WnsLog.i(TAG, "open session " + s.getSessionNO() + " on " + profile);
        if (!s.openSession(uin, profile, allowRedirect)) {
            opening.remove(s);
        }
    }

    /**
     * Reported by a Session when its handshake finishes; needRedirect 1 together with a redirect
     * profile asks for another server.
     */
    public synchronized void onOpenSessionSuccess(Session session, int needRedirect) {
        // A session no longer tracked (already failed, closed, or beaten by another) is closed and
        // otherwise ignored.
        if (!opening.remove(session)) {
            session.close();
            return;
        }
        // A redirect is followed at most once, because the new attempt is opened with
        // allowRedirect false, and only while no master exists.
        if (needRedirect == 1 && session.getRedictServerProfile() != null && master == null) {
            ServerProfile to = session.getRedictServerProfile();
            session.close();
            openOn(to, false);
            // If the redirect target could not start and nothing else is opening, the round has
            // failed.
            if (opening.isEmpty()) {
                allFailed();
            }
            return;
        }
        // The first successful handshake keeps the master role, and later winners are closed.
        if (master != null) {
            session.close();
            return;
        }
        master = session;
        try {
            // The winning server is remembered; a failed save is only logged and does not stop the
            // session.
            serverManager().save(session.getServerProfile());
        } catch (Exception e) {
            WnsLog.e(TAG, "save server failed", e);
        }
        // Losing attempts are closed so that only the master stays connected.
        for (Session other : opening) {
            other.close();
        }
        opening.clear();
        WnsLog.i(TAG, "session " + session.getSessionNO() + " open on " + session.getServerProfile());
        setState(STATE_OPENED);
        // The queue is copied and cleared, then sent in arrival order; handleRequest's result is
        // not checked.
        List<Request> toSend = new ArrayList<Request>(waiting);
        waiting.clear();
        for (Request r : toSend) {
            master.handleRequest(r);
        }
        ISessionManagerListener l = listener;
        if (l != null) {
            // The listener is told last, after the queued requests have gone out on the new
            // master.
            l.onNewSession();
        }
    }

    public synchronized void onOpenSessionFail(Session session, int reason) {
        // Reports from sessions no longer in opening, such as those closed by a winner or by log
        // off, are ignored.
        if (!opening.remove(session)) {
            return;
        }
        ServerProfile failed = session.getServerProfile();
        session.close();
        WnsLog.w(TAG, "session " + session.getSessionNO() + " failed on " + failed + ": "
                + SessionConst.getSessionReason(reason));
        // With a master already open, a failed extra attempt needs no replacement.
        if (master != null) {
            return;
        }
        ServerProfile[] next = null;
        try {
            // The server manager picks the next servers from the failed profile and reason; a null
            // result or an exception means none are left.
            next = serverManager().getNext(failed, reason);
        } catch (Exception e) {
            WnsLog.e(TAG, "no next server", e);
        }
        if (next != null) {
            for (ServerProfile p : next) {
                openOn(p, true);
            }
        }
        // The round ends only when no attempt remains, so one failure among several parallel
        // attempts just waits for the others.
        if (opening.isEmpty()) {
            allFailed();
        }
    }

    /**
     * An error while opening is treated as open failure reason 1. An error from the master drops
     * the session, and an error from any other session is ignored.
     */
    public synchronized void onSessionError(Session session, int errCode) {
        if (opening.contains(session)) {
            onOpenSessionFail(session, 1);
            return;
        }
        if (session != master) {
            return;
        }
        WnsLog.w(TAG, "session " + session.getSessionNO() + " error " + errCode);
        master = null;
        session.close(errCode);
        setState(STATE_NO_SESSION);
        // Reopens only when requests are waiting; otherwise the next executeRequest opens a
        // session.
        if (!waiting.isEmpty()) {
            open();
        }
    }

    /** No server could be reached: the waiting requests fail. */
    private void allFailed() {
        setState(STATE_NO_SESSION);
        // The queue is copied and cleared first, so a request queued by a callback during the loop
        // is not part of this failure.
        List<Request> failed = new ArrayList<Request>(waiting);
        waiting.clear();
        for (Request r : failed) {
            r.notifyError(516, "no WNS server reachable");
        }
    }

    /**
     * Called under the lock by simpleLogOff. It closes everything with errCode and fails waiting
     * requests with the same code, leaving the state for the caller to set.
     */
    private void closeAll(int errCode, String msg) {
        for (Session s : opening) {
            s.close(errCode);
        }
        opening.clear();
        if (master != null) {
            master.close(errCode);
            master = null;
        }
        List<Request> failed = new ArrayList<Request>(waiting);
        waiting.clear();
        for (Request r : failed) {
            r.notifyError(errCode, msg);
        }
    }

    /**
     * The listener is told only on an actual change (0 to 0 is silent); it runs on the caller's
     * thread, usually with the manager's lock held.
     */
    private void setState(int newState) {
        int old = state;
        state = newState;
        if (old != newState) {
            ISessionManagerListener l = listener;
            if (l != null) {
                l.onSessionStateChanged(old, newState);
            }
        }
    }
}
