/*
 * Pairs a required string context at tag 0 with an optional long id at tag 1 in JCE form. Both
 * fields are written with no null check, so context must be non-null before writeTo; an absent id
 * on read keeps the current value, 0 after the default constructor.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FeedbackItem extends JceStruct {
    public String context;
    public long id;

    public FeedbackItem() {
        this.context = "";
        this.id = 0L;
    }

    public FeedbackItem(String context, long id) {
        this.context = "";
        this.id = 0L;
        this.context = context;
        this.id = id;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.context = jceInputStream.readString(0, true);
        this.id = jceInputStream.read(this.id, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.context, 0);
        jceOutputStream.write(this.id, 1);
    }
}
