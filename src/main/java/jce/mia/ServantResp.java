/*
 * Envelope that returns an int cmd at tag 0 and a byte payload at tag 1, the same layout
 * ServantReq uses. Both tags are always written and required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServantResp extends JceStruct {

    /**
     * This one-byte array only signals that tag 1 decodes as a byte array.
     */
    static byte[] cache_response;
    public int cmd = 0;
    public byte[] response = null;

    static {
        cache_response = new byte[1];
        cache_response[0] = 0;
    }

    public ServantResp() {
    }

    public ServantResp(int cmd, byte[] response) {
        this.cmd = cmd;
        this.response = response;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.cmd, 0);
        jceOutputStream.write(this.response, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.cmd = jceInputStream.read(this.cmd, 0, true);
        this.response = jceInputStream.read(cache_response, 1, true);
    }
}
