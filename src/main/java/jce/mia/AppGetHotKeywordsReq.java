/*
 * Request with a single integer type field under tag 0, optional on read, so absent input leaves
 * it at 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppGetHotKeywordsReq extends JceStruct {
    public int type = 0;

    public AppGetHotKeywordsReq() {
    }

    public AppGetHotKeywordsReq(int type) {
        this.type = type;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
    }
}
