/*
 * Measures echo round-trip times over two paths: a remote echo request sent through the network
 * manager's proxy, and a near echo. Each path has its own background thread. Every DURATION
 * milliseconds it records a TestData under the current sequence index, sends an echo carrying that
 * index as seq along with the send time, and loops until the index passes MAX_COUNT. Replies reach
 * the subscriber callbacks, or onEchoNotify and onNearEcho, which find the record by seq and stamp
 * the receive time. When a map grows past CLEANING_SIZE, saveCacheAsync posts a job to the handler
 * created in starTest, and that job appends the oldest batch to a cache file and removes it from
 * memory.
 */
package com.tencent.mia.homevoiceassistant.manager.network;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.miaconnectprotocol.near.NearEchoReq;
import com.tencent.mia.miaconnectprotocol.near.NearEchoResp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import jce.mia.EchoNotify;
import jce.mia.EchoReq;
import jce.mia.EchoResp;

public class ConnTester {


    private static final String TAG = ConnTester.class.getSimpleName();

    /**
     * When false, starTest, onEchoNotify and onNearEcho return at once, so no threads, records or
     * files are created.
     */
    public static boolean DEBUG = true;

    /**
     * Loop bound shared by both threads. Because the check is getAndIncrement() <= MAX_COUNT after
     * each send, indices 0 through MAX_COUNT + 1 are sent: 5002 echoes for the default 5000.
     */
    private static long MAX_COUNT = 5000;
    /**
     * Milliseconds each thread sleeps before every send.
     */
    private static int DURATION = 2000;
    private static ConnTester singleton;
    private final Context context;
    private Handler handler;
    private HandlerThread handlerThread;
    private NetworkManager networkManager;
    /**
     * Next sequence number for the remote path; it is both the map key and the seq sent in
     * EchoReq.
     */
    private final AtomicLong netIndex = new AtomicLong();
    private final AtomicLong localIndex = new AtomicLong();
    /**
     * First key not yet written to file; each flush advances it by CLEANING_SIZE / 2, so keys
     * leave the maps in sending order.
     */
    private long netClearIndex = 0;
    private long localClearIndex = 0;
    private long requestClearIndex = 0;
    private Object clearLocalLock = new Object();
    /**
     * Set while a flush of the local map runs, so an overlapping call returns early instead of
     * writing the same keys twice.
     */
    private volatile boolean cleanLocal = false;
    private Object clearNetLock = new Object();
    private volatile boolean cleanNet = false;
    private Object clearRequestLock = new Object();
    private volatile boolean cleanRequest = false;
    /**
     * Remote records whose receive time is stamped by onEchoNotify, while requestDatas holds a
     * second record for the same seq that is stamped by the EchoResp itself.
     */
    private ConcurrentHashMap<Long, TestData> netSendDatas = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Long, TestData> locaSendlDatas = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Long, TestData> requestDatas = new ConcurrentHashMap<>();
    /**
     * Size that triggers a flush; each flush moves half this many records (50) to disk.
     */
    private static final long CLEANING_SIZE = 100;


    private class TestData {

        long index;
        long sendTime;
        long recvTime;
        /**
         * Stays null unless the send's onError fills it with the exception message.
         */
        String sendFailure;

        public TestData(long index, long sendTime) {
            this.index = index;
            this.sendTime = sendTime;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // costTime is recvTime - sendTime; sendTime 1000 and recvTime 1250 give 250, but a
            // record with no reply keeps recvTime 0 and shows a negative cost.
            stringBuilder.append(TestData.class.getSimpleName()).append(": index = ").append(index)
                    .append(", sendTime = ").append(sendTime)
                    .append(", recvTime = ").append(recvTime)
                    .append(", sendFailure = ").append(sendFailure)
                    .append(", costTime = ").append(recvTime - sendTime);
            return stringBuilder.toString();
        }
    }

    /**
     * Remote echo loop; it consumes netIndex and fills both netSendDatas and requestDatas.
     */
    private Thread netTestThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                File file = new File(context.getExternalCacheDir(), "netDataCache.txt");
                // deleteOnExit marks the file for removal when the VM exits, and createNewFile
                // returns false when the file already exists, which is only logged.
                file.deleteOnExit();
                boolean ok = file.createNewFile();
                if (!ok) {
                    com.tencent.mia.mutils.Log.v(TAG, "createNewFile failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                File file = new File(context.getExternalCacheDir(), "requestDataCache.txt");
                file.deleteOnExit();
                boolean ok = file.createNewFile();
                if (!ok) {
                    com.tencent.mia.mutils.Log.v(TAG, "createNewFile failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            do {
                try {
                    // An interrupt is printed and the loop goes on, so interrupting the thread
                    // does not stop the test.
                    Thread.sleep(DURATION);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final long sendTime = System.currentTimeMillis();
                // Both records share one sendTime, so notify latency and response latency are
                // measured from the same instant.
                final TestData notifyTestData = new TestData(netIndex.get(), sendTime);
                final TestData requestTestData = new TestData(netIndex.get(), sendTime);
                netSendDatas.put(netIndex.get(), notifyTestData);
                requestDatas.put(netIndex.get(), requestTestData);
                //save seq as index for convenience
                networkManager.getProxy().echo(new EchoReq(0, netIndex.get(), sendTime, new HashMap<String, String>())).subscribe(new MiaSubscriber<EchoResp>(EchoResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both records belong to the one failed request, so both are marked with
                        // its message.
                        notifyTestData.sendFailure = e.getMessage();
                        requestTestData.sendFailure = e.getMessage();
                        com.tencent.mia.mutils.Log.d(TAG, "EchoReq Error " + notifyTestData);
                        saveCacheAsync();
                    }

                    @Override
                    public void onNext(EchoResp echoResp) {
                        super.onNext(echoResp);
                        // Only the request record is stamped here; the notify record is stamped
                        // when onEchoNotify sees the same seq.
                        requestTestData.recvTime = System.currentTimeMillis();
                        saveCacheAsync();
                        // The receive time is stored and a save is scheduled before the non-zero
                        // ret is turned into an exception.
                        if (echoResp.ret != 0) {
                            throw new RuntimeException(AppErrorCode.getErroString(echoResp.ret));
                        }
                    }
                });

            } while (netIndex.getAndIncrement() <= MAX_COUNT);

        }
    });


