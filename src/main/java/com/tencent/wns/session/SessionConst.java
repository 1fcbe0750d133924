/*
 * Static helpers for session bookkeeping: a process-wide session counter, names for open-failure
 * reasons, a first-time-on-this-network check, and an HTTP probe that tells whether plain web
 * access works.
 */
package com.tencent.wns.session;

import com.tencent.base.os.info.NetworkDash;
import com.tencent.wns.config.IpInfoManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Session numbers, the names of session open failures, and network probes used in reports.
 */
public final class SessionConst {
    /**
     * Starts at 0, so the first number handed out is 1; the atomic increment keeps numbers unique
     * across threads.
     */
    private static final AtomicInteger SESSION_NO = new AtomicInteger(0);
    /**
     * Gains one entry per network name seen and is never cleared while the process lives.
     */
    private static final Set<String> SEEN_APNS = new HashSet<String>();
    /**
     * Indexed by reason code 0 to 3, where index 0 is success.
     */
    private static final String[] REASONS = {
            "成功", "连接失败", "握手失败", "错误的数据包"
    };

    private SessionConst() {
    }

    public static int generateSessionNO() {
        return SESSION_NO.incrementAndGet();
    }

    /**
     * The name of an open failure reason (1 connect, 2 handshake, 3 wrong packet).
     */
    public static String getSessionReason(int reason) {
        // Out-of-range codes, negatives included, return the unknown label with the number in
        // brackets; for example, 7 gives the label followed by (7).
        if (reason >= 0 && reason < REASONS.length) {
            return REASONS[reason];
        }
        return "未知(" + reason + ")";
    }

    /**
     * Whether this is the first connect on the current network since the service started.
     */
    public static boolean isNewApn() {
        String apn = NetworkDash.getApnNameOrWifiOrEthernet();
        synchronized (SEEN_APNS) {
            // Set.add returns true only for a name not yet present, so the first call on a network
            // answers true and later calls answer false. The lock stops two threads from both
            // getting true.
            return SEEN_APNS.add(apn);
        }
    }

    /**
     * Probes whether plain web access works, to tell a server failure from a network that is
     * blocked (a Wi-Fi login page).
     *
     * @return 0 when the CDN answers, 2 when something else answers (a login page or redirect),
     * 1 when nothing does
     * @throws IOException when the probe cannot be made at all
     */
    public static int canDownloadPic() throws IOException {
        // A malformed URL or a failing openConnection throws out of the method instead of
        // returning 1.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + IpInfoManager.getCdnDns() + "/").openConnection();
        // Redirects are not followed, so a login page's redirect comes back as its own 3xx code
        // and counts as 2.
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            int code = conn.getResponseCode();
            // 2xx, 403 and 404 all count as the CDN answering; for example, 302 from a login
            // portal gives 2.
            return (code >= 200 && code < 300 || code == 404 || code == 403) ? 0 : 2;
        } catch (IOException e) {
            // Any failure to get a response, including the 5-second connect or read timeout, means
            // nothing answered.
            return 1;
        } finally {
            conn.disconnect();
        }
    }
}
