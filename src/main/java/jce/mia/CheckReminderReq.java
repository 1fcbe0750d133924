/*
 * Request holding a type and a list of long ids under JCE tags 0 and 1. Both are written
 * unconditionally and both are required when read, so neither may be left out of the stream.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CheckReminderReq extends JceStruct {

    static int cache_type;
    static ArrayList<Long> cache_ids;

    static {
        cache_type = 0;
        // One-element list holding 0L, shared by all instances; readFrom passes it so the decoder
        // reads tag 1 as a list of longs.
        cache_ids = new ArrayList<>();
        cache_ids.add(0L);
    }

    public int type;
    public ArrayList<Long> ids;

    public CheckReminderReq() {
        this.type = 0;
        this.ids = null;
    }

    public CheckReminderReq(int type, ArrayList<Long> ids) {
        this.type = 0;
        this.ids = null;
        this.type = type;
        this.ids = ids;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.ids, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.ids = (ArrayList) jceInputStream.read(cache_ids, 1, true);
    }
}
