/*
 * Immutable pairing of an account's uid text and numeric uin, Serializable so it can be stored
 * inside an AccountInfo.
 */
package com.tencent.wns.data;

import java.io.Serializable;

/**
 * An account's uid text and its uin.
 */
public class UserId implements Serializable {
    private final String uid;
    private final long uin;

    public UserId(String uid, long uin) {
        this.uid = uid;
        this.uin = uin;
    }

    public String getUid() {
        return uid;
    }

    public long getUin() {
        return uin;
    }
}
