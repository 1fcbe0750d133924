/*
 * Holds one note entry (an id, a long time value and an event string) and writes them to JCE tags
 * 0, 1 and 2. readFrom marks all three tags required, so decoding fails if any is missing, and
 * event must be non-null when written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Notebook extends JceStruct {
    public long id = 0;
    public long time = 0;
    public String event = "";

    public Notebook() {
    }

    public Notebook(long id, long time, String event) {
        this.id = id;
        this.time = time;
        this.event = event;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        jceOutputStream.write(this.time, 1);
        jceOutputStream.write(this.event, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, true);
        this.time = jceInputStream.read(this.time, 1, true);
        this.event = jceInputStream.readString(2, true);
    }

}
