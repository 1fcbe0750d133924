/*
 * Collects and reports session-opening statistics. startOpenSessionStatistic resets the shared
 * counters and arms a delayed handler message 11. Each attempt then appends a line to a running
 * detail string through the two update methods. One of the stop methods or
 * openSessionTimeoutStatisic turns that state into Statistic records handed to AccessCollector.
 * The singleton's fields are shared across calls and are cleared only by
 * startOpenSessionStatistic, so a new round must begin with it; separate methods report leaving
 * power-saving mode and switching servers.
 */
package com.tencent.wns.session;

import android.os.Handler;
import android.os.SystemClock;

import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.WifiDash;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.config.IpInfoManager;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.network.DomainManager;
import com.tencent.wns.service.WnsGlobal;

import java.io.IOException;
import java.util.List;

public class SessionStatstic {
    private static final String TAG = "SessionStatstic";
    
    /**
     * Lazily created by Instance(); the synchronized accessor keeps two threads from creating
     * separate copies, though the instance methods themselves are not synchronized.
     */
    private static SessionStatstic sSessionStatstic = null;
    
    /**
     * Milliseconds; used both as the delay for message 11 and as the cutoff at or above which the
     * per-attempt .time record is not sent.
     */
    private static final int CHECK_OPEN_SESSION_TIMEOUT = 30000;
    
    /**
     * Indexed by the nReason argument of updateOpenSessionStatistic, so the usable reasons are 0,
     * 1 and 2; larger values are ignored there.
     */
    private static final String[] mReasonMsgList = new String[] {
        "connect fail",     //连接失败
        "handshake fail",   //协商失败
        "wrong package"     //计入超时重试但是时间过短的session
    };
    
    /**
     * Counts attempts recorded since the last start and numbers each "No." entry in the detail
     * string.
     */
    private int nRetryTimes;
    /**
     * Wall-clock start time in milliseconds, used to compute the total elapsed time in the timeout
     * report and in the six-argument stop method.
     */
    private long mOpenSessionTime;
    private String mOpenSessionDetail;
    /**
     * Zero means no successful attempt has been recorded yet; only the first success sets it.
     */
    private long mFirstOpenSessionSucTimecost;
    /**
     * Zero means unset; the first qualifying attempt captures its DNS wait time and later attempts
     * leave it unchanged.
     */
    private long mFirstDnsTImecost;
    
    public static synchronized SessionStatstic Instance() {

        if (null == sSessionStatstic) {
            sSessionStatstic = new SessionStatstic();
        }

        return sSessionStatstic;
    }
    
    /**
     * Must be called before the update and stop methods of a new open-session round: it zeroes the
     * counters, restarts the clock and clears the detail, then replaces any pending message 11
     * with one due in 30 s, so only one such message is outstanding.
     */
    public void startOpenSessionStatistic(Handler serviceHandler) {
        nRetryTimes = 0;
        mOpenSessionTime = System.currentTimeMillis();
        mOpenSessionDetail = new String("");
        mFirstOpenSessionSucTimecost = 0;
        mFirstDnsTImecost = 0;
        
        //开始计时，消息11为协商超时
        serviceHandler.removeMessages(11);
        serviceHandler.sendEmptyMessageDelayed(11, CHECK_OPEN_SESSION_TIMEOUT);
    }
    
    //只记录协商失败的信息
    public void updateOpenSessionStatistic(Session session, int nReason) {
        // A null session or a reason outside the message table yields no entry and no count
        // increase; for example, nReason 3 returns here.
        if(session == null || nReason > 2){
            return;
        }
        ServerProfile profile = session.getServerProfile();
        long nTimecost = session.getOpenSessionTimecost();
        // On the failure path, only attempts against server type 4 supply the DNS wait time.
        if(profile != null && profile.getServerType() == 4) {
            if(mFirstDnsTImecost == 0) {
                mFirstDnsTImecost = session.getDnsWaitTime(); 
            }
        }
        nRetryTimes++;
        // Guards against a null detail when no start call preceded this one.
        if(mOpenSessionDetail == null) {
            mOpenSessionDetail = new String("");
        }
        // Each failure adds one entry ending in "|\n"; for example, the second recorded attempt
        // starts with "No.2:" and the profile's string form, and its msg is taken from the reason
        // table.
        mOpenSessionDetail += "No." + nRetryTimes + ":" + profile + ",apn = "
                + NetworkDash.getApnNameOrWifiOrEthernet() + ";timecost:" + nTimecost + "ms;succ = 0,msg = " + mReasonMsgList[nReason]
                + ";Network available = " + NetworkDash.isAvailable() + "|\n";
        
    }
    
