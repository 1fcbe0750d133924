/*
 * Callbacks from SessionManager. State changes and new sessions are reported from inside its
 * synchronized code, so implementations run while the manager's lock is held.
 */
package com.tencent.wns.session;

/**
 * Told of the session manager's state (0 no session, 1 opening, 2 open) and heartbeats.
 */
public interface ISessionManagerListener {
    void onSessionStateChanged(int oldState, int newState);

    /** A new session was opened (the account's login state should be refreshed on it). */
    void onNewSession();

    /** A heartbeat ended with errCode (0 success). */
    void onHeartbeat(int errCode, long uin);
}
