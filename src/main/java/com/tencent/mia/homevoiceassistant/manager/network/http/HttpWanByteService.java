/*
 * Implements the cloud byte pipe over HTTP. sendMessage queues the request on a cached thread pool
 * and returns at once; the worker sends it through post(), and the result goes to whichever
 * callback is set at that moment. The server address is looked up on every request, so a change
 * applies to the next send. Requests run in parallel, so replies can come back in any order, and
 * seq is what matches them up.
 */
package com.tencent.mia.homevoiceassistant.manager.network.http;

import com.tencent.mia.mutils.Log;
import com.tencent.voice.deviceconnector.pipes.wan.WanByteCallback;
import com.tencent.voice.deviceconnector.pipes.wan.WanByteServiceInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The "Http" pipe to the cloud: each request (the RequestPackage bytes) is POSTed to the cloud
 * address on a background thread; the reply body (the ResponsePackage bytes) or the failure goes
 * to the callback under the request's seq. The caller never waits.
 * <p>
 * The address is a setting: the system property {@value #SERVER_PROPERTY}, or
 * {@link #setServerUrl(String)}; without it the pipe answers every request with a failure.
 */
public class HttpWanByteService implements WanByteServiceInterface {
    private static final String TAG = "HttpWanByteService";

    /** The system property holding the cloud address, e.g. "http://127.0.0.1:8080/". */
    public static final String SERVER_PROPERTY = "mia.http.server";

    /** Connect and read timeouts, in ms; below the requests' 6 s so the retry still has time. */
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 5000;

    /**
     * Static, so one address is shared by every instance; volatile, so a value set on one thread
     * is seen by the worker threads.
     */
    private static volatile String serverUrl;

    /**
     * Static, so thread names stay unique across instances: http-wan-1, http-wan-2, and so on.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-wan-" + threadCount.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * volatile because it is set on the caller's thread and read on the pool's threads.
     */
    private volatile WanByteCallback callback;

    /** Sets the cloud address for all Http pipes; null goes back to the system property. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    static String getServerUrl() {
        // Read once into a local, so the null check and the return see the same value even if
        // setServerUrl runs meanwhile. An empty string set there is returned as it is, not
        // replaced by the property, and post() then treats it as no address.
        String url = serverUrl;
        return url != null ? url : System.getProperty(SERVER_PROPERTY);
    }

    @Override
    public void setCallback(WanByteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void sendMessage(final byte[] request, final int seq) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] reply;
                try {
                    reply = post(request);
                } catch (IOException e) {
                    Log.w(TAG, "seq " + seq + " failed: " + e);
                    // Read once into a local, so a concurrent setCallback(null) cannot clear it
                    // between the check and the call; with no callback the result is dropped.
                    WanByteCallback cb = callback;
                    if (cb != null) {
                        cb.onMessageSendFailure(null, seq, "http: " + e.getMessage());
                    }
                    return;
                }
                WanByteCallback cb = callback;
                if (cb != null) {
                    cb.onMessageResponseRecv(reply, seq);
                }
            }
        });
    }

    private static byte[] post(byte[] body) throws IOException {
        String url = getServerUrl();
        if (url == null || url.isEmpty()) {
            throw new IOException("no server address (" + SERVER_PROPERTY + ")");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Sets Content-Length to body.length and streams the body without buffering it first.
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            // Any status but 200, for example 500 or 204, becomes an IOException and so reaches
            // the callback as a send failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + code);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream; a 200 reply with an empty body yields an empty
                // array, which is passed on as a response.
                while ((n = in.read(buf)) > 0) {
                    reply.write(buf, 0, n);
                }
            }
            return reply.toByteArray();
        } finally {
            // Runs on success and on failure alike, after the streams are closed.
            conn.disconnect();
        }
    }
}