    //记录一次成功的协商
    public void updateOpenSessionStatstic(Session session) {
        if(session == null) {
            return;
        }
        // Successes also count as attempts, so the numbering runs on across failures and
        // successes.
        nRetryTimes++;
        
        long nTimecost = session.getOpenSessionTimecost();
        
        // Keeps the cost of the first success; the three-argument stopOpenSessionStatisic reports
        // this value rather than the time since start.
        if(mFirstOpenSessionSucTimecost == 0) {
            mFirstOpenSessionSucTimecost = nTimecost;
        }
        
        ServerProfile profile = session.getServerProfile();
        // On the success path, the DNS wait time is captured when the server IP equals the default
        // DNS address or the CDN DNS address from IpInfoManager, not by server type.
        if(profile != null && (IpInfoManager.getDefaultDns().equals(profile.getServerIP())
                || IpInfoManager.getCdnDns().equals(profile.getServerIP()))) { //包含默认的dns和cdn的dns
            if(mFirstDnsTImecost == 0) {
                mFirstDnsTImecost = session.getDnsWaitTime(); 
            }
        }
        if(mOpenSessionDetail == null) {
            mOpenSessionDetail = new String("");
        } 
        mOpenSessionDetail += "No." + nRetryTimes + ":" + profile + ",APN = "
                + NetworkDash.getApnNameOrWifiOrEthernet() + "; timecost:" + nTimecost + "ms;succ = 1;Network available = " + NetworkDash.isAvailable() + "|\n";
    }
    
    // 协商成功
    public void stopOpenSessionStatisic(ServerProfile spof, long uin, Handler serviceHandler)
    {
        // Reports a successful round. The reported cost is the first successful attempt's
        // timecost, so with no earlier successful update it is 0. A null profile reports an empty
        // IP and port 0.
        if(mOpenSessionDetail == null) {
            mOpenSessionDetail = new String("");
        } 
        // 首次成功openSession的耗时
        long nTimecost = mFirstOpenSessionSucTimecost;
        String ip = new String("");
        int port = 0;
        if (spof != null) {
            ip = spof.getServerIP();
            port = spof.getServerPort();
        }

        // Prefix describing the DNS time and the current link, e.g.
        // "dnstime:120ms|ethernet|cdn_test=1;" on ethernet; the accumulated attempt entries follow
        // it.
        String dnstime = "dnstime:" + mFirstDnsTImecost + "ms";
        if (NetworkDash.isMobile()) {
            dnstime += "|signalStrength = " + NetworkDash.getCellLevel();
        } else if (NetworkDash.isWifi()) {
            dnstime += "|wifi = " + WifiDash.getWifiInfo();
        } else if (NetworkDash.isEthernet()) {
            dnstime += "|ethernet";
        }
        dnstime += "|cdn_test=1;"; //成功，所以cdn_test =1
        String strDetail = dnstime + mOpenSessionDetail;
        
        
        // openSession的原因
        int nReson = 0;
        // Server types 1 to 6 map to return codes 541 to 546; any other type, or a null profile,
        // reports 0.
        if(spof != null) {      //协商成功之前需要返回正确的ret_code
            switch(spof.getServerType()) {
            case 1:
                nReson = 541;
                break;
            case 2:
                nReson = 542;
                break;
            case 3:
                nReson = 543;
                break;
            case 4:
                nReson = 544;
                break;
            case 5:
                nReson = 545;
                break;
            case 6:
                nReson = 546;
                break;
            default:
                nReson = 0;
                break;
            }
        }

      
        // 所有的内容上报AccessCollector进行统计
        // 总耗时
        Statistic collectData = AccessCollector.getInstance().create();
        // In each record built here, key 10 receives the command name, 15 the IP as resolved
        // through DomainManager, 16 the port, 9 the uin, 12 the time cost, 11 the return code and
        // 17 the detail text.
        collectData.setValue(10, "wnscloud.internal.opensession");
        collectData.setValue(15, DomainManager.Instance()
                .queryDomainIP(ip));
        collectData.setValue(16, port);
        collectData.setValue(9, uin);
        collectData.setValue(12, nTimecost);
        collectData.setValue(11, nReson);
        collectData.setValue(17, strDetail);

        AccessCollector.getInstance().collect(collectData);
        
        // A second record under the .time command is sent only when the cost is under 30 s, and
        // only then is pending message 11 removed; e.g. a cost of 45000 ms sends just the first
        // record and leaves the message pending.
        if (nTimecost < CHECK_OPEN_SESSION_TIMEOUT)
        {
            // 取消报警
            serviceHandler.removeMessages(11);
            // 单个的OpenSession的耗时
            Statistic collectData2 = AccessCollector.getInstance().create();
            collectData2.setValue(10, "wnscloud.internal.opensession.time");
            collectData2.setValue(15, DomainManager.Instance()
                    .queryDomainIP(ip));
            collectData2.setValue(16, port);
            collectData2.setValue(9, uin);
            collectData2.setValue(12, nTimecost);
            collectData2.setValue(11, nReson);
            collectData2.setValue(17, strDetail);

            AccessCollector.getInstance().collect(collectData2);
        }
        WnsLog.w(TAG, strDetail);
    }
    
