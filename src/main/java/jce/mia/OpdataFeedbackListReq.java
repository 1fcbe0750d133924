/*
 * Request carrying a single integer source as a required JCE field at tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataFeedbackListReq extends JceStruct {
    static int cache_source = 0;
    public int source = 0;

    public OpdataFeedbackListReq() {
    }

    public OpdataFeedbackListReq(int source) {
        this.source = source;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.source, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so a missing value throws rather than falling back to the current
        // source.
        this.source = jceInputStream.read(this.source, 0, true);
    }

}
