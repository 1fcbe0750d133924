/*
 * Runs one Android countdown timer at a time and fans its ticks, finish and cancel out to
 * listeners grouped by countdown id. Callers register listeners per CountDownVO, then call
 * refreshCountDown with the latest countdown. That call cancels listeners of other ids, finishes
 * listeners at once if the adjusted end has passed, or starts a one-second SingCountDownTimer. The
 * timer's callbacks read the same id-keyed map, and its finish clears the refreshed flag that
 * registerListener checks. Query methods use recentCountDown's adjustEndTime for its id and
 * original values for any other id.
 */
package com.tencent.mia.homevoiceassistant.domain.reminder;

import android.os.CountDownTimer;

import com.tencent.mia.homevoiceassistant.data.CountDownVO;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SingleCountDown {
    public final static String TAG = SingleCountDown.class.getSimpleName();
    private SingCountDownTimer timer;
    /**
     * Listener lists keyed by countdown id; unregisterListener drops a key once its list is empty,
     * so a present key has listeners.
     */
    private ConcurrentHashMap<Long, ArrayList<TimeFlowListener>> timeFlowListenerMap = new ConcurrentHashMap<>();
    /**
     * Countdown whose adjusted end time the query methods rely on; replaced only by a non-null
     * countdown with a different id.
     */
    private CountDownVO recentCountDown;
    /**
     * Set by every refreshCountDown and reset by the timer's onFinish; lets registerListener tell
     * "no refresh yet" from "refreshed with no countdown".
     */
    private boolean refreshed = false;

    /**
     * 判断校准后的倒计时是否已结束
     */
    public boolean getAdjestEndFlag(CountDownVO countDownVo) {
        if (recentCountDown != null && recentCountDown.id == countDownVo.id) {
            return isAdjestExpire(recentCountDown);
        }
        return countDownVo.originEndTime < System.currentTimeMillis();
    }

    /**
     * 获取校准后的剩余时间字符串，已结束时返回 null
     */
    public String getAdjuestLeftTime(CountDownVO countDownVo) {
        if (recentCountDown != null && recentCountDown.id == countDownVo.id) {
            // Example: adjustEndTime 90,000 ms ahead gives remain 90000, so 90 seconds are
            // formatted; at or past the end the result is null.
            int remain = (int) (recentCountDown.adjustEndTime - System.currentTimeMillis());
            if (remain > 0)
                return TimeUtils.getFormatHourString((int) ((recentCountDown.adjustEndTime - System.currentTimeMillis()) / 1000));
            else return null;
        }
        return countDownVo.originInterval;
    }

    public void registerListener(CountDownVO countDownVo, TimeFlowListener timeFlowListener) {
        Log.d(TAG, "registerListener " + countDownVo.id);
        // Checks run in order: no remembered countdown after a refresh, a matching countdown past
        // its adjusted end, or an id lower than the remembered one each send onFinish at once
        // without storing the listener.
        if(recentCountDown == null && refreshed) {
            timeFlowListener.onFinish();
            Log.d(TAG, "registerListener onFinish" + countDownVo.id);
        }else
        if (recentCountDown != null && countDownVo.id == recentCountDown.id && isAdjestExpire(recentCountDown)) {
            timeFlowListener.onFinish();
            Log.d(TAG, "registerListener onFinish" + countDownVo.id);
        }else if (recentCountDown != null && recentCountDown.id > countDownVo.id) {
            timeFlowListener.onFinish();
            Log.d(TAG, "registerListener onFinish" + countDownVo.id);
        } else if (timeFlowListenerMap.containsKey(countDownVo.id)) {
            ArrayList<TimeFlowListener> timeFlowListeners = timeFlowListenerMap.get(countDownVo.id);
            if (!timeFlowListeners.contains(timeFlowListener))
                timeFlowListeners.add(timeFlowListener);
        } else {
            ArrayList<TimeFlowListener> timeFlowListeners = new ArrayList<>();
            timeFlowListeners.add(timeFlowListener);
            timeFlowListenerMap.put(countDownVo.id, timeFlowListeners);
        }
    }

    public void unregisterListener(CountDownVO countDownVo, TimeFlowListener timeFlowListener) {
        Log.d(TAG, "unregisterListener " + countDownVo.id);
        if (timeFlowListenerMap.containsKey(countDownVo.id)) {
            timeFlowListenerMap.get(countDownVo.id).remove(timeFlowListener);
            if (timeFlowListenerMap.get(countDownVo.id).isEmpty())
                timeFlowListenerMap.remove(countDownVo.id);
        }
    }

    public void refreshCountDown(CountDownVO countDownVo) {
        Log.d(TAG, "refreshCountDown");
        refreshed = true;
        // A null or same-id refresh leaves recentCountDown unchanged.
        if (recentCountDown == null || (countDownVo != null && countDownVo.id != recentCountDown.id)) {
            recentCountDown = countDownVo;
        }
        // Null means no current countdown: every listener of every id gets onCancel, but the map
        // and any running timer are left as they are.
        if (countDownVo == null) {
            Log.d(TAG, "refreshCountDown cancel all");
            Iterator iterator = timeFlowListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, ArrayList<TimeFlowListener>> entry = ( Map.Entry<Long, ArrayList<TimeFlowListener>>) iterator.next();
                Iterator listenIterator = entry.getValue().iterator();
                while (listenIterator.hasNext()) {
                    TimeFlowListener listener = (TimeFlowListener) listenIterator.next();
                    listener.onCancel();
                }
            }


            return;
        }
        // A timer already exists for this id, so nothing restarts, even if the new object carries
        // a different end time.
        if (timer != null && timer.getId() == countDownVo.id) {
            return;
        }
        if (timer != null && !timer.isFinished()) {
            timer.cancel();
        }
        Log.d(TAG, "refreshCountDown cancel all exclude " + countDownVo.id);
        Iterator iterator = timeFlowListenerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, ArrayList<TimeFlowListener>> entry = ( Map.Entry<Long, ArrayList<TimeFlowListener>>) iterator.next();
            // The Long key is unboxed, so ids compare by value; listeners of other ids get
            // onCancel but stay registered.
            if (entry.getKey() != countDownVo.id) {
                Iterator listenIterator = entry.getValue().iterator();
                while (listenIterator.hasNext()) {
                    TimeFlowListener listener = (TimeFlowListener) listenIterator.next();
                    listener.onCancel();
                }
            }
        }
        // End already passed: this id's listeners get onFinish and no timer starts.
        if (isAdjestExpire(countDownVo)) {
            Log.d(TAG, "refreshCountDown cancel all " + countDownVo.id);
            iterator = timeFlowListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, ArrayList<TimeFlowListener>> entry = ( Map.Entry<Long, ArrayList<TimeFlowListener>>) iterator.next();
                if (entry.getKey() == countDownVo.id) {
                    Iterator listenIterator = entry.getValue().iterator();
                    while (listenIterator.hasNext()) {
                        TimeFlowListener listener = (TimeFlowListener) listenIterator.next();
                        listener.onFinish();
                    }
                }
            }
            return;
        }
        // 只为一天之内结束的倒计时启动计时器
        if(countDownVo.adjustEndTime - System.currentTimeMillis() > 1000 * 60 * 60 * 24)return;
        timer = new SingCountDownTimer(countDownVo.id, countDownVo.adjustEndTime, countDownVo.adjustEndTime - System.currentTimeMillis(), 1000);
        timer.start();

    }

    public void cancelCountDown(CountDownVO countDownVo) {
        // Acts only when the current timer belongs to this id and its end time has not passed;
        // clearing timer afterwards lets a later refresh of the same id start a new one.
        if (timer != null && timer.getId() == countDownVo.id && !timer.isFinished()) {
            timer.cancel();
            if(timeFlowListenerMap.containsKey(timer.id)) {
                Iterator iterator = timeFlowListenerMap.get(timer.id).iterator();
                while (iterator.hasNext()) {
                    TimeFlowListener listener = (TimeFlowListener) iterator.next();
                    listener.onCancel();
                }
            }
            timer = null;

        }
    }

    public String getLeftTime(CountDownVO countDownVo){
        if(isAdjestExpire(countDownVo))
            return "00:00";
        return TimeUtils.getFormatHourString((int) ((countDownVo.adjustEndTime - System.currentTimeMillis()) / 1000));
    }
    public boolean isAdjestExpire(CountDownVO countDownVo){
        return (countDownVo.adjustEndTime < System.currentTimeMillis());
    }

    class SingCountDownTimer extends CountDownTimer {
        long id;
        long endTime;

        public SingCountDownTimer(long id, long endTime, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.id = id;
            this.endTime = endTime;
        }

        public long getId() {
            return id;
        }


        boolean isFinished() {
            return System.currentTimeMillis() > endTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            onTimeFlow(millisUntilFinished);

        }

        private void onTimeFlow( long millisUntilFinished){
            // Example: 125,400 ms left becomes 125 seconds before formatting; the string is built
            // once and shared by every listener.
            String leftTime = TimeUtils.getFormatHourString((int) (millisUntilFinished / 1000));
            if(timeFlowListenerMap.containsKey(id)) {
                Iterator iterator = timeFlowListenerMap.get(id).iterator();

                while (iterator.hasNext()) {
                    TimeFlowListener listener = (TimeFlowListener) iterator.next();
                    listener.onTimeFlow(millisUntilFinished, leftTime);
                }
            }

        }

        @Override
        public void onFinish() {
            if(timeFlowListenerMap.containsKey(id)) {
                Iterator iterator = timeFlowListenerMap.get(id).iterator();

                while (iterator.hasNext()) {
                    TimeFlowListener listener = (TimeFlowListener) iterator.next();
                    listener.onFinish();
                }
            }
            // With refreshed cleared, registerListener stores a listener instead of finishing it
            // when no countdown is remembered.
            refreshed = false;
        }

    }

    /**
     * onTimeFlow comes each tick with the milliseconds left and formatted string, onFinish at or
     * after the end, onCancel when another countdown replaces this one or it is cancelled.
     */
    public interface TimeFlowListener {
        void onTimeFlow(long millisUntilFinished, String leftTime);

        void onFinish();
        void onCancel();
    }
}
