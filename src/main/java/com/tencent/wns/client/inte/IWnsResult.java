/*
 * All result types share IWnsBaseResult, so any callback can read the WNS code and message; only
 * transfers add business data.
 */
package com.tencent.wns.client.inte;

/**
 * Results the WNS client hands to its callbacks.
 */
public interface IWnsResult {

    /** Common part: the WNS code (0 is success) and its message. */
    interface IWnsBaseResult {
        /**
         * From the login helpers, this holds a public code produced by WnsError.toPublicCode.
         */
        int getWnsCode();

        String getErrMsg();
    }

    /** Result of a data transfer: the business reply and its code. */
    interface IWnsTransferResult extends IWnsBaseResult {
        int getBizCode();

        byte[] getBusiBuffer();
    }

    /** Result of binding or unbinding an app uid. */
    interface IWnsBindResult extends IWnsBaseResult {
    }

    /** Result of registering third-party push. */
    interface IWnsRegPushResult extends IWnsBaseResult {
    }

    /** Result of a login. */
    interface IWnsLoginResult extends IWnsBaseResult {
    }
}
