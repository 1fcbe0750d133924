/*
 * JCE-encoded echo request holding a source, a sequence number and a time, written as tags 0, 1
 * and 2.
 */
package com.tencent.mia.miaconnectprotocol.near;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NearEchoReq extends JceStruct {
    public int source;
    public long seq;
    public long time;

    public NearEchoReq() {
        this.source = 0;
        this.seq = 0L;
        this.time = 0L;
    }

    /**
     * Fields are reset to their defaults before the arguments are assigned, so the final state
     * equals the arguments.
     */
    public NearEchoReq(final int source, final long seq, final long time) {
        this.source = 0;
        this.seq = 0L;
        this.time = 0L;
        this.source = source;
        this.seq = seq;
        this.time = time;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.source, 0);
        jceOutputStream.write(this.seq, 1);
        jceOutputStream.write(this.time, 2);
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Every tag is optional on read; a missing tag leaves the field at its current value.
        this.source = jceInputStream.read(this.source, 0, false);
        this.seq = jceInputStream.read(this.seq, 1, false);
        this.time = jceInputStream.read(this.time, 2, false);
    }
}
