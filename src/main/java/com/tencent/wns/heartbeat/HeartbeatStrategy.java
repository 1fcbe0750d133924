/*
 * Abstract policy answering, for a heartbeat scene code, whether to send a heartbeat and whether
 * sending restarts the period.
 */
package com.tencent.wns.heartbeat;

/**
 * Decides, per heartbeat scene (1 first, 2 after handshake, 3 alarm, 4 ..., 5 foreground,
 * 6 background, 7 new session, 8 ...), whether a heartbeat is sent and whether it restarts the
 * heartbeat period.
 */
public abstract class HeartbeatStrategy {
    public abstract boolean canSendHB(byte scene);

    public abstract boolean enableResetHBPeriod(byte scene);
}
