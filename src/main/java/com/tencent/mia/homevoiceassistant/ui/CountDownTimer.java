package com.tencent.mia.homevoiceassistant.ui;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown that can be paused and resumed. onTick and onFinish run on the looper of the thread
 * that built the instance, because the Handler is created with no explicit Looper.
 */
public abstract class CountDownTimer {
    /**
     * Duration of the countdown in millis.
     */
    private final long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;

    /**
     * Absolute deadline on the elapsedRealtime clock, so changes to the wall clock do not move it.
     */
    private long mStopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean mCancelled = false;
    /** boolean representing if the timer was paused */
    private boolean mPaused = false;

    private long mPauseTime;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer start() {
        mCancelled = false;
        // A zero or negative duration calls onFinish inside start() itself, and onTick is never
        // called.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public synchronized void pause() {
        mPaused = true;
        mHandler.removeMessages(MSG);
        // resume() pushes the deadline back by the time spent paused.
        mPauseTime = SystemClock.elapsedRealtime();
    }

    public synchronized  void resume() {
        mPaused = false;
        // Example: deadline 10000, paused at 4000, resumed at 7000 gives a new deadline of 13000,
        // so the 6000 ms that were left are kept.
        mStopTimeInFuture = mStopTimeInFuture + (SystemClock.elapsedRealtime() - mPauseTime);
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    private static final int MSG = 1;


    // handles counting down
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Uses the same lock as cancel, pause and resume. onTick and onFinish run while this
            // lock is held.
            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                // While paused the message is dropped and nothing is rescheduled, so ticking stops
                // until resume() posts a new message.
                if (mPaused) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    // Example: with an interval of 1000, an onTick taking 300 gives a delay of
                    // 700. One taking 2500 gives -1500, which the loop below raises to 500.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