    //协商超时上报
    public void openSessionTimeoutStatisic(Handler serviceHandler, List<Session> tryingSessionList) {
        // Reports a round that hit the timeout under the .time command with return code -1, using
        // the time since the last start.
        long nTimecost = System.currentTimeMillis() - mOpenSessionTime;
        
        serviceHandler.removeMessages(11);
        //击中timeout follow
        Statistic collectData2 = AccessCollector.getInstance().create();
        collectData2.setValue(10, "wnscloud.internal.opensession.time");
        String ip = new String("");
        int port = 0;
        // The address comes from the first session in the trying list; a null or empty list
        // reports an empty IP and port 0.
        if (tryingSessionList != null && tryingSessionList.size() > 0) {
            Session session = tryingSessionList.get(0);
            ServerProfile sp = session.getServerProfile();
            if (sp != null) {
                ip = sp.getServerIP();
                port = sp.getServerPort();
            }
        }
        collectData2.setValue(15, DomainManager.Instance()
                .queryDomainIP(ip));
        collectData2.setValue(16, port);
        collectData2.setValue(12, nTimecost);
        collectData2.setValue(11, -1); //timeout
        collectData2.setValue(17, mOpenSessionDetail);
        AccessCollector.getInstance().collect(collectData2);
        WnsLog.w(TAG, "open Session timecost(" + nTimecost +"ms) is more than " + CHECK_OPEN_SESSION_TIMEOUT + "ms," + mOpenSessionDetail);
    }
    
    
    //协商结束（成功或失败）
    public void stopOpenSessionStatisic(ServerProfile spof, int error, long uin, Handler serviceHandler, WnsGlobal.RuntimeState runtimeState, ISessionManagerListener conectionManager) {
        // Reports the end of a round, a success when error is 0 and a failure otherwise; unlike
        // the three-argument variant, the cost is the total wall-clock time since
        // startOpenSessionStatistic.
        if(mOpenSessionDetail == null) {
            mOpenSessionDetail = new String("");
        } 
        // 整个openSession的耗时
        long nTimecost = System.currentTimeMillis() - mOpenSessionTime;
        String ip = new String("");
        int port = 0;
        if (spof != null) {
            ip = spof.getServerIP();
            port = spof.getServerPort();
        }
        
        String dnstime = "dnstime:" + mFirstDnsTImecost + "ms";
        if (NetworkDash.isMobile()) {
            dnstime += "|signalStrength = " + NetworkDash.getCellLevel();
        } else if (NetworkDash.isWifi()) {
            dnstime += "|wifi = " + WifiDash.getWifiInfo();
        } else if (NetworkDash.isEthernet()) {
            dnstime += "|ethernet";
        }
        
        String strDetail = mOpenSessionDetail;
        // openSession的原因
        int nReson = 0;
        boolean isSuc = false;
        if (error == 0) //如果协商成功，需要把信息加入到mOpenSessionDetail
        {
            // The success entry is numbered one past the recorded attempts, because this call does
            // not increment nRetryTimes.
            int count = nRetryTimes + 1;
            isSuc = true;
            mOpenSessionDetail += "No." + count + ":" + spof + ",APN = "
                    + NetworkDash.getApnNameOrWifiOrEthernet() + "; timecost:" + nTimecost + "ms;succ = 1;Network available = " + NetworkDash.isAvailable() + "|";
            dnstime += "|cdn_test=1;"; //成功，所以cdn_test =1
            if(spof != null) {      //协商成功之前需要返回正确的ret_code
                switch(spof.getServerType()) {
                case 1:
                    nReson = 541;
                    break;
                case 2:
                    nReson = 542;
                    break;
                case 3:
                    nReson = 543;
                    break;
                case 4:
                    nReson = 544;
                    break;
                case 5:
                    nReson = 545;
                    break;
                case 6:
                    nReson = 546;
                    break;
                default:
                    nReson = 0;
                    break;
                }
            }
        }
        else
        {
            // On failure, only a closing note is added to the detail; the return code is chosen
            // from the network state, the CDN probe result and the runtime state.
            strDetail += "Open Session failed!";    //只在最后加一句话

            //------------------下面分析协商失败后上报AccessCollector的ret_code--------------------
            int nResult = 1;
            // nResult starts at 1, so an IOException from the probe falls into the final else
            // branch below.
            try {
                nResult = SessionConst.canDownloadPic();
            } catch (IOException e) {
                WnsLog.e(TAG, "Unable to retrieve cdn pic", e);
            }
            WnsLog.e(TAG, "retrieve cdn pic result is " + nResult);
            // 网络可用，但是协商失败的上报逻辑
            if (NetworkDash.isAvailable()) {
                // 1. 下载成功
                if (nResult == 0) {
                    if (runtimeState == WnsGlobal.RuntimeState.Foreground) {
                        nReson = 559;
                    } else if (runtimeState == WnsGlobal.RuntimeState.Background) {
                        nReson = 560;
                    } else if (runtimeState == WnsGlobal.RuntimeState.PowerSaving) {
                        nReson = 561;
                    }
                    dnstime += "|cdn_test=1;";
                    //----------------------------------------------------------------------------
                } else if (nResult == 2) {
                    // 2.WiFi下载,并且当前为WiFi状态
                    if (NetworkDash.isWifi() || NetworkDash.isEthernet()) {
                        if (runtimeState == WnsGlobal.RuntimeState.Foreground) {
                            nReson = 567;
                        } else if (runtimeState == WnsGlobal.RuntimeState.Background) {
                            nReson = 568;
                        } else if (runtimeState == WnsGlobal.RuntimeState.PowerSaving) {
                            nReson = 569;
                        }
                        //----------------------------------------------------------------------------
                    // 3.WiFi下载,并且当前非WiFi状态
                    } else {
                        if (runtimeState == WnsGlobal.RuntimeState.Foreground) {
                            nReson = 564;
                        } else if (runtimeState == WnsGlobal.RuntimeState.Background) {
                            nReson = 565;
                        } else if (runtimeState == WnsGlobal.RuntimeState.PowerSaving) {
                            nReson = 566;
                        }
                        //----------------------------------------------------------------------------
                    }
                    // Any nonzero probe result reports cdn_test=0, while a probe success or an
                    // unavailable network reports cdn_test=1.
                    dnstime += "|cdn_test=0;";
                } else {
                    //协商失败但是cdn下载失败
                    if (runtimeState == WnsGlobal.RuntimeState.Foreground) {
                        nReson = 564;
                    } else if (runtimeState == WnsGlobal.RuntimeState.Background) {
                        nReson = 565;
                    } else if (runtimeState == WnsGlobal.RuntimeState.PowerSaving) {
                        nReson = 566;
                    }
                    dnstime += "|cdn_test=0;";
                }
            // 网络不可用
            } else {
                nReson = 570;
                dnstime += "|cdn_test=1;";
            }
        }
        //收集dns，wifi， signal 信息
        strDetail = dnstime + strDetail;
        // 上报AccessCollector ， 总耗时
        Statistic collectData = AccessCollector.getInstance().create();
        collectData.setValue(10, "wnscloud.internal.opensession");
        collectData.setValue(15, DomainManager.Instance()
                .queryDomainIP(ip));
        collectData.setValue(16, port);
        collectData.setValue(9, uin);
        collectData.setValue(12, nTimecost);
        collectData.setValue(11, nReson);
        collectData.setValue(17, strDetail);

        AccessCollector.getInstance().collect(collectData);
        // timeout了，就不需要再上报了
        if (nTimecost < CHECK_OPEN_SESSION_TIMEOUT && isSuc)
        {
            // 取消报警
            serviceHandler.removeMessages(11);
            // 单个的OpenSession的耗时
            Statistic collectData2 = AccessCollector.getInstance().create();
            collectData2.setValue(10,
                    "wnscloud.internal.opensession.time");
            collectData2.setValue(15,
                    DomainManager.Instance().queryDomainIP(ip));
            collectData2.setValue(16, port);
            collectData2.setValue(9, uin);
            collectData2.setValue(12, nTimecost);
            collectData2.setValue(11, nReson);
            collectData2.setValue(17, strDetail);

            AccessCollector.getInstance().collect(collectData2);
        }
        WnsLog.w(TAG, strDetail + ";total time cost = " + nTimecost + "ms");
    }
    
