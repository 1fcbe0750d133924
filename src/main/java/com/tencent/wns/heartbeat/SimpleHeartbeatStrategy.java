/*
 * Allows heartbeats only for scenes 1, 2, 3, 4 and 7. The reset rule is the same as
 * IMHeartbeatStrategy: enabled after every scene from 1 to 8 except 3 and 4.
 */
package com.tencent.wns.heartbeat;

public class SimpleHeartbeatStrategy extends HeartbeatStrategy {
    private static final String TAG = "SimpleHeartbeatStrategy";

    @Override
    public boolean enableResetHBPeriod(byte scene) {
        // Through HeartbeatManager this is consulted only after a send, so with this strategy the
        // true results for scenes 5, 6 and 8 are not reached there.
        switch (scene) {
        case 1:
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            return true;
        case 3:
        case 4:
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean canSendHB(byte scene) {
        // Compared with IMHeartbeatStrategy, this strategy additionally refuses scenes 5, 6 and 8.
        switch (scene) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 7:
            return true;
        case 5:
        case 6:
        case 8:
            return false;
        default:
            return false;
        }
    }

    @Override
    public String toString() {
        return TAG;
    }
}
