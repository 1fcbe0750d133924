/*
 * Central place for sending heartbeats. A request is passed to the current HeartbeatStrategy, and
 * if the scene is allowed, a Heartbeat task is posted to the front of the caller's handler queue.
 * When the app is in the background, a wake lock is acquired before posting, and its sequence
 * number travels with the task so the task can release it after sending. The task makes sure the
 * business channel is logged in, sends through SessionManager, and then asks the strategy whether
 * the period should be reset.
 */
package com.tencent.wns.heartbeat;

import android.os.Handler;

import com.tencent.base.Global;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.service.WakeLockManager;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.service.biz.AbstractBizServant;
import com.tencent.wns.session.SessionManager;

/**
 * 负责对心跳进行统一管理，其余地方向心跳管理器申请发送心跳
 */
public class HeartbeatManager {

    public final static String TAG = "HeartbeatManager";

    private static HeartbeatManager instance = new HeartbeatManager();

    /**
     * Replaceable through setStrategy. Setting it to null makes sendHeartbeat throw
     * IllegalStateException.
     */
    private HeartbeatStrategy strategy = StrategyFactory.getDefaultHeartbeatStrategy();

    public static HeartbeatManager getInstance() {
        return instance;
    }

    public void setStrategy(HeartbeatStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * 发送心跳
     * 
     * @param scene
     * @param env 执行心跳任务的线程的handler
     * @param bizServant 发送心跳所用的业务通道
     */
    public boolean sendHeartbeat(byte scene, Handler env, AbstractBizServant bizServant) {
        if (strategy == null) {
            throw new IllegalStateException("must set strategy  first");
        }
        if (strategy.canSendHB(scene)) {
            return sendHB(scene, env, bizServant);
        } else {
            WnsLog.i(TAG, "cant't send heartbeat scene=" + scene + ", strategy=" + strategy);
            return false;
        }
    }

    private boolean sendHB(byte scene, Handler env, AbstractBizServant bizServant) {
        // 后台时持有wakelock直到心跳发出
        int wakelockSeq = -1;
        // In the foreground no lock is taken and -1 is passed on, so the task's release receives
        // -1.
        if (!WnsGlobal.isForeground()) {
            wakelockSeq = WakeLockManager.getInstance().acquire(Global.getApplicationContext());
        }
        Heartbeat hearbeat = new Heartbeat(scene, bizServant, wakelockSeq);
        // Posting at the front lets the heartbeat run ahead of work already queued on that
        // handler.
        env.postAtFrontOfQueue(hearbeat);
        return true;
    }

    private void resetHBPeriod() {
        WnsLog.w(TAG, "reset heartbeat period");
    }

    public class Heartbeat implements Runnable {

        /**
         * The default of 3 is always overwritten by the constructor.
         */
        byte scene = 3;
        AbstractBizServant bizServant;
        int wakelockSeq = -1;

        public Heartbeat(byte scene, AbstractBizServant bizServant, int wakelockSeq) {
            this.scene = scene;
            this.bizServant = bizServant;
            this.wakelockSeq = wakelockSeq;
        }

        @Override
        public void run() {
            bizServant.ensureB2Login();
            SessionManager.Instance().sendHeartBeat(bizServant.getAccountUin(), scene);
            // The strategy is read when the task runs, so a setStrategy call between posting and
            // running decides this check.
            if (strategy.enableResetHBPeriod(scene)) {
                resetHBPeriod();
            }
            WakeLockManager.getInstance().release(wakelockSeq);
        }
    }

}
