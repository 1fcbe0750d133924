/*
 * Resolves two server domains (the default and CDN domains from IpInfoManager) to IP addresses on
 * background threads and caches the results in a shared concurrent map keyed by domain.
 * startResolve compares a network key (the APN name on mobile, the Wi-Fi BSSID on Wi-Fi) with the
 * last key seen; when it changed or is unknown, it clears the cache and launches one ResolveThread
 * per domain. getDomainIP reads the cache, or starts or reuses a thread and polls until a result,
 * completion or timeout, while queryDomainIP never blocks. Each thread stores its address unless
 * it was marked expired, then reports timing and outcome to AccessCollector.
 */
package com.tencent.wns.network;

import com.tencent.base.os.info.AccessPoint;
import com.tencent.base.os.info.DnsDash;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.WifiDash;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.IpInfoManager;
import com.tencent.wns.debug.WnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**** 
 * 
 * 服务器域名解析管理器
 * 
 * 
 * */
public class DomainManager
{
	private static final String TAG = "DomainManager";
	/**
	 * Upper bound on thread slots per domain; each domain has its own array of this size.
	 */
	private static final int THREAD_MAX_COUNT = 5;
	/**
	 * Polling step in milliseconds used by getDomainIP while it waits for a thread.
	 */
	private static final int SLEEP_INTERVAL = 10;
	/**
	 * Cache from domain name to resolved address text; ResolveThread instances write it, and it is
	 * cleared when the network key changes.
	 */
	private ConcurrentHashMap<String, String> mDomainMap = null;
	/**
	 * Network key the cache belongs to; it starts as AccessPoint.NONE's name, is updated by
	 * isNeedResolve and becomes null when no key can be read.
	 */
	private String mKey = null;

	private static DomainManager sDomainMgr = null;

	/**
	 * Lazily creates the single instance; synchronized so concurrent first callers share one
	 * object.
	 */
	public static synchronized DomainManager Instance()
    {
		if (sDomainMgr == null)
        {
			sDomainMgr = new DomainManager();
		}
		return sDomainMgr;
	}

	/**
	 * One array of resolve threads for the default domain and one for the CDN domain; a slot is
	 * reused once its thread is null or no longer alive.
	 */
	private ResolveThread[] mDefaultdnsThreads = null;
	private ResolveThread[] mCdndnsThreads = null;

	private DomainManager()
    {
		mKey = AccessPoint.NONE.getName();
		mDomainMap = new ConcurrentHashMap<String, String>();

		mDefaultdnsThreads = new ResolveThread[THREAD_MAX_COUNT];
		mCdndnsThreads = new ResolveThread[THREAD_MAX_COUNT];
	}

    /**
     * Scans the slots in order. The first live thread whose key matches a non-null current key is
     * returned for reuse. Live threads with another key, or any live thread when the current key
     * is null, are marked expired so their result is dropped, and the scan continues. The first
     * empty or dead slot gets a new thread tagged with mKey. If all five slots hold live threads
     * that were expired, it returns null. Synchronized so two callers do not fill the same slot.
     */
    private synchronized ResolveThread startDefaultdnsThread()
    {
        int i;
        for (i = 0; i < THREAD_MAX_COUNT; i++)
        {
            if (mDefaultdnsThreads[i] != null && mDefaultdnsThreads[i].isAlive())
            {
                String thrkey = mDefaultdnsThreads[i].getKey();
                // Keys are compared by reference, so a thread matches only if it was created under
                // the current mKey assignment.
                if (thrkey != mKey)
                {
                    mDefaultdnsThreads[i].setExpired(true);
                    continue;
                }
                else if (mKey != null)
                {
                    return mDefaultdnsThreads[i];
                }
                else
                {
                    mDefaultdnsThreads[i].setExpired(true);
                    continue;
                }

            }
            else
            {
                WnsLog.i(TAG, "startDefaultdnsThread");
                mDefaultdnsThreads[i] = new ResolveThread(IpInfoManager.getDefaultDns(), mKey);
                mDefaultdnsThreads[i].start();
                return mDefaultdnsThreads[i];
            }
        }
        if (i == THREAD_MAX_COUNT)
        {
            WnsLog.e(TAG, "startDefaultdnsThread running thread is more than " + THREAD_MAX_COUNT);
        }
        return null;
    }

