package com.tencent.mia.mutils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Two-queue buffer pool. The producer takes free buffers from recycleQueue with dequeueBuffer,
 * fills them and hands them on with queueBuffer. The consumer takes them with acquireBuffer and
 * returns them with releaseBuffer. A BlockData whose endFlag is set is a sentinel that makes the
 * thread taking it throw InterruptedException.
 */
public abstract class BlockingBufferQueue<T> {
    private final static String TAG = BlockingBufferQueue.class.getSimpleName();
    private final static int DEFAULT_CAPATITY = 16;
    private final LinkedBlockingQueue<BlockData<T>> recycleQueue = new LinkedBlockingQueue<BlockData<T>>();
    private final LinkedBlockingQueue<BlockData<T>> loadingQueue = new LinkedBlockingQueue<BlockData<T>>();
    private boolean autoIncrease = true;
    private final int maxCapacity;
    private int bufferSize;

    class BlockData<T> {
        boolean endFlag = false;
        T t;

        public BlockData(boolean flag, T t) {
            endFlag = flag;
            this.t = t;
        }
    }

    /**
     * @param initCapatity the number of buffers created up front.
     * @param maxCapacity  the maximum number of buffers when auto increasing.
     * @param auto         whether new buffers are created when none is free.
     */
    public BlockingBufferQueue(int initCapatity, int maxCapacity, boolean auto) {
        autoIncrease = auto;
        this.maxCapacity = maxCapacity;
        for (int i = 0; i < initCapatity; i++) {
            recycleQueue.offer(new BlockData<T>(false, newDataBuffer()));
        }
        bufferSize = initCapatity;
    }

    /**
     * Defaults: 16 buffers made up front, growing to at most 160.
     */
    public BlockingBufferQueue() {
        this(DEFAULT_CAPATITY, DEFAULT_CAPATITY * 10, true);
    }

    /**
     * <p>Takes a free buffer. If none is free and auto increase is allowed, a new buffer is created
     * until the max capacity given in {@link BlockingBufferQueue#BlockingBufferQueue(int, int, boolean)}
     * is reached.</p>
     *
     * @return buffer
     * @throws InterruptedException
     */
    public final T dequeueBuffer() throws InterruptedException {
        // A new buffer is made only when no free one is waiting. bufferSize counts every buffer
        // ever made, so growth stops at maxCapacity even if some of those buffers are never
        // released.
        if (recycleQueue.isEmpty() && autoIncrease && bufferSize < maxCapacity) {
            android.util.Log.v(TAG, "dequeueBuffer none , autoIncrease to " + bufferSize);
            T t = newDataBuffer();
            bufferSize++;
            return t;
        }
        BlockData<T> data = recycleQueue.take();
        // The sentinel is consumed here, so one quitBlock wakes at most one waiter per queue.
        if (data.endFlag) {
            data.endFlag = false;
            throw new InterruptedException();
        }
        return data.t;
    }

    public final T dequeueBufferTimeout(long timeout, TimeUnit unit) throws InterruptedException {
        if (recycleQueue.isEmpty() && autoIncrease && bufferSize < maxCapacity) {
            android.util.Log.v(TAG, "dequeueBuffer none , autoIncrease to " + bufferSize);
            T t = newDataBuffer();
            bufferSize++;
            return t;
        }
        // Returns null on timeout, where dequeueBuffer would keep waiting.
        BlockData<T> data = recycleQueue.poll(timeout, unit);
        if (data == null) {
            return null;
        }
        if (data.endFlag) {
            data.endFlag = false;
            throw new InterruptedException();
        }
        return data.t;
    }

    /**
     * After {@link #dequeueBuffer()} and set the buffer, call the method to queue
     * the buffer.
     *
     * @param buffer the buffer to queue
     */
    public final boolean queueBuffer(T buffer) {
        return loadingQueue.offer(new BlockData<T>(false, buffer));
    }

    /**
     * <p>For up layer, after {@link #queueBuffer(Object)} call acquireBuffer will block the
     * thread until a buffer is ready.
     * </p>
     *
     * @return buffer which is filled with data
     */
    public final T acquireBuffer() throws InterruptedException {
        BlockData<T> data = loadingQueue.take();
        if (data.endFlag) {
            data.endFlag = false;
            throw new InterruptedException();
        }
        return data.t;
    }

    /**
     * For up layer, after {@link #acquireBuffer} and deal with the buffer, call this method to
     * recycle used buffer.
     *
     * @param buffer
     */
    public final boolean releaseBuffer(T buffer) {
        return recycleQueue.offer(new BlockData<T>(false, buffer));
    }

    /**
     * it will interrupt a thread who is now blocking
     */
    public final void quitBlock() {
        // A sentinel goes only into an empty queue, so a consumer still draining loaded buffers is
        // not cut short.
        if (loadingQueue.isEmpty())
            loadingQueue.offer(new BlockData<T>(true, null));
        if (recycleQueue.isEmpty())
            recycleQueue.offer(new BlockData<T>(true, null));
    }

    /**
     * Moves loaded buffers back to the free pool unseen by the consumer. A quitBlock sentinel
     * waiting in loadingQueue is moved too, and the next dequeueBuffer that takes it throws.
     */
    public final void clear() {
        while (!loadingQueue.isEmpty()) {
            try {
                recycleQueue.offer(loadingQueue.take());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * invoke in {@link BlockingBufferQueue#dequeueBuffer()} if there is no any avaiable buffer.
     *
     * @return the buffer to use
     */
    protected abstract T newDataBuffer();
}
