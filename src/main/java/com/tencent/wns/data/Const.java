/*
 * Groups the constants that client and service share: a business-type enum, and the integer event
 * codes carried in Message.what along with the two keys for their extras.
 */
package com.tencent.wns.data;

/**
 * Constants shared by the WNS client and service.
 */
public interface Const {

    /** How the app's business uses WNS; decides how an account logs off. */
    enum BusinessType {
        SIMPLE, IM
    }

    /**
     * Events the service sends to the client's event Messenger (Message.what), with extras under
     * EXTRA and EXTRA2.
     */
    interface Event {
        String EXTRA = "event.extra";
        String EXTRA2 = "event.extra2";

        /**
         * The codes are not contiguous (2 and 3 are absent), so a handler switching on what should
         * not assume a dense range.
         */
        int CONFIG_UPDATE = 1;
        int SUICIDE = 4;
        int AUTH_FAILED = 5;
        int SERVER_STATE = 6;
        int SERVER_LOGIN_FAILED = 7;
        int HEARTBEAT = 8;
        int INTERNAL_ERROR = 9;
        int SERVICE_CONNECTED = 10;
        int EXP_VERSION_LIMIT = 11;
        int RUN_MODE = 12;
        int SERVER_LOGIN_SUCC = 13;
        int ONLINE_STATE = 14;
    }
}
