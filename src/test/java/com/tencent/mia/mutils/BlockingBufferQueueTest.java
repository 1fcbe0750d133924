/*
 * Checks the buffer cycle of BlockingBufferQueue with 4-byte arrays. A producer takes an empty
 * buffer with dequeueBuffer and hands it on with queueBuffer. A consumer takes it with
 * acquireBuffer and gives it back with releaseBuffer, after which the same array is handed out
 * again. Bytes fixes the element type and the size of each new buffer.
 */
package com.tencent.mia.mutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BlockingBufferQueueTest {
    static class Bytes extends BlockingBufferQueue<byte[]> {
        Bytes(int init, int max) {
            super(init, max, true);
        }

        @Override
        protected byte[] newDataBuffer() {
            return new byte[4];
        }
    }

    @Test
    public void filledBufferReachesConsumerAndComesBackForReuse() throws Exception {
        // With init and max both 1 there is a single buffer, so the last dequeue must return the
        // released array itself.
        Bytes q = new Bytes(1, 1);
        byte[] b = q.dequeueBuffer();
        b[0] = 7;
        q.queueBuffer(b);
        byte[] got = q.acquireBuffer();
        assertArrayEquals(new byte[]{7, 0, 0, 0}, got);
        q.releaseBuffer(got);
        assertSame(b, q.dequeueBuffer());
    }

    @Test
    public void poolGrowsUpToMaxCapacityThenWaits() throws Exception {
        Bytes q = new Bytes(1, 2);
        byte[] first = q.dequeueBuffer();
        byte[] second = q.dequeueBuffer();
        assertNotSame(first, second);
        // With max 2, both buffers are out, so the timed dequeue returns null after 10 ms rather
        // than blocking.
        assertNull(q.dequeueBufferTimeout(10, TimeUnit.MILLISECONDS));
    }
}
