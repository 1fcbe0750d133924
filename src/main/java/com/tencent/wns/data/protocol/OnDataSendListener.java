/*
 * Receives a request's outcome: success with the result object, onDataSendProgress from
 * RequestManager once per TLV part, or failure with an error code.
 */
package com.tencent.wns.data.protocol;

/**
 * Told how a request sent through a WNS session ends.
 */
public interface OnDataSendListener {
    /**
     * @param uin     the uin (wid) the reply was for
     * @param wnsCode 0
     * @param resp    the request's result (the downstream frame, a ticket, a config...)
     * @param hasTlv  whether more parts follow (TLV replies)
     */
    void onDataSendSuccess(long uin, int wnsCode, Object resp, boolean hasTlv);

    /**
     * hasNext is false only for the last part, and data arrives already decompressed.
     */
    void onDataSendProgress(long uin, boolean hasNext, byte[] data);

    void onDataSendFailed(long uin, int errCode, String errMsg);
}
