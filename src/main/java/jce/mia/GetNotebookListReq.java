/*
 * Sends a single int field named empty as optional JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNotebookListReq extends JceStruct {
    public int empty;

    public GetNotebookListReq() {
        this.empty = 0;
    }

    public GetNotebookListReq(int empty) {
        this.empty = 0;
        this.empty = empty;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 0 keeps the current value, so a fresh request reads 0; writeTo always
        // writes it.
        this.empty = jceInputStream.read(this.empty, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.empty, 0);
    }
}
