/*
 * Package-private contract for moving request and response packs in both directions, plus
 * getRespSync, which returns the local-form reply directly instead of through a callback.
 */
package com.tencent.voice.deviceconnector.pipe.adaptor;

import com.tencent.voice.deviceconnector.ConnPack;

interface PipeAdaptorInterface<L, M, R> {

    void sendRequest(ConnPack.Request<L, M, R> connPack);

    void recvRequest(ConnPack.Request<L, M, R> connPack);

    void sendResponse(ConnPack.Response<L, M, R> connPack);

    void recvResponse(ConnPack.Response<L, M, R> connPack);

    L getRespSync(ConnPack.Request<L, M, R> connPack);
}
