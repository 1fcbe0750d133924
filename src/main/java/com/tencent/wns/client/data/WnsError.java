/*
 * Two tables, filled once in the static block, map each internal code to its message text and to
 * its public code. Three lookups use them: getErrorMessage, toPublicCode and canRetry. A code
 * missing from the tables falls back to a generic message built from the number and to E_SERVER.
 * canRetry keeps its own list apart from the tables, so a new code must be added in both places to
 * be retryable.
 */
package com.tencent.wns.client.data;

import android.util.SparseArray;

/**
 * WNS error codes: the internal codes (5xx, 6xx, 9xx) the client and service raise, their
 * messages, the public code (0..14, see the app's WnsErrorCode) each one reports as, and whether
 * a failed call may be tried again.
 */
public final class WnsError {
    /**
     * Public codes 0..14 seen by the app; toPublicCode passes these through unchanged.
     */
    public static final int SUCCESS = 0;
    public static final int E_ARGS = 1;
    public static final int E_CONNECT_FAILED = 2;
    public static final int E_CONNECT_TIMEOUT = 3;
    public static final int E_SEND_FAILED = 4;
    public static final int E_SEND_TIMEOUT = 5;
    public static final int E_RECV_FAILED = 6;
    public static final int E_RECV_TIMEOUT = 7;
    public static final int E_PACK = 8;
    public static final int E_UNPACK = 9;
    public static final int E_SYSTEM = 10;
    public static final int E_SERVER = 11;
    public static final int E_CANCELED = 12;
    public static final int E_QUICK_VERIFICATION = 13;
    public static final int E_NO_NETWORK = 14;

    private static final SparseArray<String> MESSAGES = new SparseArray<String>();
    private static final SparseArray<Integer> PUBLIC_CODES = new SparseArray<Integer>();

    /**
     * Fills both tables at once, so every known code has both a message and a public code.
     */
    private static void put(int code, int publicCode, String msg) {
        MESSAGES.put(code, msg);
        PUBLIC_CODES.put(code, publicCode);
    }

    static {
        put(0, SUCCESS, "成功");
        put(514, E_RECV_TIMEOUT, "会话超时");
        put(515, E_CONNECT_FAILED, "会话已关闭");
        put(516, E_CONNECT_FAILED, "无法连接服务器");
        put(517, E_UNPACK, "收到错误的数据包");
        put(519, E_RECV_TIMEOUT, "请求超时");
        put(520, E_CONNECT_FAILED, "尚未建立安全通道");
        put(521, E_SEND_FAILED, "数据发送失败");
        put(524, E_UNPACK, "数据解包失败");
        put(526, E_PACK, "数据打包失败");
        put(527, E_RECV_TIMEOUT, "读超时");
        put(528, E_SYSTEM, "服务调用超时");
        put(530, E_RECV_TIMEOUT, "接收超时");
        put(536, E_ARGS, "调用接口参数错误");
        put(539, E_UNPACK, "回包无数据");
        put(562, E_CONNECT_FAILED, "连接启动失败");
        put(580, E_CONNECT_FAILED, "需要认证WiFi");
        put(583, E_CANCELED, "账号已登出，请求已取消");
        put(598, E_ARGS, "不支持该操作");
        put(601, E_SYSTEM, "票据错误");
        put(602, E_SYSTEM, "服务绑定失败(后台)");
        put(603, E_SYSTEM, "服务绑定失败(前台)");
        put(605, E_SYSTEM, "请求正在处理中");
        put(901, E_QUICK_VERIFICATION, "快速验证模式不支持该操作");
    }

    private WnsError() {
    }

    public static String getErrorMessage(int code) {
        String msg = MESSAGES.get(code);
        // An unknown code gets a message naming its number; for example, code 700 yields the fixed
        // prefix text followed by 700.
        return msg != null ? msg : "错误码: " + code;
    }

    /**
     * The public code an internal one reports as; server codes (10000 and up) and the public
     * codes themselves stay, other server codes report as a server error.
     */
    public static int toPublicCode(int code) {
        // Example: 5 and 12000 come back as they are; 598 is looked up and becomes E_ARGS (1); 700
        // has no entry and becomes E_SERVER (11). A negative code also goes to the lookup.
        if (code == 0 || code >= 10000 || (code > 0 && code <= E_NO_NETWORK)) {
            return code;
        }
        Integer mapped = PUBLIC_CODES.get(code);
        return mapped != null ? mapped : E_SERVER;
    }

    /**
     * Whether a call that failed with this code may be tried once more: failures of the channel
     * or the service call, not argument, cancel or mode refusals.
     */
    public static boolean canRetry(int code) {
        // A closed list, not derived from the public codes: 517 maps to E_UNPACK yet is absent
        // here, so a bad packet is not retried.
        switch (code) {
            case 514:
            case 515:
            case 516:
            case 519:
            case 520:
            case 521:
            case 527:
            case 528:
            case 530:
            case 562:
            case 602:
            case 603:
                return true;
            default:
                return false;
        }
    }
}
