/*
 * Serializable record of the last working TCP and HTTP servers on one network, plus a timestamp.
 * RecentlyServerDataBase stores one such record per network key.
 */
package com.tencent.wns.session;

import java.io.Serializable;

/**
 * The servers that last worked on one network, and when.
 */
public class RecentlyServerData implements Serializable {
    /**
     * Records are stored as serialized bytes, so a field change that breaks deserialization makes
     * old entries read back as null through RecentlyServerDataBase.getData.
     */
    private static final long serialVersionUID = 1L;

    private ServerProfile recentlyTcpServerProfile;
    private ServerProfile recentlyHttpServerProfile;
    private long timeStamp;

    public ServerProfile getRecentlyTcpServerProfile() {
        return recentlyTcpServerProfile;
    }

    public void setRecentlyTcpServerProfile(ServerProfile profile) {
        this.recentlyTcpServerProfile = profile;
    }

    public ServerProfile getRecentlyHttpServerProfile() {
        return recentlyHttpServerProfile;
    }

    public void setRecentlyHttpServerProfile(ServerProfile profile) {
        this.recentlyHttpServerProfile = profile;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
