/*
 * Envelope that pairs a MiaContext at tag 0 with a byte payload at tag 1. writeTo writes both
 * without null checks, and readFrom requires both tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServantReq extends JceStruct {

    static MiaContext cache_context = new MiaContext();
    /**
     * This one-byte array only signals that tag 1 decodes as a byte array.
     */
    static byte[] cache_request;
    public MiaContext context = null;
    public byte[] request = null;

    static {
        cache_request = new byte[1];
        cache_request[0] = 0;
    }

    public ServantReq() {
    }

    public ServantReq(MiaContext context, byte[] request) {
        this.context = context;
        this.request = request;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.context, 0);
        jceOutputStream.write(this.request, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.context = (MiaContext) jceInputStream.read(cache_context, 0, true);
        this.request = jceInputStream.read(cache_request, 1, true);
    }
}
