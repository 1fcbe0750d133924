/*
 * Moves an int source, a long sequence number, a long time and a string-to-string map through JCE
 * encoding, with the same tags 0 to 3 and the same layout as EchoNotify. Every tag is optional on
 * read, so an empty stream leaves the numbers at their defaults.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class EchoReq extends JceStruct {
    /**
     * Shared prototype for decoding tag 3; its one String-to-String entry tells the stream the
     * map's key and value types.
     */
    static Map<String, String> cache_operation;
    public Map<String, String> operation;
    public long seq;
    public int source;
    public long time;

    static {
        cache_operation = new HashMap();
        cache_operation.put("", "");
    }

    public EchoReq() {
        this.source = 0;
        this.seq = 0L;
        this.time = 0L;
        this.operation = null;
    }

    public EchoReq(int source, long seq, long time, Map<String, String> operation) {
        this.source = 0;
        this.seq = 0L;
        this.time = 0L;
        this.operation = null;
        this.source = source;
        this.seq = seq;
        this.time = time;
        this.operation = operation;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.source = jceInputStream.read(this.source, 0, false);
        this.seq = jceInputStream.read(this.seq, 1, false);
        this.time = jceInputStream.read(this.time, 2, false);
        this.operation = (Map) jceInputStream.read(cache_operation, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.source, 0);
        jceOutputStream.write(this.seq, 1);
        jceOutputStream.write(this.time, 2);
        // The map is omitted when null, which readFrom accepts because tag 3 is optional.
        if (this.operation != null) {
            jceOutputStream.write(this.operation, 3);
        }
    }
}