    public void exitPowerSavingStatistic(int exitErrorCode, Session oldSession, long uin, long enterPowerSavingTimestamp) {
        String ip = "";
        int port = 0;
        if(oldSession != null) {
            ServerProfile sp = oldSession.getServerProfile();
            if(sp != null) {
                ip = sp.getServerIP();
                port = sp.getServerPort();
            }
        }
        
        // Uses elapsedRealtime, so enterPowerSavingTimestamp must come from the same clock; e.g.
        // entering at 10000 and exiting at 25000 reports 15000 ms.
        long exitTimeCost = SystemClock.elapsedRealtime() - enterPowerSavingTimestamp;
                
        String errMsg;
        // Codes 551, 552 and 553 get a readable message; any other code is still reported as
        // given, with a generic message.
        switch(exitErrorCode) {
        case 551:
            errMsg = "old session is available";
            break;
        case 552:
            errMsg = "new session is available";
            break;
        case 553:
            errMsg = "old session is unavailable";
            break;
        default:
            errMsg = "wrong error code";
          break;
        }
        Statistic collectData = AccessCollector.getInstance().create();
        collectData.setValue(10, "wnscloud.internal.exitpowersaving");
        collectData.setValue(15, DomainManager.Instance()
                .queryDomainIP(ip));
        collectData.setValue(16, port);
        collectData.setValue(9, uin);
        collectData.setValue(12, exitTimeCost);
        collectData.setValue(11, exitErrorCode); 
        collectData.setValue(17, errMsg);
        AccessCollector.getInstance().collect(collectData);
        WnsLog.w(TAG, "exitPowerSavingStatistic:"+ errMsg+",timeCost = "+exitTimeCost+"ms");
    }
    
    public void crossoprStatistic(ServerProfile oldServer, ServerProfile newServer, long uin) {
        // Both servers are required; the record carries the old server's address and a detail
        // naming both servers.
        if(oldServer == null || newServer== null) {
            return;
        }
        String newFollowDetail = "old server is " + oldServer + ",new server is" + newServer;
        Statistic collectData = AccessCollector.getInstance().create();
        collectData.setValue(10, "wnscloud.internal.crossopr");
        collectData.setValue(15, DomainManager.Instance()
                .queryDomainIP(oldServer.getServerIP()));
        collectData.setValue(16, oldServer.getServerPort());
        collectData.setValue(9, uin);
        collectData.setValue(11, 0); 
        collectData.setValue(17, newFollowDetail);
        AccessCollector.getInstance().collect(collectData);
        // Unlike the other reports, this one is pushed out at once through forceDeliver and flush.
        AccessCollector.getInstance().forceDeliver();
        AccessCollector.getInstance().flush();
    }
}
