/*
 * Listener called with the account uin and the WnsCmdLogUploadReq of each upload request.
 */
package com.tencent.wns.data.push;

import QMF_LOG.WnsCmdLogUploadReq;

/**
 * Receives the server's requests to upload the log.
 */
public interface LogUploadPushListener {
    void notifyListener(long uin, WnsCmdLogUploadReq req);
}