    /**
     * Same slot policy as startDefaultdnsThread, applied to the CDN domain and its own array.
     */
    private synchronized ResolveThread startCdndnsThread()
    {
        int i;
        for (i = 0; i < THREAD_MAX_COUNT; i++)
        {
            if (mCdndnsThreads[i] != null && mCdndnsThreads[i].isAlive())
            {
                String thrkey = mCdndnsThreads[i].getKey();
                if (thrkey != mKey)
                {
                    mCdndnsThreads[i].setExpired(true);
                    continue;
                }
                else if (mKey != null)
                {
                    return mCdndnsThreads[i];
                }
                else
                {
                    mCdndnsThreads[i].setExpired(true);
                    continue;
                }
            }
            else
            {
                WnsLog.i(TAG, "startCdndnsThread");
                mCdndnsThreads[i] = new ResolveThread(IpInfoManager.getCdnDns(), mKey);
                mCdndnsThreads[i].start();
                return mCdndnsThreads[i];
            }
        }
        if (i == THREAD_MAX_COUNT)
        {
            WnsLog.e(TAG, "startCdndnsThread running thread is more than " + THREAD_MAX_COUNT);
        }
        return null;
    }

	/**
	 * Maps a domain to its thread array; any domain other than the default or CDN domain yields
	 * null, which makes getDomainIP return null for it.
	 */
	private ResolveThread startDnsThread(String domain)
    {
        ResolveThread result = null;

        do {
            if (IpInfoManager.getDefaultDns().equals(domain))
            {
                result = startDefaultdnsThread();
                break;
            }

            if (IpInfoManager.getCdnDns().equals(domain))
            {
                result = startCdndnsThread();
                break;
            }

        } while(false);

		return result;
	}

	/**
	 * Returns the APN name on mobile networks or the Wi-Fi BSSID; other network types give null,
	 * and an all-zero BSSID is also treated as no key.
	 */
	private String getKey()
    {
		String key = null;
		if (NetworkDash.isMobile())
        {
			key = NetworkDash.getApnName();
		}
        else if (NetworkDash.isWifi())
        {
			key = WifiDash.getBSSID();
		}
        else
        {
			WnsLog.i(TAG, "getKey Network(" + NetworkDash.getType() + ") is unkown");
		}

        if ("00:00:00:00:00:00".equals(key))
        {
            key = null;
        }

        return key;
	}

    /**
     * Returns true and stores the key when the key is null or differs, ignoring case, from mKey.
     * For example, moving between two Wi-Fi access points changes the BSSID and triggers a new
     * resolve, while reconnecting to the same one does not.
     */
    private boolean isNeedResolve()
    {
        String key = getKey();
        if (key == null)
        {
            mKey = null;
            return true;
        }

        if (!key.equalsIgnoreCase(mKey))
        {
            mKey = key;
            return true;
        }

        return false;
    }

	public void startResolve()
    {
		// 当前网络状况不太好，先别启动域名解析线程，等网络恢复正常了，才开始解析域名
		if (!NetworkDash.isAvailable())
        {
			return;
		}

        // 判断一下网络类型和or值，若二者都没变，就不必再解析了..
        // 可能当前域名解析线程还没完成，我又建立了一个解析线程，但问题也不大，因为是先判断的网络..网络一样的话，走不到这个分支的
	    if (isNeedResolve())
        {
            // Drops addresses resolved under the previous network before the new threads
            // repopulate the map.
            mDomainMap.clear();

            startDefaultdnsThread();
            startCdndnsThread();
        }
	}

	/**
	 * Non-blocking lookup: returns the cached address, or the domain name itself when nothing is
	 * cached.
	 */
	public String queryDomainIP(String domain)
    {
		String domainIp = mDomainMap.get(domain);
		if (domainIp == null)
		{
			domainIp = domain;
		}

		return domainIp;
	}

	/**
	 * Blocking lookup. On a cache miss it starts or reuses the domain's thread and polls every 10
	 * ms. It stops when the address appears, when the thread reports completion, or once the total
	 * sleep exceeds the DNSTimeout setting. With a timeout of 100, the loop can sleep eleven times
	 * (110 ms) before it gives up. It returns null when no thread could be obtained, on
	 * interruption, or when nothing was cached by the end.
	 */
	public String getDomainIP(String domain)
    {
		String domainIp = mDomainMap.get(domain);
		if (domainIp == null)
        {
			long sleepTime = 0;
			long timeout = ConfigManager.getInstance().getSetting().getLong("DNSTimeout");
            ResolveThread currThread = startDnsThread(domain);

            if (currThread == null)
            {
                return null;
            }

            while (true)
            {
                domainIp = mDomainMap.get(domain);
                if (domainIp != null)
                {
                    break;
                }

                if (sleepTime > timeout || currThread.isCompleted())
                {
                    // Reads the map once more because the thread may have stored its address
                    // between the first check and completion.
                    domainIp = mDomainMap.get(domain);
                    break;
                }

                try
                {
                    Thread.sleep(SLEEP_INTERVAL);
                    sleepTime += SLEEP_INTERVAL;
                }
                catch (InterruptedException e)
                {
                    WnsLog.e(TAG, "getDomainIP InterruptedException", e);
                    domainIp = null;
                    break;
                }
            }
		}

		return domainIp;
	}

