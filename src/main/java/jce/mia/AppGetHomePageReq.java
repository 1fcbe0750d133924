/*
 * Request whose only field, an integer named empty, is written under tag 0 and read as optional,
 * so it keeps 0 when the tag is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppGetHomePageReq extends JceStruct {
    public int empty = 0;

    public AppGetHomePageReq() {
    }

    public AppGetHomePageReq(int empty) {
        this.empty = empty;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.empty, 0);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.empty = jceInputStream.read(this.empty, 0, false);
    }
}
