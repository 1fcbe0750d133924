/*
 * Push handler offering a synchronous call that returns the outcome and an asynchronous one
 * reporting through HandlePushCallback.
 */
package com.tencent.wns.data.push;

import QMF_PROTOCAL.QmfDownstream;

/**
 * Handles a push frame from the server.
 */
public interface IPush {
    /**
     * @return whether the push was taken
     */
    boolean handlePush(QmfDownstream rsp);

    void handlePushAsync(QmfDownstream rsp, HandlePushCallback callback);
}
