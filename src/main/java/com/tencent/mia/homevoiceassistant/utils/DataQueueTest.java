/*
 * Sets up one producer thread and one consumer thread that share a BlockingBufferQueue of 4-byte
 * buffers, and starts both from the constructor. Each thread loops forever. The producer takes a
 * free buffer with dequeueBuffer, writes the next value of a counter into it with int2Byte, hands
 * it back with queueBuffer, and sleeps 500 ms. The consumer takes a filled buffer with
 * acquireBuffer, decodes it with byte2Int for its log, returns it with releaseBuffer, and sleeps
 * 600 ms. Every step is logged, so the hand-off order between the two threads can be followed in
 * the log.
 */
package com.tencent.mia.homevoiceassistant.utils;

import com.tencent.mia.mutils.BlockingBufferQueue;
import com.tencent.mia.mutils.Log;

public class DataQueueTest {

    public DataQueueTest() {
        // The anonymous subclass supplies newDataBuffer, which gives every buffer exactly four
        // bytes. That is the length int2Byte produces and the only length byte2Int decodes.
        BlockingBufferQueue<byte[]> blockingBufferQueue = new BlockingBufferQueue<byte[]>(5, 16, true) {
            @Override
            protected byte[] newDataBuffer() {
                return new byte[4];
            }
        };
        FactoryThread factoryThread = new FactoryThread(blockingBufferQueue);
        CustomerThread customerThread = new CustomerThread(blockingBufferQueue);
        factoryThread.start();
        customerThread.start();
    }

    /**
     * Big-endian encoding: byte i takes the value shifted right by 8*(3-i), and the cast keeps
     * only the low 8 bits. For example, 0x01020304 becomes {1, 2, 3, 4} and 258 becomes {0, 0, 1,
     * 2}.
     */
    public static byte[] int2Byte(int value) {
        byte[] array = new byte[4];
        for (int i = 0; i < array.length; i++) {
            array[i] = (byte) (value >> 8 * (4 - i - 1));
        }
        return array;
    }

    /**
     * Inverse of int2Byte. Each byte is masked with 0xFF so a negative byte does not sign-extend:
     * {0, 0, 0, (byte) 0xFF} gives 255, not -1. An array of any length other than four yields 0.
     */
    public static int byte2Int(byte[] array) {
        if (array.length != 4) return 0;
        int a = ((array[0] & 0xFF) << 24) + ((array[1] & 0xFF) << 16) + ((array[2] & 0xFF) << 8) + (array[3] & 0xFF);
        return a;
    }

    class FactoryThread extends Thread {
        private final String TAG = FactoryThread.class.getSimpleName();
        private final BlockingBufferQueue<byte[]> blockingBufferQueue;

        public FactoryThread(BlockingBufferQueue<byte[]> blockingBufferQueue) {
            this.blockingBufferQueue = blockingBufferQueue;
        }

        @Override
        public void run() {
            super.run();
            // Counter local to the producer; it is incremented before writing, so the first buffer
            // queued carries 1, then 2, and so on.
            int data = 0;
            while (true) {
                try {
                    byte[] buffer = blockingBufferQueue.dequeueBuffer();
                    Log.d(TAG, "dequeueBuffer data: " + byte2Int(buffer));
                    data++;
                    // Overwrites all four bytes, so the value the buffer held when it was dequeued
                    // (logged just above) is fully replaced.
                    System.arraycopy(int2Byte(data), 0, buffer, 0, 4);
                    blockingBufferQueue.queueBuffer(buffer);
                    Log.d(TAG, "queueBuffer data: " + byte2Int(buffer));
                    sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt is only printed and the while loop goes on, so interrupting the
                    // thread does not end it.
                    e.printStackTrace();
                }
            }
        }
    }

    class CustomerThread extends Thread {
        private final String TAG = CustomerThread.class.getSimpleName();
        private final BlockingBufferQueue<byte[]> blockingBufferQueue;

        public CustomerThread(BlockingBufferQueue<byte[]> blockingBufferQueue) {
            this.blockingBufferQueue = blockingBufferQueue;
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    byte[] data = blockingBufferQueue.acquireBuffer();
                    Log.d(TAG, "acquireBuffer data:" + byte2Int(data));
                    blockingBufferQueue.releaseBuffer(data);
                    Log.d(TAG, "releaseBuffer data:" + byte2Int(data));
                    // The consumer sleeps 600 ms against the producer's 500 ms, so it takes
                    // buffers more slowly than the producer fills them.
                    sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
