/*
 * Allows heartbeats for scenes 1 to 8 and refuses every other scene value. A period reset is
 * enabled after each of those scenes except 3 and 4.
 */
package com.tencent.wns.heartbeat;

public class IMHeartbeatStrategy extends HeartbeatStrategy {
    private static final String TAG = "IMHeartbeatStrategy";
    
    @Override
    public boolean enableResetHBPeriod(byte scene) {
        // Scenes 3 and 4 are listed explicitly but fall to the same false as the default.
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
        // Every scene from 1 to 8 is accepted. Anything else, including 0 or a negative byte, is
        // refused.
        switch (scene) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

}