    /**
     * Near echo loop; it mirrors the remote loop but keeps a single record per index in
     * locaSendlDatas.
     */
    private Thread localTestThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                File file = new File(context.getExternalCacheDir(), "localDataCache.txt");
                file.deleteOnExit();
                boolean ok = file.createNewFile();
                if (!ok) {
                    com.tencent.mia.mutils.Log.v(TAG, "createNewFile failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            do {
                try {
                    Thread.sleep(DURATION);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final long sendTime = System.currentTimeMillis();
                final TestData testData = new TestData(localIndex.get(), sendTime);
                // The record is stored before sending, so a reply arriving quickly can still find
                // it in onNearEcho.
                locaSendlDatas.put(localIndex.get(), testData);
                //save seq as index for convenience
                networkManager.getProxy().echoNear(new NearEchoReq(0, localIndex.get(), sendTime)).subscribe(new MiaSubscriber<NearEchoResp>(NearEchoResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        testData.sendFailure = e.getMessage();
                        com.tencent.mia.mutils.Log.d(TAG, "NearEchoReq Error  " + testData);
                        saveCacheAsync();
                    }

                    @Override
                    public void onNext(NearEchoResp echoResp) {
                        super.onNext(echoResp);
                        // The receive time for this path is stamped in onNearEcho, so here only a
                        // non-zero ret is acted on.
                        if (echoResp != null && echoResp.ret != 0) {
                            throw new RuntimeException(AppErrorCode.getErroString(echoResp.ret));
                        }
                    }
                });

            } while (localIndex.getAndIncrement() <= MAX_COUNT);

        }
    });

    /**
     * Synchronized so concurrent first calls build one instance, which keeps the application
     * context rather than the caller's.
     */
    public static synchronized ConnTester getSingleton(Context context) {
        if (singleton == null) {
            singleton = new ConnTester(context.getApplicationContext());
        }
        return singleton;
    }

    private ConnTester(Context context) {
        this.context = context;
        networkManager = NetworkManager.getSingleton();
    }

    /**
     * A times or duration of zero or less keeps the current static value. The near flag starts the
     * local loop and the wns flag starts the remote loop. The "clear" handler thread is then
     * created, and every flush job runs on it.
     */
    public void starTest(boolean wns, boolean request, boolean near, int times, int duration) {
        if (!DEBUG) {
            return;
        }
        if (times > 0) {
            MAX_COUNT = times;
        }
        if (duration > 0) {
            DURATION = duration;
        }
        if (near) {
            localTestThread.start();
        }
        if (wns) {
            netTestThread.start();
        }
        handlerThread = new HandlerThread("clear");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void onEchoNotify(EchoNotify echoNotify) {
        if (!DEBUG) {
            return;
        }
        // The seq echoed back is the index used as the key, so a seq that was never sent, or was
        // already flushed to file, is ignored.
        TestData testData = netSendDatas.get(echoNotify.seq);
        if (testData != null) {
            testData.recvTime = System.currentTimeMillis();
            com.tencent.mia.mutils.Log.d(TAG, "onEchoNotify " + testData);
            saveCacheAsync();
        }

    }

    public void onNearEcho(final NearEchoReq echoReq) {
        if (!DEBUG) {
            return;
        }
        // Same lookup as onEchoNotify, applied to the near map.
        TestData testData = locaSendlDatas.get(echoReq.seq);
        if (testData != null) {
            testData.recvTime = System.currentTimeMillis();
            com.tencent.mia.mutils.Log.d(TAG, "onNearEcho " + testData);
            saveCacheAsync();
        }
    }

    /**
     * Checks all three maps on every call, whichever one changed, and may post up to three jobs.
     * Each job re-checks the size because an earlier queued job may already have drained its map.
     */
    private void saveCacheAsync() {
        if (locaSendlDatas.size() > CLEANING_SIZE) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    saveLocalCache();
                }
            });
        }
        if (netSendDatas.size() > CLEANING_SIZE) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    saveNetCache();
                }
            });

        }
        if (requestDatas.size() > CLEANING_SIZE) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    saveRequstCache();
                }
            });
        }
    }

    /**
     * Writes the request records for keys requestClearIndex through requestClearIndex + 49 and
     * removes them. For example, with requestClearIndex 0 and 101 entries it writes keys 0..49,
     * sets the index to 50 and leaves 51 in memory.
     */
    private void saveRequstCache() {
        if (requestDatas.size() > CLEANING_SIZE) {
            // The flag is read before and inside the lock, so a caller that sees a flush in
            // progress returns without waiting.
            if (cleanRequest) {
                return;
            }
            synchronized (clearRequestLock) {
                if (cleanRequest) {
                    return;
                }
                cleanRequest = true;
                FileOutputStream requestOutputStream = null;
                try {
                    File file = new File(context.getExternalCacheDir(), "requestDataCache.txt");
                    if (!file.exists()) {
                        boolean ok = file.createNewFile();
                        if (!ok) {
                            com.tencent.mia.mutils.Log.v(TAG, "createNewFile failed");
                        }
                    }
                    // Opened in append mode, so each flush adds lines after the ones already
                    // written.
                    requestOutputStream = new FileOutputStream(file, true);
                    com.tencent.mia.mutils.Log.d(TAG, "saveRequestCache");
                    for (long i = requestClearIndex; i < requestClearIndex + CLEANING_SIZE / 2; i++) {
                        TestData testData = requestDatas.remove(i);
                        requestOutputStream.write(testData.toString().getBytes());
                        requestOutputStream.write("\n".getBytes());
                    }
                    // Advanced only after every write succeeds; an IOException leaves the index
                    // unchanged.
                    requestClearIndex += CLEANING_SIZE / 2;
                    requestOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Reset in finally so a failed write does not block later flushes.
                    cleanRequest = false;
                    if (requestOutputStream != null) {
                        try {
                            requestOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

    /**
     * Same half-batch flush as saveRequstCache, applied to locaSendlDatas and localClearIndex.
     */
    private void saveLocalCache() {
        if (locaSendlDatas.size() > CLEANING_SIZE) {
            if (cleanLocal) {
                return;
            }
            synchronized (clearLocalLock) {
                if (cleanLocal) {
                    return;
                }
                cleanLocal = true;
                FileOutputStream localOutputStream = null;
                try {
                    File file = new File(context.getExternalCacheDir(), "localDataCache.txt");
                    // Short-circuits: createNewFile is tried only when the file is missing. On
                    // failure the method returns with the index unchanged, and the finally block
                    // still clears cleanLocal.
                    boolean ok = file.exists() || file.createNewFile();
                    if (!ok) {
                        com.tencent.mia.mutils.Log.e(TAG, "saveLocalCache error for createNewFile failed:" + file.getPath());
                        return;
                    }
                    localOutputStream = new FileOutputStream(file, true);
                    com.tencent.mia.mutils.Log.d(TAG, "saveLocalCache");
                    // Removing by consecutive keys relies on the sending thread having stored
                    // every index from localClearIndex upward.
                    for (long i = localClearIndex; i < localClearIndex + CLEANING_SIZE / 2; i++) {
                        TestData testData = locaSendlDatas.remove(i);
                        localOutputStream.write(testData.toString().getBytes());
                        localOutputStream.write("\n".getBytes());
                    }
                    localClearIndex += CLEANING_SIZE / 2;
                    localOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    cleanLocal = false;
                    if (localOutputStream != null) {
                        try {
                            localOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Same half-batch flush as saveLocalCache, applied to the notify records in netSendDatas and
     * netClearIndex.
     */
    private void saveNetCache() {
        if (netSendDatas.size() > CLEANING_SIZE) {
            if (cleanNet) {
                return;
            }
            synchronized (clearNetLock) {
                if (cleanNet) {
                    return;
                }
                cleanNet = true;
                FileOutputStream netOutputStream = null;
                try {
                    File file = new File(context.getExternalCacheDir(), "netDataCache.txt");
                    // As in saveLocalCache, an existing file is reused, and a failed create
                    // returns early with the flag cleared in finally.
                    boolean ok = file.exists() || file.createNewFile();
                    if (!ok) {
                        com.tencent.mia.mutils.Log.e(TAG, "saveNetCache error for createNewFile failed:" + file.getPath());
                        return;
                    }
                    netOutputStream = new FileOutputStream(file, true);
                    com.tencent.mia.mutils.Log.d(TAG, "saveNetCache");
                    for (long i = netClearIndex; i < netClearIndex + CLEANING_SIZE / 2; i++) {
                        TestData testData = netSendDatas.remove(i);
                        netOutputStream.write(testData.toString().getBytes());
                        netOutputStream.write("\n".getBytes());
                    }
                    // Moves the window forward by 50, so the next flush starts at the first key
                    // not yet written.
                    netClearIndex += CLEANING_SIZE / 2;
                    netOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    cleanNet = false;
                    if (netOutputStream != null) {
                        try {
                            netOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }


}
