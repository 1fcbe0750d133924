/*
 * Request record with a content type, an address string and two long identifiers, written as tags
 * 0 to 3 and all read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppContentCategoriesNewReq extends JceStruct {
    public String addressInfo = "";
    public int contentType = 0;
    public long sid = 0;
    public long uid = 0;

    public AppContentCategoriesNewReq() {
    }

    public AppContentCategoriesNewReq(int contentType, String addressInfo, long sid, long uid) {
        this.contentType = contentType;
        this.addressInfo = addressInfo;
        this.sid = sid;
        this.uid = uid;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.contentType, 0);
        // Only the address can be null; when it is, tag 1 is left out and the other three tags are
        // still written.
        if (this.addressInfo != null) {
            jceOutputStream.write(this.addressInfo, 1);
        }
        jceOutputStream.write(this.sid, 2);
        jceOutputStream.write(this.uid, 3);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each primitive read passes the field's current value as its default, so a missing tag
        // keeps the constructor or initializer value.
        this.contentType = jceInputStream.read(this.contentType, 0, false);
        this.addressInfo = jceInputStream.readString(1, false);
        this.sid = jceInputStream.read(this.sid, 2, false);
        this.uid = jceInputStream.read(this.uid, 3, false);
    }
}
