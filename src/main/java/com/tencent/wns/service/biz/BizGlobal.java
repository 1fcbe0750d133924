/*
 * Static holder for the bound app uid and the push uid. Both are volatile and start as empty
 * strings, not null.
 */
package com.tencent.wns.service.biz;

/**
 * State of the service's business servant shared with the requests it builds: the app uid bound
 * to the wid, and the push uid the server assigned at push registration.
 */
public final class BizGlobal {
    public static volatile String appUid = "";
    public static volatile String pushUID = "";

    private BizGlobal() {
    }
}
