/*
 * Request record for home page content: a protocol number, content type, two long identifiers, an
 * account flag and an address string, under tags 0 to 5. Only the protocol is required when read,
 * and the rest are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppContentHomePageReq extends JceStruct {
    static int cache_contentType = 0;
    public String addressInfo = "";
    public int accountFlag = 0;
    public int contentType = 0;
    public int protocol = 0;
    public long sid = 0;
    public long uid = 0;

    public AppContentHomePageReq() {
    }

    public AppContentHomePageReq(int protocol, int contentType, long sid, long uid, int accountFlag, String addressInfo) {
        this.protocol = protocol;
        this.contentType = contentType;
        this.sid = sid;
        this.uid = uid;
        this.accountFlag = accountFlag;
        this.addressInfo = addressInfo;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.protocol, 0);
        jceOutputStream.write(this.contentType, 1);
        jceOutputStream.write(this.sid, 2);
        jceOutputStream.write(this.uid, 3);
        jceOutputStream.write(this.accountFlag, 4);
        // Every field except the address is a primitive and is always written; a null address just
        // leaves out tag 5.
        if (this.addressInfo != null) {
            jceOutputStream.write(this.addressInfo, 5);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // If tag 0 is missing the read fails here, and the later optional reads are never reached.
        this.protocol = jceInputStream.read(this.protocol, 0, true);
        this.contentType = jceInputStream.read(this.contentType, 1, false);
        this.sid = jceInputStream.read(this.sid, 2, false);
        this.uid = jceInputStream.read(this.uid, 3, false);
        this.accountFlag = jceInputStream.read(this.accountFlag, 4, false);
        this.addressInfo = jceInputStream.readString(5, false);
    }
}
