/*
 * Collects diagnostic text on the runtime state into four records: the current network state,
 * race-preparation messages, connection messages, and up to three request traces keyed by request
 * id. Every entry begins with a wall-clock timestamp. getRuntimeInfo joins the records into one
 * report under section headers and also writes it to the debug log. The instance is created lazily
 * with double-checked locking. All public mutators and the report lock on that instance, and the
 * private getters are reached only through the locked report.
 */
package com.tencent.wns.debug;

import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseArray;

/**
 * 提供获取底层运行时信息（网络、连接信息等)
 */
public class WnsRuntimeInfo {

    public static final String TAG = WnsRuntimeInfo.class.getSimpleName();
    /**
     * 最多保存的请求数据条数
     */
    private static final int MAX_REQ_CNT = 3;

    private static final String SPACESTR = "";
    private static final String LINEWRAP = "\n";
    private static final String TIME_FORMAT = "%H:%M:%S";

    /**
     * volatile is needed so double-checked locking never hands another thread a partly constructed
     * instance.
     */
    private static volatile WnsRuntimeInfo instance = null;

    /**
     * 网络状态信息
     */
    private StringBuilder networkInfos = null;
    /**
     * 跑马赛准备ok的消息, 包括本地、前台等准备完成
     */
    private StringBuilder prepareInfos = null;
    /**
     * 连接信息
     */
    private StringBuilder sessionInfos = null;
    /**
     * 请求信息
     */
    private SparseArray<String> requestInfos = null;

    /**
     * Get current instance.
     *
     * @return WnsRuntimeInfo instance.
     */
    public static WnsRuntimeInfo getInstance() {
        // The unlocked check avoids taking the class lock on every call once the instance exists.
        // The second check inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (WnsRuntimeInfo.class) {
                if (instance == null) {
                    instance = new WnsRuntimeInfo();
                }
            }
        }

        return instance;
    }

    WnsRuntimeInfo() {
        networkInfos = new StringBuilder();
        prepareInfos = new StringBuilder();
        sessionInfos = new StringBuilder();
        requestInfos = new SparseArray<String>();
    }

    /**
     * Clears all four records together. Each clear takes the instance lock separately.
     */
    private void reset() {
        clearNetworkInfos();
        clearPrepareInfos();
        clearSessionInfos();
        clearReqInfos();
    }

    public synchronized void clearNetworkInfos() {
        // Only allocates a new builder when there is something to discard.
        if (networkInfos.length() > 0) {
            networkInfos = new StringBuilder();
        }
    }

    public synchronized void clearPrepareInfos() {
        if (prepareInfos.length() > 0) {
            prepareInfos = new StringBuilder();
        }
    }

    public synchronized void clearSessionInfos() {
        if (sessionInfos.length() > 0) {
            sessionInfos = new StringBuilder();
        }
    }

    public synchronized void clearReqInfos() {
        requestInfos.clear();
    }

    /**
     * Formats the current local time with milliseconds padded to three digits. For example, 7 ms
     * gives "[12:03:45.007] " and 45 ms gives ".045".
     */
    private String getCurTS() {
        long now = System.currentTimeMillis();
        long ms = now % 1000;
        Time t = new Time();
        t.set(now);
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(t.format(TIME_FORMAT)).append(".");
        if (ms < 10) {
            sb.append("00");
        } else if (ms < 100) {
            sb.append('0');
        }
        sb.append(ms).append("] ");
        return sb.toString();
    }

    /**
     * 记录当前网络状态信息，替换之前的记录；无网络时同时清空连接信息
     */
    public synchronized void addNetworkInfo(NetworkInfo ni) {
        // Network state is a single replaced entry, not a history. A null NetworkInfo also
        // discards connection messages.
        clearNetworkInfos();
        if (ni == null) {
            networkInfos.append(getCurTS()).append("no network").append(LINEWRAP);
            clearSessionInfos();
        } else {
            networkInfos.append(getCurTS()).append(ni).append(LINEWRAP);
        }
    }

    /**
     * 增加跑马赛准备ok的信息
     */
    public synchronized void addHorseRacingPrepareInfo(String msg) {
        // Null or empty messages are ignored, so no bare timestamp lines are written.
        if (prepareInfos == null || TextUtils.isEmpty(msg)) {
            return;
        }

        prepareInfos.append(getCurTS()).append(msg).append(LINEWRAP);
    }

    /**
     * 增加连接建立信息
     */
    public synchronized void addSessionInfo(String msg) {
        if (sessionInfos == null || TextUtils.isEmpty(msg)) {
            return;
        }
        sessionInfos.append(getCurTS()).append(msg).append(LINEWRAP);
    }

    /**
     * 增加请求对象
     *
     * @param reqid trans ID.
     * @param req info...
     */
    public void addReqInfo(int reqid, String req) {
        addReqInfo(reqid, req, false);
    }

    /**
     * 增加请求对象
     *
     * @param reqid trans ID.
     * @param req info...
     */
    public synchronized void addReqInfo(int reqid, String req, boolean isInit) {
        if (requestInfos == null || TextUtils.isEmpty(req)) {
            return;
        }

        // Only isInit creates an entry. A non-init call for an unknown id does nothing, and
        // appended text gets no timestamp or line break.
        if (isInit) {
            if (requestInfos.size() >= MAX_REQ_CNT) {
                // SparseArray keeps keys sorted, so index 0 is the smallest id, not the earliest
                // inserted. With keys 5, 7 and 9, init for 11 removes 5. Init for the existing 9
                // also removes 5 first, leaving two entries.
                requestInfos.remove(requestInfos.keyAt(0));
            }

            requestInfos.put(reqid, getCurTS() + req);
        } else {
            String str = requestInfos.get(reqid);
            if (str != null) {
                requestInfos.put(reqid, str + req);
            }
        }
    }

    private String getNetworkInfos() {
        if (networkInfos == null) {
            return "";
        }

        return networkInfos.toString();
    }

    private String getPrepareInfos() {
        if (prepareInfos == null) {
            return "";
        }

        return prepareInfos.toString();
    }

    private String getSessionInfo() {
        if (sessionInfos == null){
            return "";
        }
        return sessionInfos.toString();
    }

    /**
     * Traces come out in ascending request-id order, one per line.
     */
    private String getReqInfo() {
        if (requestInfos == null || requestInfos.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < requestInfos.size(); i++) {
            String s = requestInfos.valueAt(i);
            sb.append(s).append(LINEWRAP);
        }
        return sb.toString();
    }

    /**
     * Each section ends with an extra line break, so an empty record still leaves a blank line
     * under its header.
     */
    public synchronized String getRuntimeInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("==============联网信息============").append(LINEWRAP);
        sb.append(getNetworkInfos()).append(LINEWRAP);

        sb.append(LINEWRAP).append("==============连接信息============").append(LINEWRAP);
        sb.append(getPrepareInfos()).append(LINEWRAP);
        sb.append(getSessionInfo()).append(LINEWRAP);

        sb.append(LINEWRAP).append("==============请求信息============").append(LINEWRAP);
        sb.append(getReqInfo()).append(LINEWRAP);

        String result = sb.toString();
        WnsLog.d(TAG, LINEWRAP + result);
        return result;
    }

}
