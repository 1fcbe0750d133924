/*
 * Returns a new IMHeartbeatStrategy when a global client exists and its business type is IM,
 * otherwise a new SimpleHeartbeatStrategy, also when no client is set yet.
 */
package com.tencent.wns.heartbeat;

import com.tencent.wns.data.Client;
import com.tencent.wns.data.Const;
import com.tencent.wns.service.WnsGlobal;

/**
 * Picks the heartbeat strategy for the app's business type.
 */
public final class StrategyFactory {
    private StrategyFactory() {
    }

    public static HeartbeatStrategy getDefaultHeartbeatStrategy() {
        Client client = WnsGlobal.getClient();
        if (client != null && client.getBusiness() == Const.BusinessType.IM) {
            return new IMHeartbeatStrategy();
        }
        return new SimpleHeartbeatStrategy();
    }
}
