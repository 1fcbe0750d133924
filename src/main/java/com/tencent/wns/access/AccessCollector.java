/*
 * Collects Statistic records into one shared queue and reports them in batches. collect() samples
 * a record, stamps the common fields from the latest setter values, runs the optional Filter,
 * queues the record, and calls flush() once a size, age or force condition holds. flush() swaps
 * the queue out under its lock, then formats, logs and recycles the batch outside the lock. The
 * settings are static and volatile, so a change takes effect on the next collect() from any
 * thread.
 */
package com.tencent.wns.access;

import com.tencent.base.os.info.NetworkDash;
import com.tencent.wns.data.Client;
import com.tencent.wns.debug.WnsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Collects the service's access statistics (one Statistic per request, connect or event), fills
 * in the common fields, samples them, and delivers them in batches: when maxCount entries have
 * gathered, when maxInterval has passed, or when forced. A batch is delivered in the
 * Statistic.format text to the WNS trace.
 */
public final class AccessCollector {
    private static final String TAG = "AccessCollector";
    private static final AccessCollector INSTANCE = new AccessCollector();

    /**
     * Batch size that triggers delivery. It is checked after each add, so with 50 the fiftieth
     * queued record flushes the batch.
     */
    private static volatile int maxCount = 50;
    /**
     * Age threshold in milliseconds since the last flush, ten minutes by default. It is only
     * checked when a record is collected, so an idle collector never delivers on its own.
     */
    private static volatile long maxInterval = 10L * 60L * 1000L;
    private static volatile int sampleRate = 1;

    /** Sees (and may change or drop, by returning null) each statistic before it is queued. */
    public interface Filter {
        Statistic onStatisticCollect(Statistic statistic);
    }

    private final List<Statistic> queue = new ArrayList<Statistic>();
    private final Random random = new Random();
    private volatile Client client;
    private volatile String clientIP;
    private volatile int runMode;
    private volatile Filter filter;
    private volatile boolean forceDeliver;
    private long lastDeliverTime = System.currentTimeMillis();

    private AccessCollector() {
    }

    public static AccessCollector getInstance() {
        return INSTANCE;
    }

    public static void setMaxCount(int count) {
        maxCount = count;
    }

    public static void setMaxInterval(long intervalMs) {
        maxInterval = intervalMs;
    }

    /**
     * Keep one statistic in rate (1 keeps all).
     */
    public static void setSampleRate(int rate) {
        sampleRate = rate;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setClientIP(String ip) {
        this.clientIP = ip;
    }

    public void setRunMode(int mode) {
        this.runMode = mode;
    }

    public void setCollectFilter(Filter filter) {
        this.filter = filter;
    }

    public Statistic create() {
        return Statistic.obtain();
    }

    public void collect(Statistic statistic) {
        if (statistic == null) {
            return;
        }
        int rate = sampleRate;
        // With rate 4, nextInt(4) is 0 one time in four on average, so about a quarter of the
        // records are kept. A pending forced delivery keeps every record, and a rate of 1 or less
        // keeps all of them.
        if (rate > 1 && random.nextInt(rate) != 0 && !forceDeliver) {
            // A dropped record is recycled at once, since the caller has handed it over.
            statistic.recycle();
            return;
        }
        fillCommon(statistic);
        Filter f = filter;
        if (f != null) {
            // The filter may return a different record. When it returns null, the record is
            // neither queued nor recycled here.
            statistic = f.onStatisticCollect(statistic);
            if (statistic == null) {
                return;
            }
        }
        boolean deliver;
        synchronized (queue) {
            queue.add(statistic);
            deliver = forceDeliver || queue.size() >= maxCount
                    || System.currentTimeMillis() - lastDeliverTime >= maxInterval;
        }
        if (deliver) {
            flush();
        }
    }

    private void fillCommon(Statistic s) {
        s.setValue(Statistic.APN, NetworkDash.getApnNameOrWifiOrEthernet());
        s.setValue(Statistic.Timestamp, System.currentTimeMillis() / 1000L);
        Client c = client;
        if (c != null) {
            s.setValue(Statistic.AppId, c.getAppId());
            s.setValue(Statistic.ReleaseVersion, c.getVersion());
        }
        s.setValue(Statistic.RunMode, runMode);
        if (clientIP != null) {
            s.setValue(Statistic.ClientIP, clientIP);
        }
    }

    /**
     * Makes the next collect deliver at once.
     */
    public void forceDeliver() {
        forceDeliver = true;
    }

    /**
     * Delivers what has gathered.
     */
    public void flush() {
        List<Statistic> batch;
        synchronized (queue) {
            // The flag and the age clock are reset even when nothing is queued, so a direct
            // flush() also cancels a pending forceDeliver().
            forceDeliver = false;
            lastDeliverTime = System.currentTimeMillis();
            if (queue.isEmpty()) {
                return;
            }
            // Copying and then clearing lets the next collect() start a new batch while this one
            // is formatted outside the lock.
            batch = new ArrayList<Statistic>(queue);
            queue.clear();
        }
        String text = Statistic.format(batch);
        if (text != null) {
            WnsLog.i(TAG, "report " + batch.size() + ": " + text);
        }
        for (Statistic s : batch) {
            s.recycle();
        }
    }
}
