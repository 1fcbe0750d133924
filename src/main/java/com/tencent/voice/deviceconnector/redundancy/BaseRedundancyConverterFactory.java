/*
 * Converter factory base that adds a duplicate check: blockRecvMessage returns true when the
 * shared cache's recv rejects the pack's id and local message as already seen.
 */
package com.tencent.voice.deviceconnector.redundancy;

import com.tencent.voice.deviceconnector.Conn;
import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.pipe.convert.AbstractConverterFactory;

public abstract class BaseRedundancyConverterFactory<L, M, R>

        extends AbstractConverterFactory<L, M, R> {

    public boolean blockRecvMessage(ConnPack<L, M, R> connPack) {
        return !Conn.getInstance().getCache().recv(connPack.packId, connPack.localMessage);
    }

}
