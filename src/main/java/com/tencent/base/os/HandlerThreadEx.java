/*
 * Starts a looper thread at construction and builds on that looper a Handler that passes each
 * message to the given callback. A Messenger wraps the Handler, so whoever holds the Messenger,
 * including another process, posts to this thread. The thread is never quit in the code shown
 * here.
 */
package com.tencent.base.os;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;
import android.os.Process;

/**
 * A started HandlerThread with a Handler that calls back on it, and a Messenger for that Handler
 * (handed across processes so the other side can post to this thread).
 */
public class HandlerThreadEx {
    private final HandlerThread thread;
    private final Handler handler;
    private final Messenger messenger;

    /**
     * @param name     thread name
     * @param daemon   unused by the Android looper thread; kept for the callers' intent
     * @param priority Android thread priority (Process.THREAD_PRIORITY_*); 0 is the default
     * @param callback handles every message sent to getHandler()
     */
    public HandlerThreadEx(String name, boolean daemon, int priority, Handler.Callback callback) {
        // A priority of 0 is mapped to THREAD_PRIORITY_DEFAULT; any other value is used as given.
        thread = new HandlerThread(name, priority == 0 ? Process.THREAD_PRIORITY_DEFAULT : priority);
        // Must start before getLooper, which waits for the looper of a live thread but returns
        // null for a thread that was never started.
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
        messenger = new Messenger(handler);
    }

    public Handler getHandler() {
        return handler;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public HandlerThread getThread() {
        return thread;
    }
}
