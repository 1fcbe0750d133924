package com.tencent.wns.session;

/**
 * Chooses the servers the session manager tries.
 */
public abstract class IServerManager {
    /** The first servers to try (opened side by side). */
    public abstract ServerProfile[] reset(boolean isBackground);

    /**
     * The servers to try after serverProfile failed for failReason; null when none is left.
     */
    public abstract ServerProfile[] getNext(ServerProfile serverProfile, int failReason);

    /** Remembers a server that worked. */
    public abstract boolean save(ServerProfile serverProfile);

    /** Whether the remembered servers are old enough to look for better ones. */
    public abstract boolean isNeedReset();
}