	/**
	 * Only ResolveThread writes here; ConcurrentHashMap lets these writes run alongside the
	 * readers in getDomainIP.
	 */
	private void setDomainIP(String domain, String domainIp)
    {
		mDomainMap.put(domain, domainIp);
	}

	/**
	 * Extracts data.localdns from a JSON text; a parse error, a missing field, or a top-level
	 * value that is not an object yields null.
	 */
	private String parseJson(String localdns)
    {
		if (localdns == null)
        {
			return null;
		}

		String localAddr = null;
        do
        {
            try
            {
                JSONObject jsonResult = (JSONObject)new JSONTokener(localdns).nextValue();
                JSONObject jsonData = jsonResult.getJSONObject("data");

                localAddr = jsonData.getString("localdns");
            } catch (JSONException e) {
                WnsLog.e(TAG, "parseJson error:", e);
                localAddr = null;
                break;
            } catch (Throwable e) {
                WnsLog.e(TAG, "parseJson error:", e);
                localAddr = null;
                break;
            }
        } while(false);

        return localAddr;
	}

    /**
     * Builds one AccessCollector record for a finished lookup, with elapsed time measured from
     * begin, and logs the same details; domainIp is null when resolution failed.
     */
    private void statistic(long begin, String domian, String domainIp, int dns_resolve_err)
    {
        String detailInfo = "domain [domain = " + domian + ",ip = " + domainIp + ",client localDNS = " + DnsDash.updateLocalDns();

		long end = System.currentTimeMillis();
		long time = end - begin;

        Statistic stat = AccessCollector.getInstance().create();

        // 字段编号：10 操作名，15 结果，17 详细结果，12 耗时，11 返回码
        stat.setValue(10, "wnscloud.internal.dnsresolve");
        stat.setValue(15, domainIp);
        stat.setValue(17, detailInfo + "]");
        stat.setValue(12, time);
        stat.setValue(11, dns_resolve_err);
        AccessCollector.getInstance().collect(stat);

		WnsLog.w(TAG, detailInfo + ",timecost = " + time + "ms]");
    }

    /**
     * Resolves one domain once. The key it was created with lets the start methods decide whether
     * to reuse it, and the expired flag lets them keep its result out of the cache.
     */
    private class ResolveThread extends Thread
    {
        private String mDomain = null;
		/**
		 * Volatile because these flags are written by one thread, either the starter or the
		 * worker, and read by the other.
		 */
		private volatile boolean mIsExpired = false;
		private volatile String mKey = null;
		private volatile boolean mIsCompleted = false;

        public ResolveThread(String domain, String key)
        {
            super();
            mDomain = domain;
            mKey = key;
        }

        public void setExpired(boolean isExprired)
        {
            mIsExpired = isExprired;
        }

        public String getKey()
        {
            return mKey;
        }

		public boolean isCompleted()
        {
			return mIsCompleted;
		}

		@Override
		public void run()
        {
            String domainIp = null;
            mIsCompleted = false;
            int dns_resolve_err = 0;
            long begin = System.currentTimeMillis();
            try
            {
                InetAddress address = InetAddress.getByName(mDomain);
                domainIp = address.getHostAddress();
                // A thread expired after a network change still finishes the lookup but discards
                // its address, so a previous network's result is not cached.
                if (domainIp != null && !mIsExpired)
                {
                    setDomainIP(mDomain, domainIp);
                }
            }
            catch (UnknownHostException e)
            {
				WnsLog.e(TAG, "Inet Address Analyze fail exception : ", e);
                // Each failure path records the same return code; domainIp stays null in that
                // case.
                dns_resolve_err = 521;
            }
            catch (Exception e)
            {
				WnsLog.e(TAG, "Inet Address Analyze fail exception : ", e);
                dns_resolve_err = 521;
            }
            catch (Error e)
            {
				WnsLog.e(TAG, "Inet Address Analyze fail exception : ", e);
                dns_resolve_err = 521;
            }
            // Set before the statistics report so that callers polling in getDomainIP can stop
            // without waiting for it.
            mIsCompleted = true;

            statistic(begin, mDomain, domainIp, dns_resolve_err);
        }
    }
}
