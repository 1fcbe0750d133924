/*
 * Tests whether each server in a list can be reached and how fast it answers, then passes the
 * results to the session layer for reporting. test() copies each server entry into a report record
 * and clears the caller's list. On a pool thread it then tries each server in turn: first a raw
 * TCP ping, then the same ping wrapped in an HTTP POST sent directly, then one sent through the
 * proxy from getProxyInfo. Each attempt writes the record's return code, connect, upload,
 * first-read and download times, and the client IP echoed in the reply header. The singleton also
 * tracks the latest GSM signal strength and persists the last test time and outcome, which
 * isTimeExpired uses to decide when to test again.
 */
package com.tencent.wns.speedtest;

import LANRITIX.WnsReportTestIpInfo;
import LANRITIX.WnsSpeedLatencyInfo;
import LANRITIX.WnsSpeedTestIpInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.base.Global;
import com.tencent.base.data.Convert;
import com.tencent.base.os.WnsThreadPool;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.Settings;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.session.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SpeedTest {
    /**
     * Fixed 32-byte request used by every attempt; buildPingPackage hands out this same array
     * rather than a copy, so nothing may write into it.
     */
    static byte[] sPingPackage = new byte[] { 0x77, 0x6E, 0x73, 0x0, 0x0, 0x0, 0x0, 0x20, 0x2, 0x0, 0x0, 0x0, 0x1, 0x0,
            0x0, 0x1, 0x0, 0x2, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, };
    
    /**
     * Result codes stored in retCmd: 0 is the initial or unclassified value, positive values tell
     * which transport succeeded, and negative values tell which step failed.
     */
    private static final short HSCode_UNKNOWN       = 0;
    private static final short HSCode_TCP_SUCC      = 1;
    private static final short HSCode_HTTP_SUCC     = 2;
    private static final short HSCode_WriteError    = -1001;
    private static final short HSCode_ReadError     = -1002;
    private static final short HSCode_ConnTimeout   = -1003;
    private static final short HSCode_NotHttp       = -1004;
    private static final short HSCode_ErrContentLen = -1005;
    private static final short HSCode_HandleStreamErr = -1006;
    private static final short HSCode_UrlError      = -1007;
    
    String TAG = SpeedTest.class.getName();

    /**
     * Only updateSpeedTestState uses this, to record the outcome in mState.
     */
    public enum TaskState
    {
        NotDone,
        InProgress,
        Done,
    }

    /**
     * Tracks how far a socket attempt has got, so that handleError can turn a generic
     * SocketException or IOException into a connect, write or read failure code.
     */
    public enum TestState
    {
        UNKNOW,
        CONNECT,
        WRITE,
        READ
    }

    /**
     * Inner class holding the proxy host string and port; built only by getProxyInfo.
     */
    public class ProxyInfo {
        public String mIP;
        public int mPort;

        public ProxyInfo(String ip, int port) {
            mIP = ip;
            mPort = port;
        }
    }

    /**服务器测试超时*/
    private long testSpeedConnTime = 30000;
    /** 测试请求包超时 */
    private long testSpeedReqTimeOut = 20000;
    /**
     * test() overwrites this with the MaxPacketSize setting, or with 0x200000 (2,097,152 bytes)
     * when that setting is missing or not positive.
     */
    private long maxPacketSize = 10485760; // 最大10M
    /**
     * Number of bytes the TCP path reads before validating the reply; this covers the client IP at
     * offset 18 through byte 21.
     */
    private int HEADER_LENGTH = 26;
    /**
     * Offset of the 4-byte packet length that follows the 4-byte marker; handleRead also subtracts
     * it to step back from the end of the marker to its start.
     */
    private int WNS_HEAD_LENGTH = 4;
    /**
     * Offset of the 4-byte client IP, counted from the start of the wns packet.
     */
    private int WNS_HEAD_TO_UIN_LENGTH = 18;
    /**
     * The TCP read loops share one counter i, which is never reset. Once it exceeds 3 the read
     * fails, so a header and body together get at most four reads. For example, a header that
     * arrives in two chunks leaves two reads for the body.
     */
    private int SOCKET_REWRITE_TIMES = 3;
    private int SOCKET_RECV_BUFFER = 100 * 1024;
    private int SOCKET_SEND_BUFFER = 100 * 1024;

    /**
     * handleRead sizes its buffer as 216 + 8 = 224 bytes: an 8-byte probe read plus room for the
     * HTTP response header.
     */
    private int TCP_PACKAGE_HEADER_LENGTH = 8, HTTP_PACKAGE_HEADER_LENGTH = 216;

    /**
     * Name of the SharedPreferences file and the two keys holding the last test time and outcome.
     */
    String speedTest = "speed_test";
    String speedTestDate = "speed_test_date";
    String speedTestResult = "speed_test_date_result";

    public final String TIME_FORMAT = "yyyy-MM-dd";
    /**
     * Defaults for the success interval (86,400,000 ms) and failure interval (3,600,000 ms) used
     * by isTimeExpired.
     */
    private long ONE_DAY = 24 * 3600 * 1000;
    private long ONE_HOUR = 3600 * 1000;

    /**
     * Volatile because updateSpeedTestState can write it from any thread.
     */
    private volatile TaskState mState = TaskState.NotDone;

    /**
     * Last value reported by mPhoneStateListener; it stays 0 until the first signal callback.
     */
    private int currentASU = 0;
    private TelephonyManager mTelephonyMgr = null;
    /**
     * API level used to choose between android.net.Proxy and the JVM proxy system properties.
     */
    private int HONEYCOMB = 11;

    // 最后一次测速时间
    private long theOldDate = 0;
    // 最后一次测速结果
    private boolean theTestResult = true;

    private static SpeedTest sTest = null;

    /**
     * Lazily creates one shared instance under the class lock. The constructor is also public, so
     * other instances are possible, each with its own listener and preference state.
     */
    public static synchronized SpeedTest getInstance() {
        if (sTest == null) {
            sTest = new SpeedTest();
        }
        return sTest;
    }

    /**
     * The mPhoneStateListener field initializer runs before this body, so the listener is already
     * set when it is registered. With no saved state, theOldDate is 0 and theTestResult is true,
     * so the first isTimeExpired call sees the test as expired.
     */
    public SpeedTest() {
        mTelephonyMgr = (TelephonyManager) Global.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        SharedPreferences preferences = Global.getContext().getSharedPreferences(speedTest, Context.MODE_PRIVATE);
        theOldDate = preferences.getLong(speedTestDate, 0);
        theTestResult = preferences.getBoolean(speedTestResult, true);
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // Stores the raw GSM strength; getSignalInfo reports it for mobile networks.
            currentASU = signalStrength.getGsmSignalStrength();
            super.onSignalStrengthsChanged(signalStrength);
        }
    };

    public synchronized void start(long uin, byte apn) {

    }

    /**
     * Only this setup runs under the instance lock. The network work runs later on WnsThreadPool,
     * so two calls can overlap their testing. Timeout and size settings that are not positive fall
     * back to their defaults.
     */
    public synchronized void test(final long uin, final byte apn, final ArrayList<WnsSpeedTestIpInfo> theList) {

        Settings settting = ConfigManager.getInstance().getSetting();
        if (settting != null) {
            testSpeedConnTime = settting.getLong("TestSpeedConnTime", 30 * 1000);
            testSpeedConnTime = (testSpeedConnTime > 0) ? testSpeedConnTime : 30 * 1000;

            testSpeedReqTimeOut = settting.getLong("TestSpeedReqTimeOut", 20 * 1000);
            testSpeedReqTimeOut = (testSpeedReqTimeOut > 0) ? testSpeedReqTimeOut : 20 * 1000;

            maxPacketSize = settting.getLong("MaxPacketSize", 0x200000);//2MB
            maxPacketSize = (maxPacketSize > 0) ? maxPacketSize : 0x200000;
        }
        // From here on the Runnable alone owns this list; it is not shared with the caller's list.
        final ArrayList<WnsReportTestIpInfo> listReportTestIpInfo = new ArrayList<WnsReportTestIpInfo>();

        // 初始化上报列表
        WnsReportTestIpInfo reportIpInfo;
        // If building one entry throws, the remaining entries are skipped. Entries already copied
        // are still tested, and theList is still cleared.
        try {
            for (WnsSpeedTestIpInfo ipInfo : theList) {
                reportIpInfo = new WnsReportTestIpInfo();
                reportIpInfo.retCmd = HSCode_UNKNOWN;
                reportIpInfo.apn = apn;
                reportIpInfo.domain = ipInfo.domain;
                reportIpInfo.ip = ipInfo.ip;
                reportIpInfo.port = ipInfo.port;
                // The signal text is captured now, when the list is built, not when each server is
                // tested later.
                reportIpInfo.signal = this.getSignalInfo();
                reportIpInfo.latencyInfo = new WnsSpeedLatencyInfo(0, 0, 0, 0);
                listReportTestIpInfo.add(reportIpInfo);
            }
        }
        catch (Exception e) {
            WnsLog.e(TAG, "init WnsReportTestIpInfo fail", e);
        }

        // 清空传入的待测服务器列表，该列表的内容已复制到上报的列表中
        theList.clear();

        // Servers are tested one after another on a single pool thread. An exception from one
        // server is logged and the loop moves on. The report is sent once, after every entry has
        // been tried.
        WnsThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 此处在线程池中运行
                Log.i(TAG, "speed test begin size = " + listReportTestIpInfo.size());
                for (WnsReportTestIpInfo ipInfo : listReportTestIpInfo) {
                    try {
                        testServer(ipInfo);
                    }
                    catch (Exception e) {
                        WnsLog.d(TAG, "speed test fail");
                    }
                }
                Log.i(TAG, "speed test end and report speed test result ");
                // Every record is reported, including failed ones, each carrying its retCmd and
                // timings; the list is cleared afterwards.
                SessionManager.Instance().reportSpeedTest(uin, listReportTestIpInfo);
                listReportTestIpInfo.clear();
            }
        });
    }

    /***
     * 尝试连接服务器.
     * 
     */
    private void testServer(WnsReportTestIpInfo theIpInfo) {
        // Each later attempt runs only if the one before it returned false, and it overwrites the
        // retCmd and timings that attempt left.
        if (null == theIpInfo) {
            return;
        }
        // 尝试以TCP方式连接服务器
        if (testServerForTcp(theIpInfo, buildPingPackage())) {
            return;
        }
        // 尝试以http直接方式连接服务器
        if (testServerForHttp(theIpInfo, buildPingPackage(), null)) {
            return;
        }
        // 尝试以http代理方式连接服务器
        testServerForHttp(theIpInfo, buildPingPackage(), getProxyInfo());
    }

    /***
     * 以TCP方式连接服务器
     * 
     * @param theIpInfo
     * @param packageBuf
     * @return true 是否成功
     */
    private boolean testServerForTcp(WnsReportTestIpInfo theIpInfo, byte[] packageBuf) {
        // Success requires a reply that starts with the wns marker, declares a length no larger
        // than maxPacketSize, and is read in full.
        if (null == packageBuf) {
            return false;
        }
        TestState currentState = TestState.UNKNOW;
        Socket sk = new Socket();
        int i = 0;
        try {
            long date = System.currentTimeMillis();
            // Dotted text of the numeric IP; it is used for logging and for the format check
            // below.
            String ip = Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip));
            WnsLog.i(TAG, "speed test IP = " + ip + " Domain = " + theIpInfo.domain + " port = "
                    + theIpInfo.port);
            InetSocketAddress address;
            // A nonzero ip is used as the address and must pass isIpFormat. An ip of 0 means the
            // domain is resolved instead, and a lookup failure surfaces as UnknownHostException,
            // which is reported as HSCode_UrlError.
            if (theIpInfo.ip != 0) {
                // 不是合法的IP地址时直接返回
                if (isIpFormat(ip)) {
                    address = new InetSocketAddress(InetAddress.getByAddress(Convert.intToBytes(theIpInfo.ip)),
                            theIpInfo.port);
                }
                else {
                    return false;
                }
            }
            else {
                // 支持域名连接 
                address = new InetSocketAddress(InetAddress.getByName(theIpInfo.domain),
                        theIpInfo.port);
            }
            currentState = TestState.CONNECT;
            // A connect that runs past testSpeedConnTime throws SocketTimeoutException, which is
            // reported as HSCode_ConnTimeout.
            sk.connect(address, (int) testSpeedConnTime);

            // The clock started before address resolution, so this connect time includes any DNS
            // lookup.
            theIpInfo.latencyInfo.conect = System.currentTimeMillis() - date;

            // From here on, each blocking read gives up after testSpeedReqTimeOut ms with
            // SocketTimeoutException.
            sk.setSoTimeout((int) testSpeedReqTimeOut);

            OutputStream os = sk.getOutputStream();
            currentState = TestState.WRITE;
            date = System.currentTimeMillis();// 记录发送时间
            os.write(packageBuf);
            os.flush();

            // This measures only the time for write and flush to return, not the time until the
            // server receives the data.
            theIpInfo.latencyInfo.upstream = System.currentTimeMillis() - date;

            int has_len = 0;
            byte[] headBuf = new byte[HEADER_LENGTH];
            InputStream is = sk.getInputStream();
            date = System.currentTimeMillis();// 记录接收时间
            while (true) {
                currentState = TestState.READ;
                int ret = is.read(headBuf, has_len, (HEADER_LENGTH - has_len));
                // Updated after every header read, so it ends as the time from the start of
                // reading to the last header chunk.
                theIpInfo.latencyInfo.accepy = System.currentTimeMillis() - date;

                // End of stream (-1) or running out of read attempts fails with HSCode_ReadError.
                if (ret < 0 || i > SOCKET_REWRITE_TIMES) {
                    WnsLog.e(TAG, "handleRead read package length = " + ret);
                    theIpInfo.retCmd = HSCode_ReadError;
                    return false;
                }
                i++;
                has_len += ret;
                if (has_len < HEADER_LENGTH) {
                    continue;
                }
                break;
            }
            // 判断是否为http数据包
            if (isHttpHead(headBuf)) {
                theIpInfo.retCmd = HSCode_ReadError;
                return false;
            }
            // 不是wns协议数据包
            if (!isWNSHead(headBuf)) {
                theIpInfo.retCmd = HSCode_ReadError;
                return false;
            }
            // 业务数据包含的数据长度
            int bodydatalen = Convert.bytesToInt(headBuf, WNS_HEAD_LENGTH);
            // Checked before the allocation below, so a large declared length cannot make it
            // allocate more than the cap.
            if (bodydatalen > maxPacketSize)
            {
                theIpInfo.retCmd = HSCode_ErrContentLen;
                return false;
            }
            // 取出客户端IP
            theIpInfo.clientip = Convert.bytesToInt(headBuf, WNS_HEAD_TO_UIN_LENGTH);

            byte[] bodyData = new byte[bodydatalen];

            System.arraycopy(headBuf, 0, bodyData, 0, has_len);
            while (true) {
                int ret = is.read(bodyData, has_len, bodydatalen - has_len);
                if (ret < 0 || i > SOCKET_REWRITE_TIMES) {
                    WnsLog.e(TAG, "handleRead read package length = " + ret);
                    theIpInfo.retCmd = HSCode_ReadError;
                    return false;
                }
                i++;
                has_len += ret;
                if (has_len < bodydatalen) {
                    continue;
                }
                break;
            }
            // Time from the first read to the last byte of the packet.
            theIpInfo.latencyInfo.downstram = System.currentTimeMillis() - date;

            // 所有数据已读取
            theIpInfo.retCmd = HSCode_TCP_SUCC;
            // Closed and set to null here, so the finally block does not close it a second time.
            sk.close();
            sk = null;
            return true;
        }
        catch (UnknownHostException e) {
            theIpInfo.retCmd =  HSCode_UrlError;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (SocketTimeoutException e) {
            theIpInfo.retCmd = HSCode_ConnTimeout;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (SocketException e) {
            // SocketException is a subclass of IOException, and SocketTimeoutException is handled
            // before both. Both go through handleError, so the code reflects the step that failed.
            handleError(theIpInfo, currentState);
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (IOException e) {
            handleError(theIpInfo, currentState);
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (Exception e) {
            theIpInfo.retCmd = HSCode_UNKNOWN;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (OutOfMemoryError e) {
            // OutOfMemoryError is not an Exception, so it needs its own catch; it most likely
            // comes from allocating bodyData.
            theIpInfo.retCmd = HSCode_ReadError;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        finally {
            if (sk != null) {
                try {
                    sk.close();
                }
                catch (IOException e) {
                    WnsLog.e(TAG, "close socket fail", e);
                }
            }
        }
        return false;
    }

    /**
     * A failed connect is reported as HSCode_ConnTimeout even when it did not time out. UNKNOW
     * covers failures that happen before the connect starts.
     */
    private void handleError(WnsReportTestIpInfo reportIpInfo, TestState currentState) {
        switch (currentState) {
            case CONNECT: {
                reportIpInfo.retCmd = HSCode_ConnTimeout;
            }
                break;
            case WRITE: {
                reportIpInfo.retCmd = HSCode_WriteError;
            }
                break;
            case READ: {
                reportIpInfo.retCmd = HSCode_ReadError;
            }
                break;
            default: {
                reportIpInfo.retCmd = HSCode_UNKNOWN;
            }
        }
    }

    /***
     * 以HTTP方式连接服务.
     * 
     * @param theIpInfo
     * @param data
     * @param info
     * @return true 是否成功
     */
    private boolean testServerForHttp(WnsReportTestIpInfo theIpInfo, byte[] data, ProxyInfo info) {

        // With a proxy, the socket connects to the proxy, and the server's address only goes into
        // the request headers. Without one, it connects straight to the server, and a nonzero ip
        // must pass isIpFormat just as on the TCP path.
        TestState currentState = TestState.UNKNOW;
        Socket sk = new Socket();
        try {
            long date = System.currentTimeMillis();
            String serverIp;
            if (info != null) {
                WnsLog.i(TAG, "SendData open socket(HTTP) : mProxyIP = " + info.mIP + " Domain = "
                        + theIpInfo.domain + " mProxyPort =" + info.mPort);
                // On the proxy path the server address is only turned into text for x-online-host;
                // it is not checked with isIpFormat.
                if (theIpInfo.ip != 0) {
                    InetAddress am = InetAddress.getByAddress(Convert.intToBytes(theIpInfo.ip));
                    serverIp = am.getHostAddress();
                }
                else {
                    InetAddress am = InetAddress.getByName(theIpInfo.domain);
                    serverIp = am.getHostAddress();
                }
                InetAddress in_proxy_addr = InetAddress.getByName(info.mIP);

                InetSocketAddress sockAddr = new InetSocketAddress(in_proxy_addr, info.mPort);
                currentState = TestState.CONNECT;
                sk.connect(sockAddr, (int) testSpeedConnTime);
            }
            else {
                String ip = Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip));
                WnsLog.i(TAG, "SendData open socket(HTTP) : mServerIP = " + ip + " Domain = "
                        + theIpInfo.domain + " mServerPort =" + theIpInfo.port);
                InetAddress in_proxy_addr;
                if (theIpInfo.ip != 0) {
                    if (isIpFormat(ip)) {
                        in_proxy_addr = InetAddress.getByAddress(Convert.intToBytes(theIpInfo.ip));
                        serverIp = in_proxy_addr.getHostAddress();
                    }
                    else {
                        return false;
                    }
                }
                else {
                    in_proxy_addr = InetAddress.getByName(theIpInfo.domain);
                    serverIp = in_proxy_addr.getHostAddress();
                }

                InetSocketAddress sockAddr = new InetSocketAddress(in_proxy_addr, theIpInfo.port);
                currentState = TestState.CONNECT;
                sk.connect(sockAddr, (int) testSpeedConnTime);
            }

            // As on the TCP path, this connect time includes any name resolution.
            theIpInfo.latencyInfo.conect = System.currentTimeMillis() - date;

            sk.setSoTimeout((int) testSpeedReqTimeOut);

            // Each socket buffer is set to 100 KB (102,400 bytes).
            sk.setSendBufferSize(SOCKET_SEND_BUFFER);

            sk.setReceiveBufferSize(SOCKET_RECV_BUFFER);

            OutputStream os = sk.getOutputStream();
            InputStream is = sk.getInputStream();

            ByteBuffer bf = httpPack(data, serverIp, theIpInfo.port, info);
            // The ByteBuffer was allocated to the exact request size, so its backing array is the
            // complete request.
            byte[] writeBuf = bf.array();

            currentState = TestState.WRITE;
            date = System.currentTimeMillis();// 记录发送时间
            os.write(writeBuf, 0, writeBuf.length);
            os.flush();

            theIpInfo.latencyInfo.upstream = System.currentTimeMillis() - date;

            // 读取响应
            currentState = TestState.READ;
            // handleRead returns 0 and sets retCmd itself on failure, so the code is left as it is
            // when this returns false.
            int ret = handleRead(is, theIpInfo);
            // 只有在接收到数据时返回true
            if (ret <= 0) {
                return false;
            }
            // 所有数据已读取
            sk.close();
            sk = null;

            WnsLog.i(TAG, "SendData close socket (HTTP)");
            // This is the only place the HTTP success code is set; it needs a positive handleRead
            // result.
            theIpInfo.retCmd = HSCode_HTTP_SUCC;
            return true;
        }
        catch (UnknownHostException e) {
            theIpInfo.retCmd = HSCode_UrlError;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (SocketTimeoutException e) {
            theIpInfo.retCmd = HSCode_ConnTimeout;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (SocketException e) {
            handleError(theIpInfo, currentState);
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (IOException e) {
            handleError(theIpInfo, currentState);
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (Exception e) {
            theIpInfo.retCmd = HSCode_UNKNOWN;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        catch (OutOfMemoryError e) {
            theIpInfo.retCmd = HSCode_ReadError;
            WnsLog.e(TAG, "IP:" + Convert.IPv4ToStr(Convert.intToBytes(theIpInfo.ip)) + " port = " + theIpInfo.port, e);
        }
        finally {
            if (sk != null) {
                try {
                    sk.close();
                }
                catch (IOException e) {
                    WnsLog.e(TAG, "close socket fail", e);
                }
            }
        }
        return false;
    }

    /**
     * Returns the shared static array itself.
     */
    private byte[] buildPingPackage() {
        return sPingPackage;
    }

    /**
     * Decodes the bytes with the platform default charset and compares the first four characters
     * to HTTP, ignoring case; the buffer must decode to at least 4 characters.
     */
    boolean isHttpHead(byte[] recvData) {
        String strT = new String(recvData);
        String strHead;
        strHead = strT.substring(0, 4);
        strHead = strHead.toUpperCase();
        if (recvData != null && strHead.charAt(0) == 'H' && strHead.charAt(1) == 'T' && strHead.charAt(2) == 'T'
                && strHead.charAt(3) == 'P') {
            return true;
        }
        return false;
    }
    /**
     * Below API 11 this uses android.net.Proxy; otherwise it reads the http.proxyHost system
     * property, which may be null.
     */
    public String getProxyIp()
    {
        if (Build.VERSION.SDK_INT < HONEYCOMB) {
            return android.net.Proxy.getDefaultHost();
        }
        return System.getProperty("http.proxyHost");
    }
    
    /**
     * Returns -1 when the http.proxyPort property is missing or not a number, because
     * Integer.parseInt throws NumberFormatException for both.
     */
    public int getProxyPort()
    {
        if (Build.VERSION.SDK_INT < HONEYCOMB) {
            return android.net.Proxy.getDefaultPort();
        }
        try {
            return Integer.parseInt(System.getProperty("http.proxyPort"));
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * A proxy is returned only on WAP networks; otherwise the result is null.
     */
    private ProxyInfo getProxyInfo() {
        String proxyHost;
        int proxyPort;
        if (NetworkDash.isWap()) {
            proxyHost = getProxyIp();
            proxyPort = getProxyPort();
            return new ProxyInfo(proxyHost, proxyPort);
        }
        return null;
    }

    /**
     * Builds a POST header with a Content-Length equal to the payload size, followed by the
     * payload. For a direct call to a.b.c.d with the 32-byte ping, the header ends with
     * Host:a.b.c.d, Content-Length:32 and a blank line. With a proxy, Host names the proxy and
     * x-online-host carries server:port.
     */
    private ByteBuffer httpPack(byte[] wupBuffer, String address, int port, ProxyInfo info) {
        WnsLog.d(TAG, "httpPack address = " + address);

        StringBuilder sb = new StringBuilder();
        sb.append("POST /upload HTTP/1.1" + "\r\n" + "User-Agent: Mozilla/4.0" + "\r\n"
                + "Connection:keep-alive" + "\r\n" + "Host:");

        if (info != null) {
            sb.append(info.mIP);
            sb.append("\r\nx-online-host:");
            sb.append(address);
            sb.append(":");
            sb.append(port);
        }
        else {
            sb.append(address);
        }
        sb.append("\r\nContent-Length:");
        sb.append(wupBuffer.length);
        sb.append("\r\n\r\n");

        byte[] bHead = sb.toString().getBytes();
        ByteBuffer buf = ByteBuffer.allocate(bHead.length + wupBuffer.length);
        buf.put(bHead);
        buf.put(wupBuffer);
        // After flip the position is 0 and the limit is the full length; the caller reads array()
        // directly in any case.
        buf.flip();
        return buf;
    }

    /**
     * Reads the response in two stages. The first 8 bytes must start with HTTP. The buffer is then
     * filled until at least 216 of its 224 bytes are present, and both Content-Length and the wns
     * marker must be found in it. Returns the byte count on success, or 0 with retCmd set on
     * failure.
     */
    private int handleRead(InputStream in, WnsReportTestIpInfo theIpInfo) throws IOException {
        int has_len = 0;
        byte[] headBuf = new byte[HTTP_PACKAGE_HEADER_LENGTH + TCP_PACKAGE_HEADER_LENGTH];
        long date = System.currentTimeMillis();
        while (true) {
            // This stage reads at most 8 bytes, just enough for the HTTP check.
            int ret = in.read(headBuf, has_len, (TCP_PACKAGE_HEADER_LENGTH - has_len));
            has_len += ret;
            theIpInfo.latencyInfo.accepy = System.currentTimeMillis() - date;

            if (ret < 0) {
                WnsLog.w(TAG, "handleRead read package length = " + ret);
                theIpInfo.retCmd = HSCode_ReadError;
                return 0;
            }
            // 前8个字节凑到后才继续。否则继续累加
            if (has_len < TCP_PACKAGE_HEADER_LENGTH) {
                continue;
            }
            break;
        }
        // 走到这里说明头已经收到
        // 先判断是否为HTTP数据包
        if (isHttpHead(headBuf)) {
            // 这里直接进入解包流程
        }
        else {
            WnsLog.w(TAG, "no http header");
            theIpInfo.retCmd = HSCode_NotHttp;
            return 0;
        }
        // 校验只读取前8个字节。后续不一致

        while (true) {
            // Asks for the rest of the 224-byte buffer, but stops as soon as 216 bytes are held.
            int ret = in.read(headBuf, has_len,
                    HTTP_PACKAGE_HEADER_LENGTH + TCP_PACKAGE_HEADER_LENGTH - has_len);
            has_len += ret;
            if (ret < 0) {
                WnsLog.w(TAG, "handleRead read package length = " + ret);
                theIpInfo.retCmd = HSCode_ReadError;
                return 0;
            }
            if (has_len < HTTP_PACKAGE_HEADER_LENGTH) {
                continue;
            }
            break;
        }
        byte[] bSerach = new byte[("Content-Length:").length()];
        copy(bSerach, 0, ("Content-Length:").getBytes(), 0, ("Content-Length:").length());
        // The result is the index just after the colon of Content-Length, so the number can be
        // parsed from there; header names are matched without regard to case.
        int contentLenIndex = findFormByte(headBuf, bSerach);

        // 没有找到Content-Length.格式解析错误.直接返回错误包
        if (contentLenIndex < 0) {
            theIpInfo.retCmd = HSCode_ErrContentLen;
            WnsLog.i(TAG, "HTTP CONTENT : "
                    + Convert.bytesToASCIIString(headBuf, (headBuf.length <= 512) ? headBuf.length : 512));
            return 0;

        }
        // 读取出来的Content-Length
        int contentLen = readContentLength(headBuf, contentLenIndex);
        // 在读取出来的HEAD中找wns标识
        byte bSerach2[] = { 'w', 'n', 's', 0x0 };
        // 然后找到关键字后有4个字节为int,代表有多少字节的包内容(包头,包体,包尾)
        // 此时包头已经读取到
        int wnsStart = findFormByte(headBuf, bSerach2) - WNS_HEAD_LENGTH;
        // findFormByte returns the index just after the 4-byte marker, and subtracting 4 gives the
        // packet start. For example, a marker at bytes 200 to 203 gives 204, so wnsStart is 200. A
        // missing marker gives -1 - 4 = -5 and is rejected here.
        if (wnsStart <= -1 || wnsStart > (HTTP_PACKAGE_HEADER_LENGTH + TCP_PACKAGE_HEADER_LENGTH)) {
            theIpInfo.retCmd = HSCode_ErrContentLen;
            return 0;
        }

        // Returns 0 for a zero length or one above maxPacketSize, so such replies fail the
        // comparison below unless Content-Length is also 0.
        int readHeadLen = readHead(headBuf, wnsStart);

        // The HTTP body is meant to be exactly one wns packet, so the two lengths must match.
        if (contentLen != readHeadLen) {
            // Content-Length和包头长度不一致，可能返回错误内容，直接输出错误包
            theIpInfo.retCmd = HSCode_ErrContentLen;
            return 0;
        }
        // 取出客户端IP
        if (headBuf.length >= (wnsStart + WNS_HEAD_TO_UIN_LENGTH + 4)) {
            theIpInfo.clientip = Convert.bytesToInt(headBuf, (wnsStart + WNS_HEAD_TO_UIN_LENGTH));
        }

        theIpInfo.latencyInfo.downstram = System.currentTimeMillis() - date;

        return has_len;
    }

    /**
     * Brute-force scan in which i marks the last byte of the current window; the result is i + 1.
     * For example, searching for ab in xab matches at i = 2 and returns 3.
     */
    private int findFormByte(byte[] bOrg, byte[] bSerach) {
        // 查找关键字，返回其后一个字节的位置，找不到返回-1
        WnsLog.d(TAG, "findFormByte recvData");
        boolean bRet = true;
        for (int i = (bSerach.length - 1); i < bOrg.length; i++) {
            bRet = true;
            int bSLen = bSerach.length;
            for (int k = 0; k < bSLen; k++) {
                if (!isEqualByte(bOrg[i - bSLen + k + 1], bSerach[k])) {
                    bRet = false;
                }
            }
            if (bRet) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Two bytes also match when the first is a letter and their values differ by 32, as with C
     * (67) and c (99), so matching is ASCII case-insensitive.
     */
    boolean isEqualByte(byte data1, byte data2) {
        return (data1 == data2 || (Character.isLetter((char) data1)
                && Character.isLetter((char) data1) && Math.abs(data1 - data2) == 32));
    }

    /* 读取ContentLength,除去最后的CR */
    public int readContentLength(byte[] recvData, int offset) {
        // Collects characters up to the first carriage return (13), skipping spaces (32); for
        // example, " 32\r" gives 32. A non-numeric value throws NumberFormatException, which
        // testServerForHttp catches as a general Exception and reports as HSCode_UNKNOWN.
        StringBuilder s = new StringBuilder();
        int i = 0;
        while (13 != recvData[offset + i]) {
            if (32 != recvData[offset + i])
                s.append((char) recvData[offset + i]);
            i++;
        }
        return Integer.valueOf(s.toString());
    }

    /**
     * Copies thelength bytes from org, starting at begin2, into dest, starting at begin1.
     */
    private void copy(byte[] dest, int begin1, byte[] org, int begin2, int thelength) {
        for (int i = 0; i < thelength; i++) {
            dest[begin1++] = org[begin2 + i];
        }
    }

    /**
     * 读取包头中的包长度
     */
    public int readHead(byte[] recvData, int offset) {
        // Returns 0 if the buffer is smaller than 224 bytes, so the length field is read only when
        // the whole HTTP header area is present.
        WnsLog.d(TAG, "readHead recvData");
        int bodydatalen = 0;
        if (recvData.length < (TCP_PACKAGE_HEADER_LENGTH + HTTP_PACKAGE_HEADER_LENGTH))
            return 0;
        // 然后找到关键字后有4个字节为int,代表有多少字节的包内容(包头,包体,包尾)
        bodydatalen = Convert.bytesToInt(recvData, offset + WNS_HEAD_LENGTH);
        if (bodydatalen == 0) {
            return 0;

        }
        if (bodydatalen > maxPacketSize) {
            return 0;
        }
        return bodydatalen;
    }

    /**
     * Math.abs also treats a clock set backwards as elapsed time. For example, with the default
     * intervals, a successful test two hours ago is not yet expired, while a failed test two hours
     * ago is past the one-hour failure interval and returns true. Settings that are missing or not
     * positive fall back to one day and one hour.
     */
    boolean isTimeExpired() {
        long time1 = ONE_DAY;
        long time2 = ONE_HOUR;

        Settings settting = ConfigManager.getInstance().getSetting();
        if (settting != null) {
            time1 = settting.getLong("TraceSucReportInterval");
            time1 = (time1 > 0) ? time1 : ONE_DAY;

            time2 = settting.getLong("TraceFailReportInterval");
            time2 = (time2 > 0) ? time2 : ONE_HOUR;
        }

        // 测速时间已经过期
        if (Math.abs(System.currentTimeMillis() - theOldDate) > time1) {
            WnsLog.i(TAG, "IP test [time expired]");
            return true;
        }
        WnsLog.i(TAG, "IP test [NO expired]");

        if (theTestResult) {
            return false;
        }
        else {
            // 最后一次测速失败，且时间超过了失败上报间隔则需要测速，否则不用测速
            return (Math.abs(System.currentTimeMillis() - theOldDate) > time2);
        }
    }

    /**
     * Only success is written to SharedPreferences, with a synchronous commit. A failure is kept
     * in memory only, so a new instance reloads the last saved success.
     */
    public void updateSpeedTestState(TaskState state) {
        // 如果测速成功
        if (state == TaskState.Done) {
            SharedPreferences preferences = Global.getContext().getSharedPreferences(speedTest, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            theTestResult = true;
            theOldDate = System.currentTimeMillis();
            edit.putLong(speedTestDate, theOldDate);
            edit.putBoolean(speedTestResult, theTestResult);
            edit.commit();
            mState = TaskState.Done;
            WnsLog.i(TAG, "IP test success");
        }
        // 测速失败
        else {
            mState = state;
            theTestResult = false;
            theOldDate = System.currentTimeMillis();
            WnsLog.i(TAG, "IP test fail");
        }
    }

    /**
     * Returns the Wi-Fi summary on Wi-Fi, and otherwise the last GSM value from the listener.
     */
    String getSignalInfo() {
        String infoString;
        if (NetworkDash.isWifi()) {
            infoString = this.getWifiInfo();
        }
        else {
            infoString = "[ MOBILE SIGNAL = " + currentASU + "]";
        }
        return infoString;
    }

    /**
     * Produces text like [3, name, 72 Mbps]: a signal level from 0 to 4, then the SSID obtained
     * through SensitiveInfoHookUtils, then the link speed. Returns [-] when the Wi-Fi service or
     * connection info is missing.
     */
    public String getWifiInfo() {
        WifiManager wifiMgr = (WifiManager) Global.getContext().getSystemService(Context.WIFI_SERVICE);
        if (null == wifiMgr) {
            return "[-]";
        }
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (null == wifiInfo) {
            return "[-]";
        }

        String wifiName = SensitiveInfoHookUtils.invokeGetSSID(wifiInfo,
                "com.tencent.wns.speedtest.SpeedTest.getWifiInfo");
        String wifiSignal = String.valueOf(
                (wifiMgr.calculateSignalLevel(wifiInfo.getRssi(), 5)));
        String wifiSpeed = String.valueOf(wifiInfo.getLinkSpeed()) + " Mbps";

        StringBuffer sb = new StringBuffer();
        sb.append('[')
        .append(wifiSignal).append(", ")
        .append(wifiName).append(", ")
        .append(wifiSpeed)
        .append(']');

        String resu = sb.toString();

        return resu;
    }

    /**
     * 正则检查IP地址的格式
     * 
     * @param ip
     * @return 合法为True,否则为false
     */
    public boolean isIpFormat(String ip)
    {
        // matches() must cover the whole string, and each of the four dotted parts must lie
        // between 0 and 255.
        String regex = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
        return ip.matches(regex);
    }

    /**
     * 是不是wns发送的数据包头
     */
    boolean isWNSHead(byte[] recvData) {
        // True when the first four decoded characters are WNS, ignoring case, followed by a NUL
        // character.
        String strT = new String(recvData);
        String strHead;
        strHead = strT.substring(0, 4);
        strHead = strHead.toUpperCase();
        if (recvData != null && strHead.charAt(0) == 'W' && strHead.charAt(1) == 'N' && strHead.charAt(2) == 'S'
                && strHead.charAt(3) == 0) {
            return true;
        }
        return false;
    }
}
